/*
 * Models the cart payload that Gson builds from the cart JSON, with each field tied to a JSON key
 * by its SerializedName. Most scalar and section fields have private setters, so outside code can
 * only read them after Gson fills them. Lists default to empty and the other references default to
 * null until a response supplies them. The only computed value is the free-shipping check, which
 * compares two of the deserialized prices.
 */
package com.zenvalix.model.azaApi.cart

import com.zenvalix.adapter.cart.DeliveryBeforeHolidayAlert
import com.zenvalix.model.analitics.AnalyticsItem
import com.zenvalix.model.azaApi.address.InvoiceAddress
import com.zenvalix.model.azaApi.address.MultiAddress
import com.zenvalix.model.azaApi.config.SuperRichText
import com.google.gson.annotations.SerializedName

import java.io.Serializable
import java.util.ArrayList

class Cart : Serializable {

    @SerializedName("items")
    val cartItemList: List<CartItem> = ArrayList()

    @SerializedName("extraProducts")
    val extraProducts: ArrayList<ExtraProduct> = ArrayList()

    @SerializedName("total_products_count")
    var totalCount: Int = 0

    @SerializedName("total_price")
    var totalToPay: Double = 0.0
        private set

    @SerializedName("currency")
    var currency: String? = null
        private set

    @SerializedName("message")
    var message: String? = null
        private set

    @SerializedName("promotions")
    var promotion: Promotion? = null

    @SerializedName("customer_address")
    var shipmentAddress: MultiAddress? = null

    @SerializedName("invoice_address")
    var invoiceAddress: InvoiceAddress? = null

    @SerializedName("coupon")
    var coupon: Coupon? = null

    @SerializedName("disablePromotionDescription")
    var disablePromotionDescription: String? = null
        private set

    @SerializedName("productLimitError")
    var productLimitError: ProductLimit? = null
        private set


    @SerializedName("productLimitInfo")
    var productLimitInfo: List<SuperRichText>? = null
        private set

    @SerializedName("expectedShipment")
    var expectedShipment: String? = null
        private set

    @SerializedName("fastDeliveryAlert")
    var fastDeliveryAlert: List<SuperRichText>? = null

    @SerializedName("additionalInfo")
    var additionalInfo: List<AdditionalInfo>? = null

    @SerializedName("additional_promotion")
    var additionalPromotion: AdditionalPromotion? = null

    @SerializedName("total_products_price")
    var totalPrice: Double = 0.0
        private set

    @SerializedName("free_shipping_from")
    var freeShipingFromValue: Float = 0f
        private set

    @SerializedName("promoInfo")
    val promoInfo: List<PromoInfo> = ArrayList()

    @SerializedName("return_section")
    var returnDescription: CartExtraReturnDescription? = null
        private set

    @SerializedName("shipment_section")
    var shipmentDescription: CartExtraShipmentDescription? = null
        private set

    @SerializedName("paypo_section")
    var payPoSection: PayPoSection? = null
        private set

    @SerializedName("pointsSection")
    var pointsSection: PointsSection? = null

    @SerializedName("hot_deal")
    var hotDeal: CartHotDeal? = null
        private set

    @SerializedName("analytics")
    var analyticsItem: AnalyticsItem? = null
        private set

    @SerializedName("visibleExtraProducts")
    var isVisibleExtraProducts: Boolean = false

    @SerializedName("deliveryBeforeHolidayAlert")
    var deliveryBeforeHolidayAlert: DeliveryBeforeHolidayAlert? = null

    @SerializedName("shippingDescription")
    var shippingDescription: ShippingDescription? = null
        private set

    @SerializedName("points")
    var points: Int? = null


    /**
     * Strictly greater than: with a threshold of 100.0, a totalPrice of 100.0 gives false and
     * 120.0 gives true.
     */
    val isFreeShiping: Boolean
        get() = this.freeShipingFromValue < this.totalPrice

}
