/*
 * Response envelope that extends ResponseModelBase and carries the checkout payload in data.
 */
package com.zenvalix.model.azaApi.checkout

import com.zenvalix.model.azaApi.ResponseModelBase

data class CheckoutResponse(
    val data: CheckoutData
) : ResponseModelBase()
