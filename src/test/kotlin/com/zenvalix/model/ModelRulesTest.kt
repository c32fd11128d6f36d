/*
 * Checks model rules by parsing JSON with Gson into the API model classes and asserting on the
 * values they derive: free shipping, Java serialization, product equality and coupon lookup, the
 * choice of payment redirect, and address texts. Each test builds its data inline. The tests run
 * under Robolectric because one address text reads a string resource from the application context.
 */
package com.zenvalix.model

import com.google.gson.Gson
import com.zenvalix.model.azaApi.address.ShipmentAddress
import com.zenvalix.model.azaApi.cart.Cart
import com.zenvalix.model.azaApi.checkout.PlaceOrderData
import com.zenvalix.model.azaApi.product.NewPromoCoupon
import com.zenvalix.model.azaApi.productList.Product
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
import java.io.ByteArrayOutputStream
import java.io.ObjectOutputStream

@RunWith(RobolectricTestRunner::class)
class ModelRulesTest {
    /**
     * Stops Koin after each test so that the next test's new Application can start it again.
     */
    @After
    fun stopApp() = stopKoin()

    private val gson = Gson()

    @Test
    fun cartIsFreeShippingOnlyAboveTheThreshold() {
        fun cart(total: Double, threshold: Double) = gson.fromJson(
            """{"total_products_price": $total, "free_shipping_from": $threshold}""", Cart::class.java)
        // Free shipping needs the total strictly above the threshold: 200.0 against 200.0 gives
        // false, while 200.01 gives true.
        assertFalse(cart(200.0, 200.0).isFreeShiping)
        assertTrue(cart(200.01, 200.0).isFreeShiping)
        // An empty object must also give false, so a cart with no prices never gets free shipping.
        assertFalse(gson.fromJson("{}", Cart::class.java).isFreeShiping)
    }

    @Test
    fun aCartWithItsPromoInfoCanBeSerialized() {
        val cart = gson.fromJson("""{"promoInfo": [{"title": {"label": "Rabat"}, "value": {"label": "-10,00 zł"}}]}""", Cart::class.java)
        // Passes only if writeObject throws nothing, that is, if the cart and every object it
        // reaches are serializable, down to the promo entries and their labels.
        ObjectOutputStream(ByteArrayOutputStream()).writeObject(cart)
    }

    @Test
    fun productsEqualByTheirIdsAndNameHashAlikeAndAnEmptyCouponListGivesNoCoupon() {
        fun product(json: String) = gson.fromJson(json, Product::class.java)
        val json = """{"id": 7, "product_code": "SU-7", "ean": "590", "name": "Sukienka"}"""
        // Two products parsed from the same JSON collapse into one set entry, so their equals and
        // hashCode must agree.
        assertEquals(1, setOf(product(json), product(json)).size)
        // An empty promoted_coupons list with no coupon given yields null rather than an error.
        assertNull(product("""{"id": 7, "promoted_coupons": []}""").getUpdatedPromoCoupon(null))
        val coupon = gson.fromJson("""{"name": "LATO15", "couponLabel": []}""", NewPromoCoupon::class.java)
        // The product's list holds a coupon with the same name as the one passed in, and the
        // result must carry that name; the !! fails the test on null.
        assertEquals("LATO15", product("""{"id": 7, "promoted_coupons": [{"name": "LATO15", "priceAfterDiscount": "9.99"}]}""").getUpdatedPromoCoupon(coupon)!!.name)
    }

    @Test
    fun placeOrderRedirectUrlFollowsThePaymentOrder() {
        fun data(json: String) = gson.fromJson(json, PlaceOrderData::class.java).getRedirectUrl()
        // All three redirect targets are present in every case, so only the flags decide which one
        // comes back.
        val all = """"twistoRedirect": "https://twisto", "payu": {"redirect_url": "https://payu"}, "payPo": "https://paypo""""
        // Twisto wins over PayU, and PayU wins over PayPo, when several flags are set.
        assertEquals("https://twisto", data("""{"isTwisto": true, "isPayu": true, "isPayPo": true, $all}"""))
        assertEquals("https://payu", data("""{"isPayu": true, "isPayPo": true, $all}"""))
        assertEquals("https://paypo", data("""{"isPayPo": true, $all}"""))
        // With no flag set the result is an empty string, not null.
        assertEquals("", data("{$all}"))
        // PayU is chosen but its object is missing, which gives null.
        assertNull(data("""{"isPayu": true}"""))
    }

    @Test
    fun shipmentAddressTexts() {
        val address = ShipmentAddress(1, "Anna", "Nowak", "Main", "5", "2", "00-001", "Town", "PL", "600700800", false)
        val context = RuntimeEnvironment.getApplication()
        // With a context, the text uses the "Telefon:" label and keeps the postal code and town on
        // one line. The context-free form below splits them onto separate lines and writes "tel.".
        // Both forms join house and flat as "5/2".
        assertEquals("Main 5/2\n00-001 Town\nTelefon: 600700800", address.getShipmentAddressTextWithoutName(context))
        assertEquals("Main 5/2\n00-001\nTown\ntel. 600700800", address.getShipmentAddressTextWithoutName())
        // The geo form puts everything on one line, with a comma before the town. The shortened
        // form starts with the town and leaves out the flat.
        assertEquals("Main 5/2 00-001, Town", address.getShipmentAddressTextForGeo())
        assertEquals("Town, Main 5", address.getShortenedAddress())
        val noFlat = ShipmentAddress(2, "Jan", null, "Long", "7", "", "11-111", "City", "PL", "1", false)
        // An empty flat drops the slash, giving "Long 7".
        assertEquals("Long 7 11-111, City", noFlat.getShipmentAddressTextForGeo())
        // This address has a null last name and an empty flat, and it must not count as complete.
        assertFalse(noFlat.isComplete)
        val parsed = gson.fromJson("""{"id": 3, "first_name": "Ola", "city": "Poznań"}""", ShipmentAddress::class.java)
        // Converting a sparsely parsed address for checkout keeps its city, and Gson writes the
        // Polish letter unescaped.
        assertTrue(gson.toJson(parsed.getAddressToCheckout(null)).contains("\"city\":\"Poznań\""))
    }
}
