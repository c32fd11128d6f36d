package com.zenvalix.utils.view

import android.view.View

fun View.hide() {
    visibility = View.GONE
}

fun View.show() {
    visibility = View.VISIBLE
}

/** VISIBLE for true, GONE for false. */
fun Boolean.mapToVisible(): Int = if (this) View.VISIBLE else View.GONE
