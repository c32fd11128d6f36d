package com.zenvalix.util.ui.editText

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.widget.EditText
import android.widget.FrameLayout

/** A one-line number field of the cart; `text` is its current text, never null. */
class EditTextFloatingHintB2b2 @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    val editText: EditText = EditText(context).apply { setSingleLine() }

    init {
        addView(editText, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    val text: String get() = editText.text?.toString().orEmpty()

    fun setText(value: String?) = editText.setText(value.orEmpty())

    /** Removes the underline of the field. */
    fun clearLine() = editText.setBackgroundColor(Color.TRANSPARENT)

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        editText.isEnabled = enabled
    }
}
