/*
 * An immutable e-commerce event built through its nested Builder. Callers chain setters and then
 * call build, and the private constructor copies each builder field once, so later changes to the
 * builder leave built events untouched. Consumers such as FacebookAnalManager read the nullable
 * fields, and any field never set stays null.
 */
package com.zenvalix.model.analitics

/** An e-commerce event prepared for the analytics services. */
class AnalyticsEvent private constructor(builder: Builder) {
    val productId: Long? = builder.productId
    val name: String? = builder.name
    val price: Float? = builder.price
    val ean: String? = builder.ean
    val size: String? = builder.size
    val currency: String? = builder.currency
    val value: Double? = builder.value
    val shippingCost: Double? = builder.shippingCost
    val paymentType: Int? = builder.paymentType
    val transactionId: String? = builder.transactionId

    /** Collects the event's fields. */
    class Builder {
        /**
         * These are internal, so only code in this module can read them; the event's constructor
         * is their reader.
         */
        internal var productId: Long? = null; internal var name: String? = null; internal var price: Float? = null
        internal var ean: String? = null; internal var size: String? = null; internal var currency: String? = null
        internal var value: Double? = null; internal var shippingCost: Double? = null; internal var paymentType: Int? = null
        internal var transactionId: String? = null
        fun setProductId(v: Long) = apply { productId = v }
        fun setName(v: String) = apply { name = v }
        fun setPrice(v: Float) = apply { price = v }
        /**
         * Only ean and size accept null, so they can be cleared; the other setters take non-null
         * values, and each setter returns the builder for chaining.
         */
        fun setEan(v: String?) = apply { ean = v }
        fun setSize(v: String?) = apply { size = v }
        fun setCurrency(v: String) = apply { currency = v }
        fun setValue(v: Double) = apply { value = v }
        fun setShippingCost(v: Double) = apply { shippingCost = v }
        fun setPaymentType(v: Int) = apply { paymentType = v }
        fun setTransactionId(v: String) = apply { transactionId = v }
        fun build() = AnalyticsEvent(this)
    }
}
