package com.zenvalix.model.azaApi.instagram

import com.google.gson.annotations.SerializedName
import com.zenvalix.model.azaApi.productList.Product

/** A shop's Instagram post: its pictures, author and the products shown in it. */
class InstagramPost(
    @SerializedName("products") val products: List<Product>? = null,
    @SerializedName("imageUrls") val imageUrls: List<InstagramImage>? = null,
    @SerializedName("username") val username: String? = null
)

class InstagramImage(@SerializedName("url") val url: String? = null)
