package com.zenvalix.model.azaApi.checkout

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * PayU part of the order placement result. Serializable because the Serializable PlaceOrderData
 * holds it.
 */
class PayU : Serializable {

    @SerializedName("redirect_url")
    var redirect_url: String? = null
}
