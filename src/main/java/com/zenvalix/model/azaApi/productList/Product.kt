/*
 * Holds one product for list screens, filled by Gson from JSON through the SerializedName keys or
 * built from an IxleraProduct by the third constructor, which maps its attributes, prices and at
 * most one promo coupon. simplify and toRichProduct derive new objects from a filled instance.
 * getUpdatedPromoCoupon changes the product's first coupon in place, using texts from another
 * coupon. Equality and hashing both rest on id, productCode, ean and name.
 */
package com.zenvalix.model.azaApi.productList

import com.zenvalix.model.analitics.AnalyticsItem
import com.zenvalix.model.azaApi.config.SuperRichText
import com.zenvalix.model.azaApi.product.NewPromoCoupon
import com.zenvalix.model.azaApi.product.ProductLabel
import com.zenvalix.model.azaApi.product.ProductSize
import com.zenvalix.model.ixlera.model.IxleraAttributes
import com.zenvalix.model.ixlera.model.IxleraProduct
import com.zenvalix.navigation.deeplink.uri.ProductViewUri
import com.google.gson.annotations.SerializedName

import java.io.Serializable

open class Product : Serializable {
    @SerializedName("sizes")
    var sizes: List<ProductSize>? = null

    @SerializedName("are_sizes_unified")
    var areSizesUnified: Boolean = false

    @SerializedName("ean")
    var ean: String? = null

    @SerializedName("pointsLabel")
    var pointsLabel: List<SuperRichText>? = null

    @SerializedName("willBeAvailable")
    var willBeAvailable = true

    @SerializedName("sell_price")
    var sellPrice: Float = 0f

    @SerializedName("available_colors")
    var colors: List<ProductColor>? = null

    @SerializedName("photo_zoom")
    var photoZoom: String? = null

    @SerializedName("product_of_the_day")
    var isProductOfTheDay: Boolean? = false

    @SerializedName("price")
    var price: Float = 0f

    @SerializedName("history_price")
    var historyPrice: List<SuperRichText>? = null

    @SerializedName("product_code")
    var productCode: String? = null

    @SerializedName("labels")
    var labels: List<ProductLabel>? = null

    @SerializedName("hasSizeTable")
    var hasSizeTable: Boolean? = true

    @SerializedName("name")
    var name: String? = null

    /**
     * Gson fills this field from either the "photo" key or the "photo_gallery" key.
     */
    @SerializedName(value = "photo", alternate = ["photo_gallery"])
    var photoGallery: String? = null
    @SerializedName("promoted_coupons")
    var promotedCoupons: List<NewPromoCoupon>? = null
    @SerializedName("id")
    var id: Long = 0
    var omnibus: String? = null
    var correlationId: String? = null

    constructor()

    constructor(id: Long) {
        this.id = id
    }

    constructor(ixleraProduct: IxleraProduct?) {
        if (ixleraProduct != null) {
            // The id becomes -1 when the attributes or their id are null.
            this.id =
                if (ixleraProduct.attributes?.id != null) ixleraProduct.attributes?.id!!
                else -1
            this.promotedCoupons = getProductCouponList(ixleraProduct.attributes)
            this.omnibus = ixleraProduct.attributes?.omnibusPrice
            this.name = ixleraProduct.name
            this.photoGallery = ixleraProduct.imageUrl

            // With a sale price, the regular price goes to sellPrice and the sale price to price:
            // priceValue 100 and salePrice 80 give sellPrice 100f and price 80f. Without one,
            // sellPrice stays 0f. Both branches need priceValue and its value to be non-null, or
            // the !! throws.
            if (ixleraProduct.salePrice != null) {
                this.sellPrice = ixleraProduct.priceValue!!.value!!.toFloat()
                this.price = ixleraProduct.salePrice!!.value!!.toFloat()
            } else {
                this.price = ixleraProduct.priceValue!!.value!!.toFloat()
            }
            this.correlationId = ixleraProduct.correlationId
            // Missing id yields the literal "null"
            this.productCode = ixleraProduct.attributes?.id.toString()
        }
    }

    /**
     * Copies only these fields into a new plain Product, so ean, colors, labels, coupons and the
     * other lists are left null. The sizes list is shared by reference, not copied.
     */
    fun simplify(): Product {
        val product = Product()
        product.id = id
        product.name = name
        product.photoGallery = photoGallery
        product.photoZoom = photoZoom
        product.price = price
        product.sellPrice = sellPrice
        product.productCode = productCode
        product.isProductOfTheDay = isProductOfTheDay
        product.hasSizeTable = hasSizeTable
        product.areSizesUnified = areSizesUnified
        product.sizes = sizes
        return product
    }

    fun toRichProduct(analyticsItem: AnalyticsItem?): RichProduct {
        val product = RichProduct()
        product.insertData(this)
        product.analyticsItem = analyticsItem
        return product
    }

    /**
     * Returns a one-element list only when codeName is set. The first argument is true only when
     * codeAvailability equals "club".
     */
    private fun getProductCouponList(attributes: IxleraAttributes?): List<NewPromoCoupon>? {
        return if (attributes?.codeName != null) {
            listOf(
                NewPromoCoupon(
                    attributes.codeAvailability == "club",
                    priceAfterDiscount = attributes.priceAfterDiscount,
                    minPriceToCoupon = attributes.minCodePriceValue,
                    name = attributes.codeName
                )
            )
        } else null
    }

    fun getUpdatedPromoCoupon(coupon: NewPromoCoupon?): NewPromoCoupon? {
        // An empty coupon list gives null, like a missing one.
        var productCoupon = promotedCoupons?.firstOrNull()
        if (coupon != null) {
            if (productCoupon != null) {
                productCoupon.rewardsProgramText = coupon.rewardsProgramText
                productCoupon.rewardsProgramMinText = coupon.rewardsProgramMinText

                // This changes the label list of the passed coupon, which is then shared with the
                // product's coupon. The first label gets the discounted price with its dot turned
                // into a comma, so "19.99" becomes "19,99". The last label gets the coupon name.
                // With a single label, the name overwrites the price.
                productCoupon.couponLabel = coupon.couponLabel?.also { couponLabel ->
                    couponLabel.firstOrNull()?.label = productCoupon?.priceAfterDiscount?.replace(".", ",")
                    couponLabel.lastOrNull()?.label = productCoupon?.name
                }
            }
        }
        return productCoupon ?: promotedCoupons?.firstOrNull()
    }

    fun toProductUri(): ProductViewUri {
        // Prefers photoZoom, then photoGallery, then an empty string.
        return ProductViewUri(id, photoZoom ?: photoGallery ?: "", false)
    }

    /**
     * For anything that is not a Product, this falls back to identity equality.
     */
    override fun equals(other: Any?): Boolean {
        return if (other is Product) {
            id == other.id && productCode == other.productCode && ean == other.ean && name == other.name
        } else super.equals(other)
    }

    /**
     * Hashes the same four fields that equals compares, so equal products get equal hash codes.
     */
    override fun hashCode(): Int = listOf(id, productCode, ean, name).hashCode()
}
