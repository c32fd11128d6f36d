package com.zenvalix.adapter.checkout

import com.zenvalix.model.azaApi.config.SuperRichText

/** What a tap on a product's points text does: nothing (the text is only shown). */
val pointsLabelFormatter: ((SuperRichText) -> Unit)? = null
