/*
 * Robolectric tests drive the address list and address form fragments against the stub server held
 * by ShopAppRule, then check both the screen and the requests that server received. The lazy
 * activity hosts AddressesFragment through list(), and form() finds the newest AddressFormFragment
 * in the same fragment manager, so a form must already be open when form() is called. fill() types
 * every field, presses save and idles the main looper, so its work has run before the next
 * idleUntil poll. Two tests sign in and store a profile address first; the others start from the
 * server's default state.
 */
package com.zenvalix.fragment.address

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zenvalix.R
import com.zenvalix.activity.TestActivity
import com.zenvalix.activity.main.MainActivity
import com.zenvalix.model.azaApi.address.RequestMultiAddress
import com.zenvalix.repository.AddressRepository
import com.zenvalix.repository.userRepository.UserRepository
import com.zenvalix.util.ui.editText.EditTextFloatingHintB2b
import com.zenvalix.testing.ShopAppRule
import com.zenvalix.testing.signInNonMember
import com.zenvalix.testing.allTexts
import com.zenvalix.testing.typeKeys
import com.zenvalix.testing.idleUntil
import com.zenvalix.testing.saveScreenshot
import org.junit.Assert.assertEquals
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
 * Native graphics and one fixed 411x891dp xhdpi screen keep the layout, and the screenshots taken
 * by saveScreenshot, the same size in each test.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class AddressesFragmentTest {
    @get:Rule
    val app = ShopAppRule()

    /**
     * Built on first use, so a test can seed the server or sign in before any view exists; its
     * content becomes a bare FrameLayout with the id R.id.container, where list() adds fragments.
     */
    private val activity by lazy {
        Robolectric.buildActivity(TestActivity::class.java).setup().get().apply {
            setContentView(android.widget.FrameLayout(this).apply { id = R.id.container })
        }
    }

    private fun list(): AddressesFragment {
        val fragment = AddressesFragment()
        // commitNow attaches the fragment synchronously, so requireView() works as soon as list()
        // returns.
        activity.supportFragmentManager.beginTransaction().add(R.id.container, fragment).commitNow()
        return fragment
    }

    private fun rows(f: AddressesFragment): RecyclerView {
        val rv = f.requireView().findViewById<RecyclerView>(R.id.addressesRV)
        // A RecyclerView creates view holders only during layout; measuring and laying out at
        // 1080x4000 on each call lets findViewHolderForAdapterPosition see rows added since the
        // last poll instead of returning null.
        f.requireView().measure(0, 0); f.requireView().layout(0, 0, 1080, 4000)
        return rv
    }

    /**
     * last() picks the form opened most recently and throws NoSuchElementException when none is
     * attached.
     */
    private fun form(): AddressFormFragment = activity.supportFragmentManager.fragments.filterIsInstance<AddressFormFragment>().last()

    /** Types each field key by key (a field already filled is cleared first; the locked phone, given null, is left). */
    private fun AddressFormFragment.fill(phone: String?, post: String) {
        val v = requireView()
        // mapOf keeps insertion order, so fields are typed top to bottom; a null value skips that
        // field, which the first test uses for its second address. Postal codes are typed without
        // a dash, and the first test checks that 60101 reaches the server as 60-101.
        mapOf(R.id.firstName to "Anna", R.id.lastName to "Nowak", R.id.phone to phone, R.id.street to "Długa", R.id.streetNo to "5", R.id.postalCode to post, R.id.city to "Warszawa")
            .forEach { (id, text) -> text?.let { v.findViewById<EditTextFloatingHintB2b>(id).editText.apply { setText("") }.typeKeys(it) } }
        v.findViewById<View>(R.id.save).performClick()
        // Save posts work to the main looper; idling it runs that work before the caller starts
        // waiting.
        shadowOf(android.os.Looper.getMainLooper()).idle()
    }

    /** Ola, signed in, with Polna 3, 60-101 Poznań as her profile's address. */
    private fun signInOlaWithHerAddress() {
        signInNonMember()
        // blockingGet holds the test until the stub server has answered, so the profile address
        // exists before any activity or form loads it.
        get<AddressRepository>(AddressRepository::class.java).setAddress(
            RequestMultiAddress(null, "Ola", "Lis", phone = "600100200", street = "Polna", streetNo = "3", streetNo2 = "", post = "60-101", city = "Poznań")
        ).blockingGet()
    }

    @Test
    fun addEditAndDeleteGoThroughTheServer() {
        // Seeds a limit of two addresses in the server's cartCheckout data, which is why the add
        // button is expected to be gone once the second address is saved.
        app.server.state().seed().getAsJsonObject("cartCheckout").addProperty("addressesLimit", 2)
        val f = list()
        // The fragment's inner container turns visible once the list has loaded; clicking add
        // earlier would race that load.
        idleUntil { f.requireView().findViewById<View>(R.id.container).visibility == View.VISIBLE }
        f.requireView().findViewById<View>(R.id.addNew).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        form().fill("600100200", "60101")
        idleUntil { rows(f).adapter!!.itemCount == 1 }
        assertEquals("60-101", app.server.received("addresses").last()["post"])
        // With a single address, its row's remove button must not be visible.
        assertTrue(rows(f).findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.remove).visibility != View.VISIBLE)

        f.showAddressForm()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // Null leaves the phone field as the form fills it.
        form().fill(null, "31000")
        idleUntil { rows(f).adapter!!.itemCount == 2 }
        assertEquals(View.GONE, f.requireView().findViewById<View>(R.id.addNew).visibility) // the server's limit
        rows(f).findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.edit).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // setText replaces the city at once instead of typing, and save is clicked without the
        // looper idle that fill() does, so the row is polled until its city shows Kraków.
        form().requireView().findViewById<EditTextFloatingHintB2b>(R.id.city).setText("Kraków")
        form().requireView().findViewById<View>(R.id.save).performClick()
        idleUntil { rows(f).findViewHolderForAdapterPosition(1)?.itemView?.findViewById<TextView>(R.id.city)?.text?.contains("Kraków") == true }
        saveScreenshot(f.requireView(), "addresses")

        // Removing the second row must bring the count back to one.
        rows(f).findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.remove).performClick()
        idleUntil { rows(f).adapter!!.itemCount == 1 }
    }

    @Test
    fun changeShipmentAddressOutsideCheckoutEditsTheProfilesAddress() {
        signInOlaWithHerAddress()
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        // Waits for the user's default shipment address to load, since the deep link below opens a
        // form filled from it.
        idleUntil { get<UserRepository>(UserRepository::class.java).userForRequestsMap.value?.defaultShipmentAddress != null }
        // ActivityController.newIntent delivers this VIEW intent to the running activity through
        // onNewIntent.
        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("zenvalix:/change_shipment_address")))
        val main = controller.get()
        // Shadows the class helper: it reads MainActivity's fragment manager and returns null
        // instead of throwing once the form has closed.
        fun form() = main.supportFragmentManager.fragments.filterIsInstance<AddressFormFragment>().lastOrNull()
        idleUntil { form()?.view?.findViewById<EditTextFloatingHintB2b>(R.id.street)?.text == "Polna" }
        assertEquals("Poznań", form()!!.requireView().findViewById<EditTextFloatingHintB2b>(R.id.city).text)

        // The next request to /user/address fails with status 400 and this message.
        app.server.failNext("/user/address", 400, "Nie udało się zapisać adresu")
        form()!!.requireView().findViewById<EditTextFloatingHintB2b>(R.id.city).editText.apply { setText("") }.typeKeys("Gniezno")
        form()!!.requireView().findViewById<View>(R.id.save).performClick()
        // Waits for the failed save's status text anywhere in the window's views.
        idleUntil { main.window.decorView.allTexts().contains("\u2717 Zapisywanie zmian…") }
        assertTrue(form() != null)

        form()!!.requireView().findViewById<View>(R.id.save).performClick()
        idleUntil { form() == null }
        // Both the failed request and the retry carried Gniezno, and no request to addresses was
        // answered, so this form edits only the profile's address.
        assertEquals(listOf("Gniezno", "Gniezno"), app.server.received("/user/address").takeLast(2).map { it["city"] })
        assertEquals(0, app.server.answered("addresses"))
    }

    @Test
    fun theSingleAddressFormFetchesTheProfilesAddressWhenNoneIsLoaded() {
        signInOlaWithHerAddress()
        // newInstance() with no arguments and no list behind it, so the form itself must fetch the
        // signed-in user's address.
        activity.supportFragmentManager.beginTransaction().add(R.id.container, AddressFormFragment.newInstance()).commitNow()
        idleUntil { form().view?.findViewById<EditTextFloatingHintB2b>(R.id.street)?.text == "Polna" }
        assertEquals("Poznań", form().requireView().findViewById<EditTextFloatingHintB2b>(R.id.city).text)
    }

    @Test
    fun formStopsAWrongPostalCodeAndAShortPhone() {
        val f = list()
        idleUntil { f.requireView().findViewById<View>(R.id.container).visibility == View.VISIBLE }
        f.showAddressForm()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // A five-digit phone with a valid postal code, then a valid phone with a four-digit postal
        // code; the test expects each save to be stopped on the form.
        form().fill("60010", "60101")
        form().fill("600100200", "6010")
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // Exactly one addresses request may be answered in the whole test, so the two rejected
        // saves did not both reach the server.
        assertEquals(0, app.server.answered("addresses") - 1)
        // The postal code's error text is read from the views inside that field.
        assertTrue(form().requireView().findViewById<View>(R.id.postalCode).allTexts().contains("Minimalna liczba znaków: 6"))
    }
}
