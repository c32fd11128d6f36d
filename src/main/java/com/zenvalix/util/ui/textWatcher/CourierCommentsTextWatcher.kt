/*
 * A text watcher that caps a remark field at a changeable length and keeps a counter such as
 * "12/200" in step.
 */
package com.zenvalix.util.ui.textWatcher

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.TextView

/** Cuts courier remarks to the limit and shows "used/limit" in the counter. */
class CourierCommentsTextWatcher(private val edit: EditText, private val counter: TextView, private var limit: Int) : TextWatcher {
    fun setLimit(max: Int) {
        limit = max
        counter.text = "${edit.text.length}/$limit"
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        if (s == null) return
        // Deleting inside afterTextChanged calls this watcher again; that second pass finds the
        // text within the limit and only refreshes the counter.
        if (s.length > limit) s.delete(limit, s.length)
        counter.text = "${s.length}/$limit"
    }
}
