package com.zenvalix.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/** A vertical section that is shown expanded or collapsed (e.g. the invoice form). */
class ExpandableLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    init {
        orientation = VERTICAL
    }

    fun toggle(expanded: Boolean) {
        visibility = if (expanded) VISIBLE else GONE
    }
}
