package com.zenvalix.fragment.orders

import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.maps.model.LatLng
import com.zenvalix.R
import com.zenvalix.activity.TestActivity
import com.zenvalix.fragment.ReplacementInfoFragment
import com.zenvalix.fragment.orders.bottomsheet.CancelOrderBottomSheetDialog
import com.zenvalix.fragment.orders.bottomsheet.CancelOrderReasonAdapter
import com.zenvalix.fragment.returns.ReturnSelectShipment
import com.zenvalix.fragment.returns.SaveImageErrorHandler
import com.zenvalix.model.azaApi.AzaResponse
import com.zenvalix.model.azaApi.orders.Order
import com.zenvalix.model.azaApi.returns.PhotoResponse
import com.zenvalix.model.azaApi.returns.ReturnItem
import com.zenvalix.navigation.deeplink.uri.OrderDetailsUri
import com.zenvalix.navigation.deeplink.uri.ReplacementInfoUri
import com.zenvalix.services.AzaApiError
import com.zenvalix.services.dpd.DpdApiConnection
import com.zenvalix.testing.ShopAppRule
import com.zenvalix.testing.allTexts
import com.zenvalix.testing.idleUntil
import com.zenvalix.testing.saveScreenshot
import com.zenvalix.testing.signInMember
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class OrdersAndReturnsTest {
    @get:Rule
    val app = ShopAppRule()

    private val activity by lazy { Robolectric.buildActivity(TestActivity::class.java).setup().get() }

    private fun <F : Fragment> show(fragment: F): F {
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return fragment
    }

    private fun details(token: String) = show(OrderDetailsFragment.newInstance(OrderDetailsUri(1001), Order(1001, 259.97, cancelToken = token)))

    @Test
    fun cancellingAnOrderAsksForAReasonAndOtherNeedsItsText() {
        signInMember()
        val fragment = details("c-1001")
        fragment.requireView().findViewById<View>(R.id.cancel_button).performClick()
        idleUntil { fragment.childFragmentManager.findFragmentByTag(CancelOrderBottomSheetDialog.TAG)?.view != null }
        val sheet = fragment.childFragmentManager.findFragmentByTag(CancelOrderBottomSheetDialog.TAG)!!.requireView()
        assertEquals("Dlaczego anulujesz zamówienie?", sheet.findViewById<TextView>(R.id.title).text.toString())
        val reasons = sheet.findViewById<RecyclerView>(R.id.recyclerview).adapter as CancelOrderReasonAdapter
        assertEquals(4, reasons.itemCount)
        val other = reasons.onCreateViewHolder(FrameLayout(activity), 0).also { reasons.onBindViewHolder(it, 3) }
        other.itemView.findViewById<View>(R.id.radio_button).performClick()
        val save = sheet.findViewById<View>(R.id.save_button)
        assertTrue(sheet.findViewById<View>(R.id.other_reason_text_view).visibility == View.VISIBLE)
        assertFalse(save.isEnabled)
        sheet.findViewById<EditText>(R.id.reason_input).setText("Zmiana planów")
        assertTrue(save.isEnabled)
        save.performClick()

        val status = fragment.requireView().findViewById<TextView>(R.id.order_status)
        idleUntil { status.text.isNotEmpty() }
        assertEquals("Zamówienie zostało anulowane", status.text.toString())
        assertEquals(mapOf("value" to "OTHER", "text" to "Zmiana planów"), app.server.received("/orders/1001/cancel/reasons").single())
        saveScreenshot(activity.window.decorView, "order-cancelled")
    }

    @Test
    fun aRefusedCancelShowsTheServersMessage() {
        signInMember()
        val fragment = details("zly")
        fragment.requireView().findViewById<View>(R.id.cancel_button).performClick()
        idleUntil { "Tego zamówienia nie można anulować" in activity.window.decorView.allTexts() }
        assertEquals(null, fragment.childFragmentManager.findFragmentByTag(CancelOrderBottomSheetDialog.TAG))
    }

    @Test
    fun dpdPointsNearAPositionComeNearestFirstAsPickupPoints() {
        show(ReplacementInfoFragment.newInstance(ReplacementInfoUri(listOf("x"))))
        val points = DpdApiConnection().getDPDPoints(LatLng(50.06, 19.94)).blockingGet().toInpostPoints()
        assertEquals(5, points.size)
        val first = points.first()
        assertEquals("DPD Pickup Kraków Rynek", first.name)
        assertEquals("Rynek Główny 5, 31-042 Kraków", first.getFullAddressText())
        assertEquals("PL30001", first.pickupPoint?.id)
        assertEquals(50.0617, first.location?.latitude!!, 1e-6)
    }

    @Test
    fun aFailedPhotoUploadIsUndone() {
        val shipment = show(ReturnSelectShipment())
        val product = ReturnItem("P-1", mutableListOf("a.jpg", "b.jpg"))
        shipment.products = listOf(product)
        shipment.selectedProductCode = "P-1"
        val temp = File.createTempFile("return", ".jpg")
        SaveImageErrorHandler(product, shipment, temp).invoke(AzaResponse.Error<PhotoResponse>(AzaApiError()))
        assertEquals(listOf("a.jpg"), product.addImages)
        assertEquals("", shipment.selectedProductCode)
        assertFalse(temp.exists())
        idleUntil { "Nieprawidłowy adres e-mail" in activity.window.decorView.allTexts() }
    }

    @Test
    fun replacementInfoListsTheUrisTexts() {
        val fragment = show(ReplacementInfoFragment.newInstance(ReplacementInfoUri(listOf("Rozmiar M zamiast S", "Kolor czarny"))))
        idleUntil { fragment.adapter.itemCount == 2 }
        assertEquals(listOf("Rozmiar M zamiast S", "Kolor czarny"), fragment.adapter.currentList)
    }
}
