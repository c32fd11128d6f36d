package com.zenvalix.model.azaApi.checkout

/**
 * One payment method read from the delivery info's "payment_types" list.
 */
class PaymentType
