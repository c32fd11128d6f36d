package com.zenvalix.model.azaApi.address

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Company invoice address read from the cart's "invoice_address" key. Serializable because the
 * Serializable Cart holds one. Each field stays null when its key is absent.
 */
class InvoiceAddress : Serializable {

    @SerializedName("name")
    var name: String? = null

    @SerializedName("nip")
    var nip: String? = null

    @SerializedName("street")
    var street: String? = null

    @SerializedName("post")
    var post: String? = null

    @SerializedName("city")
    var city: String? = null

    @SerializedName("country")
    var country: String? = null
}
