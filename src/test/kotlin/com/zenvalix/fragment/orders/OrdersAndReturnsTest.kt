/*
 * Drives the order details, order cancellation, return shipment and replacement-info screens under
 * Robolectric. signInMember logs in against the ShopServer that app.server exposes, and the
 * assertions read both the views and the requests that server recorded or answered. Several tests
 * add a fragment to a lazily built TestActivity through show, click real views, and wait with
 * idleUntil for asynchronous results. The return tests instead open MainActivity from a ReturnsUri
 * deeplink through openReturn. Adapter rows are created and bound by hand where no laid-out row is
 * needed. One test stops the server, starts a new one on the same port, and sends RxJava's global
 * errors to a list to prove none escape.
 */
package com.zenvalix.fragment.orders

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.zenvalix.R
import com.zenvalix.activity.TestActivity
import com.zenvalix.activity.main.MainActivity
import com.zenvalix.fragment.ReplacementInfoFragment
import com.zenvalix.fragment.orders.bottomsheet.CancelOrderBottomSheetDialog
import com.zenvalix.fragment.orders.bottomsheet.CancelOrderReasonAdapter
import com.zenvalix.fragment.returns.ReturnMapFragment
import com.zenvalix.fragment.returns.ReturnSelectShipment
import com.zenvalix.fragment.returns.ReturnsFragment
import com.zenvalix.model.azaApi.orders.Order
import com.zenvalix.navigation.deeplink.uri.OrderDetailsUri
import com.zenvalix.navigation.deeplink.uri.ReplacementInfoUri
import com.zenvalix.navigation.deeplink.uri.ReturnsUri
import com.zenvalix.services.aza.AzaApiConnection
import com.zenvalix.services.dpd.DpdApiConnection
import com.zenvalix.testing.ShopAppRule
import com.zenvalix.testing.allTexts
import com.zenvalix.testing.idleUntil
import com.zenvalix.testing.saveScreenshot
import com.zenvalix.testing.signInMember
import com.zenvalix.stubs.server.ShopServer
import io.reactivex.rxjava3.plugins.RxJavaPlugins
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
import java.io.File

