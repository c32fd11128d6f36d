package com.zenvalix.model.azaApi.orders

import com.zenvalix.model.azaApi.config.SuperRichText
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * One product line of an order, filled by Gson. CartItem.fromProduct reads it through the getters
 * Kotlin generates for these properties. Numbers stay 0 and texts null when their keys are absent.
 */
class OrderProduct : Serializable {

    @SerializedName("product_id")
    val productId: Long = 0

    @SerializedName("title")
    val title: String? = null

    @SerializedName("price")
    val price: Float = 0f

    @SerializedName("original_price")
    val originalPrice: Float = 0f

    @SerializedName("size")
    val size: String? = null

    @SerializedName("decoded_size")
    val decodedSize: String? = null

    @SerializedName("decoded_size_unified")
    val decodedSizeUnified: String? = null

    @SerializedName("photo_gallery")
    val photoGallery: String? = null

    @SerializedName("quantity")
    val quantity: Int = 0

    @SerializedName("pointsLabel")
    val pointsLabel: List<SuperRichText>? = null

    @SerializedName("color")
    val color: String? = null

    @SerializedName("product_code")
    val productCode: String? = null
}
