/*
 * A closed set of checkout navigation and result events, so a when over them can cover every case
 * without an else branch. Each case is a plain class, so two instances compare by identity.
 */
package com.zenvalix.activity

import com.zenvalix.model.azaApi.checkout.DeliveryItem

sealed class CheckoutEvent {

    class ShowAddresses() : CheckoutEvent()

    class ShowAddressesForm() : CheckoutEvent()

    class BackToSummary() : CheckoutEvent()

    class ReturnToApp(val isSuccess: Boolean, val loginAction : Boolean = false, val showRate: Boolean = false) : CheckoutEvent()

    class OnResult(val isSuccess: Boolean, val orderId: String) : CheckoutEvent()

    class OnPayUStatus(val orderId: String) : CheckoutEvent()

    class ShowMap(val item: DeliveryItem) : CheckoutEvent()
}
