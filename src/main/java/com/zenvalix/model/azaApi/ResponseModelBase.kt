package com.zenvalix.model.azaApi

/**
 * Base of the API responses (CheckoutResponse, PlaceOrderData). Open with a no-arg constructor so
 * that data classes and Gson-built classes can extend it.
 */
open class ResponseModelBase
