package com.zenvalix.util.ui.textview

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/** The app's text view. */
open class TextViewB2b @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {
    fun setUnderline() {
        paintFlags = paintFlags or android.graphics.Paint.UNDERLINE_TEXT_FLAG
    }
}
