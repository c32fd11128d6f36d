package com.zenvalix.fragment.checkout

import com.zenvalix.model.azaApi.config.SuperRichText
import com.zenvalix.util.ui.textview.TextViewB2b

/** The plain form of List<SuperRichText>.applyToTextView. */
@JvmName("applyRichTextToTextView")
fun applyToTextView(
    texts: List<SuperRichText>,
    textViewB2b: TextViewB2b?,
    listener: ((SuperRichText) -> Unit)? = null
) = texts.applyToTextView(textViewB2b, listener)
