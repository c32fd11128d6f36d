/*
 * Shows the drawer's menu from the activity-scoped view model and fetches it again whenever the
 * user's request data changes. Each menu response sets the adapter's menu data, the signed-in flag
 * and the item list. A response without data gives an empty list.
 */
package com.zenvalix.fragment.menu

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenvalix.R
import com.zenvalix.adapter.home.MainMenuAdapter
import com.zenvalix.fragment.base.ToolbarChildFragment
import com.zenvalix.repository.userRepository.UserRepository
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.core.parameter.parametersOf

/** The drawer's main menu: its items, and the loyalty row for a signed-in user. */
class MainMenuFragment : ToolbarChildFragment() {
    /** The activity's, so the home page shows the same menu data (its loyalty block). */
    private val viewModel: MainMenuFragmentViewModel by activityViewModel { parametersOf(defaultRxErrorHandler) }
    private val userRepository: UserRepository by inject()
    internal val adapter = MainMenuAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_main_menu, container, false)
        view.findViewById<RecyclerView>(R.id.rv_menu).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@MainMenuFragment.adapter
        }
        viewModel.menu.observe(viewLifecycleOwner) { response ->
            adapter.menuData = response.response?.data
            // Read from the repository at each response rather than observed, so it changes only
            // with the next menu.
            adapter.isUserLogin = userRepository.isUserLoggedIn()
            adapter.items = response.response?.data?.items.orEmpty()
        }
        // With no user value yet, this makes the first fetch. When a value exists, the observer
        // below fetches as soon as it is attached, because LiveData delivers the current value.
        if (userRepository.userForRequestsMap.value == null) viewModel.forceFetch()
        userRepository.userForRequestsMap.observe(viewLifecycleOwner) { viewModel.forceFetch() }
        return view
    }

    companion object {
        fun newInstance() = MainMenuFragment()
    }
}
