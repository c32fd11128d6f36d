package com.zenvalix.navigation

import androidx.fragment.app.Fragment

/** An activity that shows screens as fragments on its own back stack. */
interface NavigationHandler {
    fun nextFragment(fragment: Fragment, clearStack: Boolean = false)

    fun clearStack()

    fun showStaticPage(title: String?, url: String)
}
