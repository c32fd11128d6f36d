package com.zenvalix.util.ui.search

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import com.zenvalix.R
import com.zenvalix.util.ui.textview.TextViewB2b

/** The search box of the home page; a tap opens the search screen. */
class SearchBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : TextViewB2b(context, attrs) {
    init {
        hint = context.getString(R.string.search_hint)
        gravity = Gravity.CENTER_VERTICAL
        setBackgroundResource(R.drawable.search_box)
    }

    fun setOnBoxClickListener(listener: () -> Unit) = setOnClickListener { listener() }
}
