package com.zenvalix.fragment.checkout

import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import com.zenvalix.model.azaApi.config.SuperRichText
import com.zenvalix.util.ui.textview.TextViewB2b

/**
 * Builds one spannable text from all items, in list order, and attaches it to the view.
 */
fun List<SuperRichText>.applyToTextView(
        textViewB2b: TextViewB2b?,
        listener: ((SuperRichText) -> Unit)? = null) {
    // A null view makes this a no-op and nothing is built.
    if (textViewB2b == null) return

    val stringBuilder = SpannableStringBuilder()

    forEach { it.appendSpans(stringBuilder, listener) }

    textViewB2b.text = stringBuilder
    // Clickable spans in the built text only react to taps with LinkMovementMethod set.
    textViewB2b.movementMethod = LinkMovementMethod.getInstance();
}

fun List<SuperRichText>.applyToTextView(
        textViewB2b: TextViewB2b?,
        replaceOld: String, replaceNew: String,
        listener: ((SuperRichText) -> Unit)? = null) {
    if (textViewB2b == null) return

    val stringBuilder = SpannableStringBuilder()

    forEach { it.appendSpans(stringBuilder, listener, replaceOld, replaceNew) }

    textViewB2b.text = stringBuilder
    textViewB2b.movementMethod = LinkMovementMethod.getInstance();
}
