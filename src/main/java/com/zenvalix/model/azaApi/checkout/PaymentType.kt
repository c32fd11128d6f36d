/*
 * Gson model of one checkout payment method. With no constructor parameters, Gson calls the no-arg
 * constructor, so each initializer here is the value an absent key leaves; enabled is then true.
 */
package com.zenvalix.model.azaApi.checkout

import androidx.annotation.DrawableRes
import com.google.gson.annotations.SerializedName
import com.zenvalix.R
import com.zenvalix.model.azaApi.config.SuperRichText
import com.zenvalix.model.enums.PaymentType as PaymentMethodType

/** A payment method of the checkout; enabled is set from the chosen shipment. */
class PaymentType {
    @SerializedName("id")
    var id: Int = 0

    @SerializedName("name")
    var name: String = ""

    /**
     * Gson sets null when the value names no PaymentMethodType constant.
     */
    @SerializedName("type")
    var paymentMethodType: PaymentMethodType? = null

    @SerializedName("enabled")
    var enabled: Boolean = true

    val isEnabled: Boolean get() = enabled

    @SerializedName("description")
    var description: List<SuperRichText>? = null

    @SerializedName("promotion_description")
    var promotionDescription: String? = null

    var toolTipDisableInfo: String? = null

    @DrawableRes
    fun ico(): Int = R.drawable.ic_payment
}
