package com.zenvalix.model

import com.google.gson.annotations.SerializedName

/** The reason sent after cancelling an order. */
class CancelOrderReasonRequest(@SerializedName("value") val value: String?, @SerializedName("text") val text: String?)
