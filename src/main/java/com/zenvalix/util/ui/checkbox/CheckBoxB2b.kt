/*
 * A checkbox that remembers whether it is in error and shows that by tinting its box.
 */
package com.zenvalix.util.ui.checkbox

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.core.widget.CompoundButtonCompat

/** The app's checkbox; an error tints it red. */
class CheckBoxB2b @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatCheckBox(context, attrs) {
    var hasError = false
        /**
         * Set only through setHasError, so the flag and the tint stay in step.
         */
        private set

    fun setHasError(error: Boolean) {
        hasError = error
        // A null tint list returns to the default colours; the red matches the error colour of
        // EditTextFloatingHintB2b.
        CompoundButtonCompat.setButtonTintList(this, if (error) ColorStateList.valueOf(Color.rgb(0xD3, 0x2F, 0x2F)) else null)
    }
}
