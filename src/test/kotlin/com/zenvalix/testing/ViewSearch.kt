package com.zenvalix.testing

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

/** The texts of every TextView under the view (snackbars included when given the decor view). */
fun View.allTexts(): List<String> = when (this) {
    is TextView -> listOf(text.toString())
    is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).allTexts() }
    else -> emptyList()
}