/**
 * The fixed width, height and density qualifiers keep layout and the screenshots saved by
 * saveScreenshot the same from run to run.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class OrdersAndReturnsTest {
    /**
     * A new ShopAppRule is created for each test, and tests reach it as app to query
     * app.server.received, answered and failNext.
     */
    @get:Rule
    val app = ShopAppRule()

    /**
     * Lazy, so the activity is only built when a test first touches it, after the rule has set up
     * the app. The recreation test builds its own controller instead, because it needs recreate().
     */
    private val activity by lazy { Robolectric.buildActivity(TestActivity::class.java).setup().get() }

    /**
     * commitNow runs the transaction synchronously, so the fragment's view already exists when
     * this returns and callers may call requireView at once.
     */
    private fun <F : Fragment> show(fragment: F): F {
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return fragment
    }

    /**
     * Order 1001 with total 259.97, where only the cancel token varies between tests. With
     * "c-1001" the reason sheet opens, and with "zly" the server's refusal text appears and no
     * sheet is added.
     */
    private fun details(token: String) = show(OrderDetailsFragment.newInstance(OrderDetailsUri(1001), Order(1001, 259.97, cancelToken = token)))

    @Test
    fun cancellingAnOrderAsksForAReasonAndOtherNeedsItsText() {
        signInMember()
        val fragment = details("c-1001")
        fragment.requireView().findViewById<View>(R.id.cancel_button).performClick()
        // The sheet is a child fragment looked up by its TAG. Its view is created after the click
        // returns, so the test waits for it before reading anything.
        idleUntil { fragment.childFragmentManager.findFragmentByTag(CancelOrderBottomSheetDialog.TAG)?.view != null }
        val sheet = fragment.childFragmentManager.findFragmentByTag(CancelOrderBottomSheetDialog.TAG)!!.requireView()
        assertEquals("Dlaczego anulujesz zamówienie?", sheet.findViewById<TextView>(R.id.title).text.toString())
        val reasons = sheet.findViewById<RecyclerView>(R.id.recyclerview).adapter as CancelOrderReasonAdapter
        assertEquals(4, reasons.itemCount)
        // A detached holder is created and bound at position 3, the fourth and last reason.
        // Clicking its radio button goes through the adapter's own listener even though the holder
        // is not inside the RecyclerView.
        val other = reasons.onCreateViewHolder(FrameLayout(activity), 0).also { reasons.onBindViewHolder(it, 3) }
        other.itemView.findViewById<View>(R.id.radio_button).performClick()
        val save = sheet.findViewById<View>(R.id.save_button)
        // Choosing this reason reveals the free-text field and leaves save disabled until
        // something is typed; the next lines check that typing enables it.
        assertTrue(sheet.findViewById<View>(R.id.other_reason_text_view).visibility == View.VISIBLE)
        assertFalse(save.isEnabled)
        sheet.findViewById<EditText>(R.id.reason_input).setText("Zmiana planów")
        assertTrue(save.isEnabled)
        save.performClick()

        // The status view is empty until the cancel reply arrives, so waiting for any text is
        // enough to know the request finished.
        val status = fragment.requireView().findViewById<TextView>(R.id.order_status)
        idleUntil { status.text.isNotEmpty() }
        assertEquals("Zamówienie zostało anulowane", status.text.toString())
        // single() requires exactly one request to the reasons endpoint, whose body carries the
        // reason code together with the typed text.
        assertEquals(mapOf("value" to "OTHER", "text" to "Zmiana planów"), app.server.received("/orders/1001/cancel/reasons").single())
        saveScreenshot(activity.window.decorView, "order-cancelled")
    }

    @Test
    fun aRefusedCancelShowsTheServersMessage() {
        signInMember()
        val fragment = details("zly")
        fragment.requireView().findViewById<View>(R.id.cancel_button).performClick()
        // The message is searched across every text in the window, because the test does not
        // depend on which view shows it.
        idleUntil { "Tego zamówienia nie można anulować" in activity.window.decorView.allTexts() }
        // A refused cancel must not open the reason sheet at all.
        assertEquals(null, fragment.childFragmentManager.findFragmentByTag(CancelOrderBottomSheetDialog.TAG))
    }

    /**
     * Returns every sheet instance rather than one found by tag, so callers using single() fail if
     * a second sheet was ever added.
     */
    private fun sheets(fragment: Fragment) = fragment.childFragmentManager.fragments.filterIsInstance<CancelOrderBottomSheetDialog>()

    @Test
    fun aLostConnectionOrARefusedReasonShowsAnErrorAndTheOrderStays() {
        signInMember()
        val unhandled = mutableListOf<Throwable>()
        // Errors RxJava cannot deliver to a subscriber go to this handler instead of the default
        // one. The test later asserts that the list stays empty.
        RxJavaPlugins.setErrorHandler { unhandled += it }
        try {
            val fragment = details("c-1001")
            // The port is kept so the replacement server can listen where the app already sends
            // its requests.
            val port = app.server.port()
            app.server.stop()
            fragment.requireView().findViewById<View>(R.id.cancel_button).performClick()
            // With the server stopped, the click must end in the view model's OnError state.
            idleUntil { fragment.viewModel.state.value is OrderDetailsViewModel.OrderDetailsState.OnError }
            // Gives errors raised on other threads time to reach the handler before the emptiness
            // check.
            Thread.sleep(200)
            assertEquals(emptyList<Throwable>(), unhandled)

            val server = ShopServer.start(port)
            try {
                signInMember() // the new server knows no earlier session
                // Only the next request to this path fails, answering 500 with the given message.
                server.failNext("/orders/1001/cancel/reasons", 500, "Nie udało się zapisać powodu")
                fragment.requireView().findViewById<View>(R.id.cancel_button).performClick()
                idleUntil { sheets(fragment).singleOrNull()?.view != null }
                val sheet = sheets(fragment).single().requireView()
                val reasons = sheet.findViewById<RecyclerView>(R.id.recyclerview).adapter as CancelOrderReasonAdapter
                // Picks the reason at position 0, which, unlike the one at position 3 in the first
                // test, needs no typed text before saving.
                reasons.onCreateViewHolder(FrameLayout(activity), 0).also { reasons.onBindViewHolder(it, 0) }.itemView.findViewById<View>(R.id.radio_button).performClick()
                sheet.findViewById<View>(R.id.save_button).performClick()
                idleUntil { "Nie udało się zapisać powodu" in activity.window.decorView.allTexts() }
                // The status stays empty, showing the order was not marked as cancelled after the
                // failed save.
                assertEquals("", fragment.requireView().findViewById<TextView>(R.id.order_status).text.toString())
            } finally {
                server.stop()
            }
        } finally {
            // The global handler is reset even when an assertion fails, so later tests run with
            // RxJava's default handling.
            RxJavaPlugins.setErrorHandler(null)
        }
    }

    @Test
    fun theReasonSheetComesBackWithItsReasonsAfterARecreation() {
        signInMember()
        // The test builds its own controller because the shared lazy activity offers no
        // recreate().
        val controller = Robolectric.buildActivity(TestActivity::class.java).setup()
        controller.get().supportFragmentManager.beginTransaction()
            .add(android.R.id.content, OrderDetailsFragment.newInstance(OrderDetailsUri(1001), Order(1001, 259.97, cancelToken = "c-1001"))).commitNow()
        // Looked up again on each call, because recreate() replaces the fragment and a held
        // reference would point at the destroyed instance.
        fun details() = controller.get().supportFragmentManager.fragments.single { it is OrderDetailsFragment }
        details().requireView().findViewById<View>(R.id.cancel_button).performClick()
        idleUntil { sheets(details()).singleOrNull()?.view != null }
        controller.recreate()
        // After recreation the fragment manager restores the sheet; the next line checks that its
        // adapter again holds all four reasons.
        idleUntil { sheets(details()).singleOrNull()?.view != null }
        assertEquals(4, sheets(details()).single().requireView().findViewById<RecyclerView>(R.id.recyclerview).adapter!!.itemCount)
    }

    @Test
    fun dpdPointsNearAPositionComeNearestFirstAsPickupPoints() {
        show(ReplacementInfoFragment.newInstance(ReplacementInfoUri(listOf("x"))))
        // The call blocks until the response arrives and is then turned into pickup points ordered
        // nearest first. The first point sits at latitude 50.0617, 0.0017 degrees from the queried
        // 50.06.
        val points = DpdApiConnection().getDPDPoints(LatLng(50.06, 19.94)).blockingGet().toInpostPoints()
        assertEquals(5, points.size)
        val first = points.first()
        assertEquals("DPD Pickup Kraków Rynek", first.name)
        assertEquals("Rynek Główny 5, 31-042 Kraków", first.getFullAddressText())
        assertEquals("PL30001", first.pickupPoint?.id)
        assertEquals(50.0617, first.location?.latitude!!, 1e-6)
    }

    /**
     * Signs in and opens MainActivity from a ReturnsUri(1001) deeplink. It waits for
     * ReturnsFragment to fill the container and for the ReturnSelectShipment step to lay out both
     * products, then returns the activity and that step.
     */
    private fun openReturn(): Pair<MainActivity, ReturnSelectShipment> {
        signInMember()
        val main = Robolectric.buildActivity(MainActivity::class.java, Intent(Intent.ACTION_VIEW, ReturnsUri(1001).generateUri())).setup().get()
        idleUntil { main.supportFragmentManager.findFragmentById(R.id.container) is ReturnsFragment }
        val returns = main.supportFragmentManager.findFragmentById(R.id.container) as ReturnsFragment
        val step = returns.childFragmentManager.findFragmentById(R.id.return_step) as ReturnSelectShipment
        idleUntil { step.requireView().findViewById<RecyclerView>(R.id.products).childCount == 2 }
        return main to step
    }

    @Test
    fun aReturnsDeeplinkShowsTheOrdersProductsAndThePointChosenOnTheMap() {
        val (main, step) = openReturn()
        assertTrue(listOf("Sukienka midi, rozmiar M (0)", "Pasek skórzany, rozmiar U (0)").all { it in step.requireView().allTexts() })
        // The permission and the last known network location let the map screen look up points
        // around 50.06, 19.94.
        shadowOf(main.application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val here = Location(LocationManager.NETWORK_PROVIDER).apply { latitude = 50.06; longitude = 19.94 }
        shadowOf(main.getSystemService(LocationManager::class.java)).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, here)
        step.requireView().findViewById<View>(R.id.choose_point).performClick()
        // The map screen takes over the same container that ReturnsFragment used.
        idleUntil { main.supportFragmentManager.findFragmentById(R.id.container) is ReturnMapFragment }
        val map = main.supportFragmentManager.findFragmentById(R.id.container) as ReturnMapFragment
        assertTrue(map.childFragmentManager.findFragmentById(R.id.map) is SupportMapFragment)
        // Waits until the points request has been answered exactly once, so the map has loaded its
        // points before one is selected.
        idleUntil { app.server.answered("/dpd/points") == 1 }

        // getMapAsync never calls back here, so no marker can be tapped: the tapped marker's point
        // is set as the marker listener sets it, then the select button hands it back.
        val nearest = DpdApiConnection().getDPDPoints(LatLng(here.latitude, here.longitude)).blockingGet().toInpostPoints().first()
        // The private field is set by reflection, standing in for a marker tap that cannot happen
        // here.
        ReturnMapFragment::class.java.getDeclaredField("selectedInpostPoint").apply { isAccessible = true }.set(map, nearest)
        map.requireView().findViewById<View>(R.id.selectedBtn).performClick()
        idleUntil { main.supportFragmentManager.findFragmentById(R.id.container) is ReturnsFragment }
        // Reads the step captured before navigating, so it checks that this same step instance
        // shows the chosen point's full address.
        assertEquals("Rynek Główny 5, 31-042 Kraków", step.requireView().findViewById<TextView>(R.id.pickup_point).text.toString())
        saveScreenshot(main.window.decorView, "return-shipment")
    }

    @Test
    fun aProductsPhotoIsKeptAndARefusedOneIsUndone() {
        val (main, step) = openReturn()
        // Writes a zero-filled file of the given size, taps add_photo on the first product row,
        // and checks that a GET_CONTENT picker was started. It then returns RESULT_OK with the
        // file's URI, as a picker would.
        fun addPhoto(bytes: Int) {
            val image = File(main.cacheDir, "picked.jpg").apply { writeBytes(ByteArray(bytes)) }
            step.requireView().findViewById<RecyclerView>(R.id.products).getChildAt(0).findViewById<View>(R.id.add_photo).performClick()
            val picker = shadowOf(main).nextStartedActivityForResult
            assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.action)
            shadowOf(main).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(image)))
        }
        // Reads the first product's addImages from the server, through the Koin-provided
        // AzaApiConnection, to see what was actually stored there.
        fun kept() = get<AzaApiConnection>(AzaApiConnection::class.java).getReturnProducts(1001).blockingGet().body()!!.data!!.first().addImages
        addPhoto(20_000)
        // An empty selectedProductCode marks that handling of the picked photo has finished.
        idleUntil { step.selectedProductCode.isEmpty() }
        assertEquals(listOf("zwrot-1001-11-M-1.jpg"), kept())

        // The 600000-byte file is the one the server refuses; the following lines check that
        // nothing from it stays behind.
        addPhoto(600_000)
        idleUntil { "Nieprawidłowy adres e-mail" in main.window.decorView.allTexts() }
        // The product still holds only the first image, so the refused one was taken back out of
        // the local list.
        assertEquals(1, step.products.first().addImages!!.size)
        // Only one cache file whose name starts with "return" remains, so no copy of the refused
        // photo is left behind.
        assertEquals(1, main.cacheDir.listFiles { file -> file.name.startsWith("return") }!!.size)
        assertEquals(listOf("zwrot-1001-11-M-1.jpg"), kept())
    }

    @Test
    fun replacementInfoListsTheUrisTexts() {
        val fragment = show(ReplacementInfoFragment.newInstance(ReplacementInfoUri(listOf("Rozmiar M zamiast S", "Kolor czarny"))))
        // The adapter is filled asynchronously, so the test waits for both texts before comparing
        // the list in its original order.
        idleUntil { fragment.adapter.itemCount == 2 }
        assertEquals(listOf("Rozmiar M zamiast S", "Kolor czarny"), fragment.adapter.currentList)
    }
}
