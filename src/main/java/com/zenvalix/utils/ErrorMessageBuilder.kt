/*
 * Holds either a text or a string resource and shows it in a long snackbar over the given view.
 */
package com.zenvalix.utils

import android.view.View
import androidx.annotation.StringRes
import com.google.android.material.snackbar.Snackbar

/** Shows an error message as a snackbar over a view: `ErrorMessageBuilder.withString(text).show(view)`. */
class ErrorMessageBuilder private constructor(private val text: String?, @StringRes private val textRes: Int?) {

    fun show(view: View, action: (() -> Unit)? = null) {
        // The factories set exactly one of the two, so textRes is non-null whenever text is null.
        val message = text ?: view.context.getString(textRes!!)
        Snackbar.make(view, message, Snackbar.LENGTH_LONG).show()
    }

    companion object {
        fun withString(text: String) = ErrorMessageBuilder(text, null)

        fun withStringRes(@StringRes textRes: Int) = ErrorMessageBuilder(null, textRes)
    }
}
