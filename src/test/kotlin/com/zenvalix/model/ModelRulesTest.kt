package com.zenvalix.model

import com.google.gson.Gson
import com.zenvalix.model.azaApi.address.ShipmentAddress
import com.zenvalix.model.azaApi.cart.Cart
import com.zenvalix.model.azaApi.checkout.PlaceOrderData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ModelRulesTest {
    @After
    fun stopApp() = stopKoin()

    private val gson = Gson()

    @Test
    fun cartIsFreeShippingOnlyAboveTheThreshold() {
        fun cart(total: Double, threshold: Double) = gson.fromJson(
            """{"total_products_price": $total, "free_shipping_from": $threshold}""", Cart::class.java)
        assertFalse(cart(200.0, 200.0).isFreeShiping)
        assertTrue(cart(200.01, 200.0).isFreeShiping)
        assertFalse(gson.fromJson("{}", Cart::class.java).isFreeShiping)
    }

    @Test
    fun placeOrderRedirectUrlFollowsThePaymentOrder() {
        fun data(json: String) = gson.fromJson(json, PlaceOrderData::class.java).getRedirectUrl()
        val all = """"twistoRedirect": "https://twisto", "payu": {"redirect_url": "https://payu"}, "payPo": "https://paypo""""
        assertEquals("https://twisto", data("""{"isTwisto": true, "isPayu": true, "isPayPo": true, $all}"""))
        assertEquals("https://payu", data("""{"isPayu": true, "isPayPo": true, $all}"""))
        assertEquals("https://paypo", data("""{"isPayPo": true, $all}"""))
        assertEquals("", data("{$all}"))
        assertNull(data("""{"isPayu": true}"""))
    }

    @Test
    fun shipmentAddressTexts() {
        val address = ShipmentAddress(1, "Anna", "Nowak", "Main", "5", "2", "00-001", "Town", "PL", "600700800", false)
        val context = RuntimeEnvironment.getApplication()
        assertEquals("Main 5/2\n00-001 Town\nTelefon: 600700800", address.getShipmentAddressTextWithoutName(context))
        assertEquals("Main 5/2\n00-001\nTown\ntel. 600700800", address.getShipmentAddressTextWithoutName())
        assertEquals("Main 5/2 00-001, Town", address.getShipmentAddressTextForGeo())
        assertEquals("Town, Main 5", address.getShortenedAddress())
        val noFlat = ShipmentAddress(2, "Jan", null, "Long", "7", "", "11-111", "City", "PL", "1", false)
        assertEquals("Long 7 11-111, City", noFlat.getShipmentAddressTextForGeo())
        assertFalse(noFlat.isComplete)
    }
}
