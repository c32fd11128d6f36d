package com.zenvalix.model.azaApi.checkout

import com.google.gson.annotations.SerializedName

/**
 * One payment method read from the delivery info's "payment_types" list.
 */
class PaymentType {
    @SerializedName("id")
    var id: Int = 0
    @SerializedName("enabled")
    var enabled: Boolean = true
    var toolTipDisableInfo: String? = null
}
