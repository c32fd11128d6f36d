package com.zenvalix.activity.base

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.zenvalix.fragment.base.ToolbarChildFragment
import com.zenvalix.fragment.staticPage.StaticPageFragment
import com.zenvalix.navigation.NavigationHandler

/**
 * An activity that shows its screens (ToolbarChildFragments) one over another in fragmentsContainer,
 * on a back stack, and tells the top one when it becomes active or inactive.
 */
abstract class ToolbaredActivity : BaseActivity(), NavigationHandler {

    abstract val fragmentsContainer: Int

    /** The screen on top, the one that is active. */
    var activeFragment: ToolbarChildFragment? = null
        private set

    /** The screen that was active before the current one. */
    var previousFragment: ToolbarChildFragment? = null
        private set

    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState)
        supportFragmentManager.addOnBackStackChangedListener(object : FragmentManager.OnBackStackChangedListener {
            override fun onBackStackChanged() = updateActiveFragment()

            // A popped screen is told it is inactive before it leaves, while it still has its activity
            override fun onBackStackChangeStarted(fragment: Fragment, pop: Boolean) {
                if (pop && fragment === activeFragment) fragment.onInactive()
            }
        })
    }

    /** Adds the fragment over the current ones, on the back stack; clearStack empties the stack first. */
    override fun nextFragment(fragment: Fragment, clearStack: Boolean) {
        if (clearStack) clearStack()
        supportFragmentManager.beginTransaction()
            .add(fragmentsContainer, fragment)
            .addToBackStack(fragment.javaClass.name)
            .commit()
    }

    override fun clearStack() {
        supportFragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
    }

    override fun showStaticPage(title: String?, url: String) {
        nextFragment(StaticPageFragment.custom(title.orEmpty(), url))
    }

    open fun removeSplash() {}

    fun runOnUIThread(block: () -> Unit) = runOnUiThread(block)

    /** The toolbar's back arrow: the same as Back. */
    open fun onBackClicked() {
        onBackPressedDispatcher.onBackPressed()
    }

    private fun updateActiveFragment() {
        val top = supportFragmentManager.findFragmentById(fragmentsContainer) as? ToolbarChildFragment
        if (top === activeFragment) return
        if (activeFragment?.isAdded == true) activeFragment?.onInactive()
        previousFragment = activeFragment
        activeFragment = top
        // Posted, so the screen builds its toolbar on the states already posted (by its creation, by the screen left)
        top?.let { android.os.Handler(mainLooper).post { if (it === activeFragment && it.isAdded) it.onActive() } }
    }
}
