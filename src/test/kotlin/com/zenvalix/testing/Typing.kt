package com.zenvalix.testing

import android.view.inputmethod.EditorInfo
import android.widget.EditText

/** Types the text one character at a time as the keyboard does (each key passes the field's filters and watchers). */
fun EditText.typeKeys(text: String) {
    requestFocus()
    val keyboard = onCreateInputConnection(EditorInfo())
    text.forEach { keyboard.commitText(it.toString(), 1) }
}
