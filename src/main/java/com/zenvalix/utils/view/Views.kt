/*
 * Visibility and inflation shortcuts for views, as Kotlin extensions with same-named static twins
 * for Java callers.
 */
package com.zenvalix.utils.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes

fun View.show() {
    visibility = View.VISIBLE
}

fun View.hide() {
    visibility = View.GONE
}

/**
 * Without JvmName, this function and View.show() would both compile to a static show(View) and
 * clash.
 */
@JvmName("showView")
fun show(view: View) = view.show()

@JvmName("hideView")
fun hide(view: View) = view.hide()

fun Boolean.mapToVisible(): Int = if (this) View.VISIBLE else View.GONE

@JvmName("mapToVisibleOf")
fun mapToVisible(visible: Boolean): Int = visible.mapToVisible()

fun ViewGroup.inflateLayout(@LayoutRes layout: Int, attach: Boolean = false): View =
    LayoutInflater.from(context).inflate(layout, this, attach)
