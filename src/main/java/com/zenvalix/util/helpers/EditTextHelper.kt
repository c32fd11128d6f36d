package com.zenvalix.util.helpers

import android.content.Context
import com.zenvalix.util.isEmailCorrect
import com.zenvalix.util.ui.editText.EditTextFloatingHintB2b

/** Focus behaviour of form fields. */
object EditTextHelper {
    /** A filled e-mail field is checked when it loses focus. */
    fun setOnFocusChangeListenersToEmailEditText(context: Context?, field: EditTextFloatingHintB2b) {
        field.editText.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus && field.text.isNotEmpty()) field.isEmailCorrect()
        }
    }
}
