/*
 * Drives CheckoutActivityV2 under Robolectric against the replacement shop server that ShopAppRule
 * runs. Each test first puts a cart and addresses on the server through the Koin-provided
 * repositories, then opens the activity. It taps RecyclerView rows and buttons and checks the
 * summary views, the view model's state, the activity's result code and the order body the server
 * received. The helpers build on one another: start waits for the summary, row lays the decor view
 * out so row holders exist, and choose chains a shipment tap and a payment tap. Every test that
 * seeds does so before start, because the screen shows the server's state as it is when the
 * activity opens.
 */
package com.zenvalix.activity

import android.Manifest
import android.location.Location
import android.location.LocationManager
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.criteo.events.EventService
import com.criteo.events.TransactionConfirmationEvent
import com.zenvalix.R
import com.zenvalix.activity.main.CheckoutEligibility
import com.google.android.gms.maps.model.LatLng
import com.zenvalix.fragment.address.AddressFormFragment
import com.zenvalix.fragment.address.AddressesFragment
import com.zenvalix.fragment.checkout.CheckoutMapFragment
import com.zenvalix.fragment.returns.ReturnMapFragment
import com.zenvalix.services.dpd.DpdApiConnection
import com.zenvalix.util.ui.editText.EditTextFloatingHintB2b
import com.zenvalix.fragment.checkout.CheckoutFragment
import com.zenvalix.fragment.checkout.PayUStatusFragment
import com.zenvalix.fragment.checkout.ResultFragment
import com.zenvalix.model.azaApi.AzaResponse
import com.zenvalix.model.azaApi.address.RequestMultiAddress
import com.zenvalix.model.azaApi.cart.CartResponse
import com.zenvalix.model.azaApi.user.UserData
import com.zenvalix.model.azaApi.user.UserProfileResponse
import com.zenvalix.repository.AddressRepository
import com.zenvalix.repository.CartRepository
import com.zenvalix.testing.ShopAppRule
import com.zenvalix.testing.allTexts
import com.zenvalix.testing.idleUntil
import com.zenvalix.testing.saveScreenshot
import com.zenvalix.testing.signInNonMember
import com.zenvalix.testing.typeKeys
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * Native graphics mode and the fixed qualifiers give the saved screenshots real pixels and a fixed
 * screen size.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class CheckoutActivityV2Test {
    /**
     * The rule supplies app.server, whose received, answered, failNext and state calls the tests
     * use to seed and inspect the checkout traffic.
     */
    @get:Rule
    val app = ShopAppRule()

    /**
     * Puts product 101 in the cart and adds one address, blocking until the server has both.
     * streetNo2 "3" is why the summary later reads "Długa 5/3".
     */
    private fun seedCartAndAddress() {
        Robolectric.buildActivity(TestActivity::class.java)
        get<CartRepository>(CartRepository::class.java).addToCart(101).blockingGet()
        get<AddressRepository>(AddressRepository::class.java).addAddress(
            RequestMultiAddress(null, "Anna", "Nowak", phone = "600100200", street = "Długa", streetNo = "5", streetNo2 = "3", post = "00-950", city = "Warszawa")
        ).blockingGet()
    }

    /**
     * setup() runs create, start and resume but not visible(), so no layout happens yet. The wait
     * ends only once the container is shown and the checkout fragment has created its view.
     */
    private fun start(): CheckoutActivityV2 {
        val activity = Robolectric.buildActivity(CheckoutActivityV2::class.java).setup().get()
        idleUntil { activity.findViewById<View>(R.id.container).visibility == View.VISIBLE && activity.checkoutFragment?.view != null }
        return activity
    }

    /**
     * The activity is never made visible, so it is laid out by hand. The width is exactly 1080 px
     * and the height may be at most 20000, so a long summary fits with every row bound.
     */
    private fun CheckoutActivityV2.layout() {
        val root = window.decorView
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST))
        root.layout(0, 0, 1080, root.measuredHeight)
    }

    /**
     * Lays the view out again before each lookup, because an earlier click may have changed the
     * rows. An unbound position gives a null holder, and the !! then throws.
     */
    private fun CheckoutActivityV2.row(list: Int, position: Int): View {
        layout()
        return findViewById<RecyclerView>(list).findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun CheckoutActivityV2.confirm() = findViewById<TextView>(R.id.confirmCheckout)

    /** Taps the shipment row, waits for its payments, taps the payment row and waits for confirm. */
    private fun CheckoutActivityV2.choose(shipment: Int, payment: Int) {
        row(R.id.shipmentRv, shipment).performClick()
        idleUntil { findViewById<RecyclerView>(R.id.paymentRV).adapter?.itemCount == 4 }
        row(R.id.paymentRV, payment).performClick()
        idleUntil { confirm().isEnabled }
    }

    @Test
    fun eligibilityNeedsAProfileAndANonEmptyCart() {
        val cart = get<CartRepository>(CartRepository::class.java)
        val empty = cart.fetchCart().blockingGet() as AzaResponse.Success<CartResponse>
        cart.addToCart(102).blockingGet()
        val full = cart.fetchCart().blockingGet() as AzaResponse.Success<CartResponse>
        val profile = AzaResponse.Success(UserProfileResponse(UserData()))
        assertTrue(CheckoutEligibility.apply(profile, full))
        assertFalse(CheckoutEligibility.apply(profile, empty))
        assertFalse(CheckoutEligibility.apply(AzaResponse.Success(UserProfileResponse()), full))
    }

    @Test
    fun summaryPaymentsFollowTheShipmentAndACodOrderWithTheHotDealEndsWith900() {
        seedCartAndAddress()
        get<CartRepository>(CartRepository::class.java).addToCart(1008, 10080).blockingGet()
        val activity = start()
        assertEquals("Anna Nowak", activity.findViewById<TextView>(R.id.name).text.toString())
        assertEquals("Długa 5/3", activity.findViewById<TextView>(R.id.street).text.toString())
        assertEquals(2, activity.findViewById<RecyclerView>(R.id.productsRV).adapter!!.itemCount)
        assertFalse(activity.confirm().isEnabled)

        activity.row(R.id.shipmentRv, 1).performClick()
        idleUntil { activity.findViewById<RecyclerView>(R.id.paymentRV).adapter?.itemCount == 4 }
        val vm = (activity.checkoutFragment as CheckoutFragment).viewModel
        // Under shipment row 1 only payments with ids 1 and 3 are enabled, so payment row 2
        // selects id 3.
        assertEquals(listOf(1, 3), vm.getPaymentList().filter { it.enabled }.map { it.id })
        activity.row(R.id.paymentRV, 2).performClick()
        idleUntil { vm.selectedPayment.value?.id == 3 }
        // Confirm is still disabled here, because this shipment also needs the pickup point that
        // the map test goes on to choose.
        assertFalse(activity.confirm().isEnabled)

        activity.row(R.id.shipmentRv, 0).performClick()
        // Switching to the DPD shipment clears the chosen payment, and the wait checks both at
        // once.
        idleUntil { vm.selectedShipment.value?.companyCode == "DPD" && vm.selectedPayment.value == null }
        assertFalse(vm.isDataValid())
        activity.row(R.id.paymentRV, 1).performClick()
        idleUntil { activity.confirm().isEnabled }
        activity.findViewById<EditText>(R.id.commentsET).typeKeys("Domofon 12")
        saveScreenshot(activity.window.decorView, "checkout-summary")

        activity.confirm().performClick()
        // The result screen counts as reached when ResultFragment is the last fragment in the
        // manager.
        idleUntil { activity.supportFragmentManager.fragments.lastOrNull() is ResultFragment }
        activity.layout()
        assertTrue(activity.window.decorView.allTexts().contains("Zamówione produkty: 2"))
        saveScreenshot(activity.window.decorView, "checkout-result")
        activity.findViewById<View>(R.id.btn_action).performClick()
        idleUntil { activity.isFinishing }
        // The result button closes the activity with result code 900, and the server's cart is
        // empty afterwards.
        assertEquals(900, shadowOf(activity).resultCode)
        assertEquals(0, get<CartRepository>(CartRepository::class.java).fetchCart().blockingGet().response!!.data!!.cart.totalCount)
        // single() also asserts that exactly one order was posted. The typed comment travels in
        // its courier_remarks field.
        assertEquals("Domofon 12", app.server.received("checkout/order").single()["courier_remarks"])
        val sale = EventService.sent.last() as TransactionConfirmationEvent
        // The last Criteo event lists both cart products with their price and a quantity of 1.
        assertEquals(listOf(listOf("SU-101", 199.99f, 1), listOf("P-1008", 89.99f, 1)), sale.products.map { listOf(it.productId, it.price, it.quantity) })
    }

    @Test
    fun aPickupPointChosenOnTheMapReachesTheSummaryAndTheOrder() {
        seedCartAndAddress()
        val activity = start()
        // Grants location permission and sets a last-known network location at 52.23, 21.01, the
        // coordinates the test later queries points around.
        shadowOf(activity.application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        shadowOf(activity.getSystemService(LocationManager::class.java))
            .setLastKnownLocation(LocationManager.NETWORK_PROVIDER, Location(LocationManager.NETWORK_PROVIDER).apply { latitude = 52.23; longitude = 21.01 })
        activity.row(R.id.shipmentRv, 1).performClick()
        idleUntil { activity.findViewById<RecyclerView>(R.id.paymentRV).adapter?.itemCount == 4 }
        activity.row(R.id.paymentRV, 2).performClick()
        // The row's choosePoint button opens CheckoutMapFragment. The wait ends when the server
        // has answered its points request once.
        activity.row(R.id.shipmentRv, 1).findViewById<View>(R.id.choosePoint).performClick()
        idleUntil { app.server.answered("checkout/points/INPOST") == 1 }
        val map = (activity.supportFragmentManager.fragments.last() as CheckoutMapFragment).childFragmentManager.fragments.single()
        // A marker tap keeps its point for the select button; the map that holds the markers never gets ready here.
        val point = DpdApiConnection("INPOST").getDPDPoints(LatLng(52.23, 21.01)).blockingGet().toInpostPoints().first()
        // getDeclaredField is looked up on ReturnMapFragment, so the child fragment must be a
        // ReturnMapFragment, or set throws. Renaming the private field breaks this line.
        ReturnMapFragment::class.java.getDeclaredField("selectedInpostPoint").apply { isAccessible = true }.set(map, point)
        map.requireView().findViewById<View>(R.id.selectedBtn).performClick()
        // The select button returns to CheckoutFragment, and the chosen point is what enables
        // confirm.
        idleUntil { activity.supportFragmentManager.fragments.last() is CheckoutFragment && activity.confirm().isEnabled }
        assertEquals("ul. Hoża 51, 00-681 Warszawa", activity.row(R.id.shipmentRv, 1).findViewById<TextView>(R.id.tvCollectionPointAddress).text.toString())
        saveScreenshot(activity.findViewById(R.id.shipmentRv), "checkout-pickup-point")
        activity.confirm().performClick()
        idleUntil { activity.supportFragmentManager.fragments.lastOrNull() is ResultFragment }
        assertEquals("WAW22A", app.server.received("checkout/order").single()["inpost_machine"])
    }

    @Test
    fun aSingleAddressUserTypesTheAddressAndOrdersWithIt() {
        signInNonMember()
        get<CartRepository>(CartRepository::class.java).addToCart(101).blockingGet()
        val activity = start()
        activity.findViewById<View>(R.id.addAddress).performClick()
        idleUntil { activity.supportFragmentManager.fragments.lastOrNull() is AddressFormFragment }
        val form = activity.supportFragmentManager.fragments.last().requireView()
        // The postal code is typed as "60101" and comes back as "60-101", both in the summary city
        // line and in the order.
        mapOf(R.id.firstName to "Ola", R.id.lastName to "Lis", R.id.phone to "600100200", R.id.street to "Polna", R.id.streetNo to "3", R.id.postalCode to "60101", R.id.city to "Poznań")
            .forEach { (id, text) -> form.findViewById<EditTextFloatingHintB2b>(id).editText.typeKeys(text) }
        form.findViewById<View>(R.id.save).performClick()
        idleUntil { (activity.checkoutFragment as CheckoutFragment).binding.city.text.toString() == "60-101 Poznań" }
        activity.choose(0, 1)
        activity.confirm().performClick()
        idleUntil { activity.supportFragmentManager.fragments.lastOrNull() is ResultFragment }
        val order = app.server.received("checkout/order").single()
        assertEquals(listOf(null, "60-101"), listOf(order["address_id"], (order["address"] as Map<*, *>)["post"]))
    }

    @Test
    fun withOnlyPersonalPickupOfferedItsListIsShown() {
        seedCartAndAddress()
        val shipments = app.server.state().seed().getAsJsonObject("cartCheckout").getAsJsonArray("shipments")
        // filter builds a separate list, so the removals do not run while iterating over shipments
        // itself.
        shipments.filter { !it.asJsonObject.has("offline") }.forEach { shipments.remove(it) }
        val activity = start()
        assertEquals(View.GONE, activity.findViewById<View>(R.id.containerOnline).visibility)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.containerOffline).visibility)
        assertEquals(1, activity.findViewById<RecyclerView>(R.id.shipmentPersonalRv).adapter!!.itemCount)
    }

    @Test
    fun invoiceWithAWrongNipIsNotSent() {
        seedCartAndAddress()
        val activity = start()
        activity.choose(0, 1)
        activity.findViewById<android.widget.CheckBox>(R.id.invoiceCB).isChecked = true
        val f = activity.checkoutFragment as CheckoutFragment
        f.binding.compName.setText("Firma sp. z o.o.")
        f.binding.nip.setText("1234567890")
        f.binding.streetWithNumber.setText("Długa 5")
        f.binding.compPostCode.setText("00-950")
        f.binding.compCity.setText("Warszawa")
        activity.confirm().performClick()
        // There is no condition to wait for here, so the main looper is idled once before the
        // server's order count is read.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals(0, app.server.answered("checkout/order"))
        f.binding.nip.setText("5260250274")
        activity.confirm().performClick()
        idleUntil { activity.supportFragmentManager.fragments.lastOrNull() is ResultFragment }
        assertEquals("5260250274", app.server.received("checkout/order").single()["comp_nip"])
    }

    @Test
    fun onlinePaymentWatchesTheProvidersAddresses() {
        seedCartAndAddress()
        val activity = start()
        activity.choose(0, 0)
        activity.confirm().performClick()
        idleUntil { activity.supportFragmentManager.fragments.lastOrNull()?.view?.findViewById<android.webkit.WebView>(R.id.web_view_payu) != null }
        val web = activity.findViewById<android.webkit.WebView>(R.id.web_view_payu)
        val page = shadowOf(web).lastLoadedUrl
        // Fetches the page over HTTP from the URL the WebView last loaded, so the links come from
        // the server's own HTML.
        val html = java.net.URL(page).readText()
        val ok = Regex("href=\"([^\"]+)\"").findAll(html).map { it.groupValues[1] }.toList()
        assertTrue(ok[0].startsWith("/payu/status/") && ok[1].startsWith("/callback/err"))
        // The links are root-relative, so the leading slash is dropped before baseUrl is
        // prepended. "/payu/status/..." becomes baseUrl + "payu/status/...".
        shadowOf(web).webViewClient.onPageStarted(web, app.server.baseUrl() + ok[0].drop(1), null)
        idleUntil { activity.supportFragmentManager.fragments.lastOrNull() is PayUStatusFragment }
    }

    @Test
    fun selectingAnAddressChangesTheSummarysAddress() {
        seedCartAndAddress()
        get<AddressRepository>(AddressRepository::class.java).addAddress(
            RequestMultiAddress(null, "Jan", "Kowalski", phone = "600100200", street = "Krótka", streetNo = "7", streetNo2 = "", post = "31-000", city = "Kraków")
        ).blockingGet()
        val activity = start()
        val summary = (activity.checkoutFragment as CheckoutFragment).binding
        assertEquals("Anna Nowak", summary.name.text.toString())
        summary.editAddress.performClick()
        idleUntil { activity.findViewById<RecyclerView>(R.id.addressesRV)?.adapter?.itemCount == 2 }
        activity.row(R.id.addressesRV, 1).findViewById<View>(R.id.addressContainer).performClick()
        activity.supportFragmentManager.fragments.filterIsInstance<AddressesFragment>().single().requireView().findViewById<View>(R.id.save).performClick()
        // The wait needs both the new name and the AddressesFragment gone, so the street is read
        // only after the summary has been rebuilt.
        idleUntil { summary.name.text.toString() == "Jan Kowalski" && activity.supportFragmentManager.fragments.none { it is AddressesFragment } }
        assertEquals("Krótka 7", summary.street.text.toString())
    }

    @Test
    fun aCheckoutErrorClosesWith905AndItsMessage() {
        seedCartAndAddress()
        app.server.failNext("checkout", 500, "Sklep chwilowo nie działa")
        val activity = Robolectric.buildActivity(CheckoutActivityV2::class.java).setup().get()
        idleUntil { activity.isFinishing }
        assertEquals(905, shadowOf(activity).resultCode)
        assertEquals("Sklep chwilowo nie działa", shadowOf(activity).resultIntent.getStringExtra("checkout_message"))
    }
}
