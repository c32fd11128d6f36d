package com.zenvalix.model.azaApi.productList

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * One colour variant of a product, read from the product's "available_colors" list. Serializable
 * because the Serializable Product holds it.
 */
class ProductColor : Serializable {
    @SerializedName("id") var id: Long? = null
    @SerializedName("name") var name: String? = null
    @SerializedName("images") var images: List<String> = emptyList()
    @SerializedName("price") var price: Float? = null
    @SerializedName("sell_price") var sellPrice: Float? = null
    @SerializedName("hot_deal") var hotDealInfo: HotDealInfo? = null
    @SerializedName("color") private var colorData: ColorData? = null

    fun getColorData(): ColorData? = colorData
    val isWhite: Boolean get() = colorData?.hex.equals("#FFFFFF", ignoreCase = true)
    val colorDrawable: Drawable? get() = colorData?.hex?.let { ColorDrawable(Color.parseColor(it)) }

    /** The variant as a product of its own (its id is the variant's). */
    fun toProduct(): Product = Product(id ?: 0).also {
        it.name = name
        it.price = price ?: 0f
        it.sellPrice = sellPrice ?: 0f
        it.photoGallery = images.firstOrNull()
    }
}

/** A colour: its name, "#RRGGBB" and an optional swatch image. */
class ColorData(
    @SerializedName("name") val name: String? = null,
    @SerializedName("hex") val hex: String? = null,
    @SerializedName("img") val img: String? = null
) : Serializable

/** The hot deal a colour is in: its price and name. */
class HotDealInfo(@SerializedName("price") val price: Float = 0f, @SerializedName("name") val name: String = "") : Serializable
