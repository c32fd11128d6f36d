/*
 * Holds the return-policy section of a cart, with a title, description, link name and link that
 * only Gson deserialization sets.
 */
package com.zenvalix.model.azaApi.cart

import com.google.gson.annotations.SerializedName

class CartExtraReturnDescription {


    @SerializedName("title")
    var title: String? = null
        private set

    @SerializedName("description")
    var description: String? = null
        private set

    @SerializedName("linkName")
    var linkName: String? = null
        private set

    @SerializedName("link")
    var link: String? = null
        private set
}
