/*
 * Adapter for the section list with a single selection. Setting an in-range selectedItem calls
 * onClick with that node and redraws the old and new rows. Replacing data resets the selection to
 * 0, which calls onClick for the first node when the list is not empty.
 */
package com.zenvalix.fragment.home.tabs

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zenvalix.model.azaApi.menu.MenuNode

class CategoriesSectionsAdapter(
        private val onClick: (section: MenuNode) -> Unit) : RecyclerView.Adapter<CategoriesSectionViewHolder>() {

    /**
     * The initial 0 skips the setter, so no callback fires then; indices outside data are ignored,
     * and selecting the current index again still calls onClick.
     */
    var selectedItem: Int = 0
        set(item) {
            if (item in data.indices) {
                val previous = field
                field = item
                onClick.invoke(data[item])
                notifyItemChanged(previous)
                notifyItemChanged(item)
            }
        }

    var data: List<MenuNode> = arrayListOf()
        set(value) {
            field = value
            notifyDataSetChanged()
            // Runs after notifyDataSetChanged; for example, assigning three nodes calls
            // onClick(data[0]), while an empty list calls nothing.
            initStartValues()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoriesSectionViewHolder {
        return CategoriesSectionViewHolder(parent) {
            selectedItem = it
        }
    }

    override fun getItemCount() = data.size

    override fun onBindViewHolder(holder: CategoriesSectionViewHolder, position: Int) {
        holder.bind(data[position].label, position == selectedItem)
    }

    fun initStartValues() {
        selectedItem = 0
    }

}
