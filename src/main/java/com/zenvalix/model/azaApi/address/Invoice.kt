package com.zenvalix.model.azaApi.address

/**
 * Invoice address read from the checkout's "invoice_address" key.
 */
class Invoice
