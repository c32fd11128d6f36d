package com.zenvalix.fragment.home

/** A page of the home tabs, with its tab title. */
interface HomeTabsItem {
    fun getTitle(): String
}
