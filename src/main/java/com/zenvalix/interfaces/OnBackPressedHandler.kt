package com.zenvalix.interfaces

/** A screen that handles Back itself; true when it did. */
interface OnBackPressedHandler {
    fun onBackPressed(): Boolean
}
