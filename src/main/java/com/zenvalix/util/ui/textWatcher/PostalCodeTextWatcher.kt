package com.zenvalix.util.ui.textWatcher

import android.text.Editable
import android.text.TextWatcher
import com.zenvalix.util.ui.editText.EditTextFloatingHintB2b

/**
 * Keeps a postal code in the form "00-000": a dash after the second digit, at most 6 characters.
 * The fields are number-only, and their digit filter would drop the dash, so it is written past the
 * field's filters.
 */
class PostalCodeTextWatcher(private val field: EditTextFloatingHintB2b) : TextWatcher {
    private var editing = false

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        if (editing || s == null) return
        val digits = s.filter { it.isDigit() }.take(5)
        val formatted = if (digits.length > 2) "${digits.substring(0, 2)}-${digits.substring(2)}" else digits.toString()
        if (formatted != s.toString()) {
            editing = true
            val filters = s.filters
            s.filters = emptyArray()
            s.replace(0, s.length, formatted)
            s.filters = filters
            editing = false
        }
    }
}
