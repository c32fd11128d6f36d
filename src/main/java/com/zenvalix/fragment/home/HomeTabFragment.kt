/*
 * Holds a home page tab and a categories tab in a NonSwipeableViewPager tied to a TabLayout. The
 * two child fragments are created with this fragment and kept in `fragments`, and the pager
 * adapter hands out those same instances. onActive and onInactive are passed on to both children,
 * and onActive also sets up the shared toolbar. Selecting the first tab posts a banner refresh
 * event.
 */
package com.zenvalix.fragment.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import com.zenvalix.R
import com.zenvalix.activity.main.MainActivityToolbarViewModel
import com.zenvalix.activity.main.setTitle
import com.zenvalix.activity.main.showBalance
import com.zenvalix.activity.main.showBasket
import com.zenvalix.activity.main.showExtraButtons
import com.zenvalix.activity.main.showGenderPicker
import com.zenvalix.activity.main.showHome
import com.zenvalix.events.EventBus
import com.zenvalix.events.model.CacheEvents
import com.zenvalix.fragment.base.ToolbarChildFragment
import com.zenvalix.fragment.home.tabs.HomePageFragment
import com.zenvalix.fragment.home.tabs.NewCategoriesFragment
import com.zenvalix.util.ui.viewPager.NonSwipeableViewPager
import com.google.android.material.tabs.TabLayout
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class HomeTabFragment : ToolbarChildFragment() {

    /**
     * Null until onCreateView assigns it.
     */
    var viewPager: NonSwipeableViewPager? = null

    private val toolbarViewModel by sharedViewModel<MainActivityToolbarViewModel>()


    /**
     * Created once with this fragment; getItem returns these instances rather than new ones, so
     * the lifecycle calls below reach the fragments actually shown.
     */
    val fragments: List<ToolbarChildFragment> = arrayListOf(
            HomePageFragment.newInstance(),
            NewCategoriesFragment.newInstance())

    override fun onActive() {
        super.onActive()

        // Every child is activated, not only the tab currently visible.
        fragments.forEach {
            it.onActive()
        }

        // Goes beyond the setup in onCreateView by also turning on the balance and basket.
        toolbarViewModel.update {
            it.showHome().setTitle(null).showGenderPicker().showExtraButtons().showBalance(true).showBasket(true)
        }

    }

    override fun onInactive() {
        super.onInactive()
        fragments.forEach {
            it.onInactive()
        }

    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.fragment_tabs, container, false)

        viewPager = rootView.findViewById(R.id.viewPager)
        val tabsLayout = rootView.findViewById<TabLayout>(R.id.tabs)

        // Uses childFragmentManager so the pages are nested inside this fragment.
        viewPager?.adapter = object : FragmentStatePagerAdapter(childFragmentManager) {
            override fun getItem(position: Int): Fragment {
                return fragments[position]
            }

            override fun getCount(): Int {
                return fragments.size
            }

            // Position 0 is the home page; any other position lowercases the categories string and
            // capitalizes its first letter, so "CATEGORIES" becomes "Categories".
            override fun getPageTitle(position: Int): String {
                return when (position) {
                    0 -> getString(R.string.homepage)
                    else -> getString(R.string.categories).lowercase().capitalize()
                }
            }
        }

        tabsLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {

            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {

            }

            // Only selecting position 0 posts RefreshBannerLive; reselecting a tab does nothing.
            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.let {
                    if (tab.position == 0) {
                        EventBus.post(CacheEvents.RefreshBannerLive)
                    }
                }
            }
        })

        // Builds the tabs from the adapter's page count and getPageTitle.
        tabsLayout.setupWithViewPager(viewPager)

        toolbarViewModel.update {
            it.showHome().setTitle(null).showGenderPicker().showExtraButtons()
        }

        return rootView
    }
}
