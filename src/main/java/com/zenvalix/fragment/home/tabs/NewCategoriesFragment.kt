/*
 * Shows a list of categories and, beside it, the sub-categories of the chosen one. The sections
 * adapter reports taps to onSelected, which either fills the children adapter or navigates. The
 * view model supplies the category list, the loading flag and errors, and is asked to fetch only
 * if it needs to.
 */
package com.zenvalix.fragment.home.tabs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenvalix.R
import com.zenvalix.fragment.base.ToolbarChildFragment
import com.zenvalix.model.azaApi.menu.MenuNode
import com.zenvalix.navigation.NavHelper
import com.zenvalix.util.helpers.NetworkHelper
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.core.parameter.parametersOf

/** The categories tab: the picked gender's top categories, and the selected one's sub-categories. */
class NewCategoriesFragment : ToolbarChildFragment() {
    /**
     * Koin's sharedViewModel ties the view model to the activity, so its data outlives this
     * fragment's view. The error handler given here is used only when the instance is first
     * created.
     */
    internal val viewModel: NewCategoriesFragmentViewModel by sharedViewModel { parametersOf(defaultRxErrorHandler) }
    private val sectionsAdapter = CategoriesSectionsAdapter { onSelected(it) }
    private val childrenAdapter = ChildrenAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_categories, container, false)
        view.findViewById<RecyclerView>(R.id.rv_sections).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = sectionsAdapter
        }
        view.findViewById<RecyclerView>(R.id.rv_categories).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = childrenAdapter
        }
        val loader = view.findViewById<ProgressBar>(R.id.loader)
        viewModel.loadingState.observe(viewLifecycleOwner) { loader.visibility = if (it) View.VISIBLE else View.GONE }
        // Each emission replaces the sections list; the sub-category list keeps its rows until the
        // next tap.
        viewModel.currentCategory.observe(viewLifecycleOwner) { sectionsAdapter.data = it }
        viewModel.error.observe(viewLifecycleOwner) { NetworkHelper.onResponseError(view, it) }
        viewModel.fetchDataIfNeeded()
        return view
    }

    /** A node with sub-categories lists them; a leaf opens its deeplink. */
    private fun onSelected(node: MenuNode) {
        // A leaf also empties the sub-category list, so the previous node's children don't stay
        // shown. A leaf without a deeplink does nothing more.
        if (node.children.isNullOrEmpty()) {
            childrenAdapter.nodes = emptyList()
            node.deeplink?.let { NavHelper.uri(it).sendEvent() }
        } else childrenAdapter.nodes = node.children
    }

    override fun getTitle(): String = getString(R.string.categories)

    /** The selected category's sub-categories; a tap opens the sub-category's deeplink. */
    private class ChildrenAdapter : RecyclerView.Adapter<CategoriesSectionViewHolder>() {
        var nodes: List<MenuNode> = emptyList()
            set(value) {
                field = value
                notifyDataSetChanged()
            }

        // getOrNull drops a tap whose position no longer fits the list, such as one that arrives
        // after the list was replaced.
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = CategoriesSectionViewHolder(parent) { position ->
            nodes.getOrNull(position)?.deeplink?.let { NavHelper.uri(it).sendEvent() }
        }

        override fun getItemCount() = nodes.size
        override fun onBindViewHolder(holder: CategoriesSectionViewHolder, position: Int) = holder.bind(nodes[position].label, false)
    }

    companion object {
        fun newInstance() = NewCategoriesFragment()
    }
}
