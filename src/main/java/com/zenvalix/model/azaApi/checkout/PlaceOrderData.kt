/*
 * Reads the response to placing an order from JSON and works out where the user should be sent to
 * pay. The isTwisto, isPayu and isPayPo flags decide which stored payment value getRedirectUrl
 * returns.
 */
package com.zenvalix.model.azaApi.checkout

import com.zenvalix.model.azaApi.ResponseModelBase
import com.zenvalix.model.azaApi.orders.Order
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class PlaceOrderData : ResponseModelBase(), Serializable {

    @SerializedName("id")
    var id: Long = 0
        private set

    @SerializedName("isPayPo")
    var isPayPo: Boolean = false

    @SerializedName("isPayu")
    var isPayu: Boolean = false

    @SerializedName("isTwisto")
    var isTwisto: Boolean = false

    @SerializedName("order")
    var order: Order? = null
        private set

    @SerializedName("payPo")
    private var payPo: String? = null

    @SerializedName("payu")
    private var payu: PayU? = null

    @SerializedName("receiver")
    var receiver: Receiver? = null
        private set

    @SerializedName("twistoRedirect")
    var twistoRedirect: String? = null

    /**
     * Checks the flags in the order Twisto, PayU, PayPo, so the first true flag wins; if isTwisto
     * and isPayu are both true, it returns twistoRedirect. With no flag set it returns an empty
     * string, while a set flag whose value is missing gives null.
     */
    fun getRedirectUrl(): String? {
        return if (isTwisto) {
            twistoRedirect
        } else if (isPayu) {
            payu?.redirect_url
        } else if (isPayPo) {
            payPo
        } else {
            ""
        }
    }
}
