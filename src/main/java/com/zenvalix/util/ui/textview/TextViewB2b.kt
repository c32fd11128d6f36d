package com.zenvalix.util.ui.textview

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/** The app's text view. */
open class TextViewB2b @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {
    /** A font weight code (as in "22" = bold); 20 and above are drawn bold. */
    fun setTypeFace(weight: Int) = setTypeface(typeface, if (weight >= 20) Typeface.BOLD else Typeface.NORMAL)

    fun setUnderline() {
        paintFlags = paintFlags or android.graphics.Paint.UNDERLINE_TEXT_FLAG
    }
}
