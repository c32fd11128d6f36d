package com.zenvalix.model.enums

/** How an order is paid: offline (transfer), cash on delivery, or online through a payment provider. */
enum class PaymentType { OFFLINE, COD, PAYU, PAYPO, TWISTO }
