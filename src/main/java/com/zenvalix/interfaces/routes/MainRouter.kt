package com.zenvalix.interfaces.routes

/** The main screen's routes that deeplinks reach directly. */
interface MainRouter {
    fun clearStack()

    fun showMyPoints()

    fun showAddressEditionFragment()

    fun showAddressesFragment()

    fun showJoinLoyalProgramScreen(extra: String? = null, isFromCart: Boolean = false)

    fun showOnlyLoyalFragment(extra: String?)

    fun showRewardsInfo(isUpdateLoyal: Boolean)
}
