/*
 * Walks the app end to end under Robolectric: first launch, home, a category list, the wishlist
 * and size sheet, the cart, sign-in, checkout with a new address and cash on delivery, and the
 * points screen. Each separate activity gets its own controller, and the test moves intents and
 * results between them by hand. At the end it checks what the server received, the tracked SDK
 * events, the last transaction event and the logged analytics lines.
 */
package com.zenvalix

import android.app.Dialog
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.criteo.events.EventService
import com.criteo.events.TransactionConfirmationEvent
import com.zenvalix.activity.CheckoutActivityV2
import com.zenvalix.activity.FirstLaunchActivity
import com.zenvalix.activity.NewSignActivity
import com.zenvalix.activity.main.MainActivity
import com.zenvalix.fragment.CookiesFragment
import com.zenvalix.fragment.NewProductListFragment
import com.zenvalix.fragment.address.AddressFormFragment
import com.zenvalix.fragment.checkout.CheckoutFragment
import com.zenvalix.fragment.checkout.ResultFragment
import com.zenvalix.fragment.home.HomeTabFragment
import com.zenvalix.fragment.purchaseRecommended.PurchaseRecommendedFragment
import com.zenvalix.fragment.cart.CartFragment
import com.zenvalix.fragment.userProfile.MyPointsFragment
import com.zenvalix.fragment.wishlist.WishListFragment
import com.zenvalix.testing.ShopAppRule
import com.zenvalix.testing.TimberLog
import com.zenvalix.testing.idleUntil
import com.zenvalix.testing.laidOut
import com.zenvalix.testing.saveScreenshot
import com.zenvalix.testing.sdkEvents
import com.zenvalix.testing.texts
import com.zenvalix.testing.typeKeys
import com.zenvalix.util.ui.editText.EditTextFloatingHintB2b
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.time.Duration

/**
 * A walk through the app from its launcher as a user goes, with taps and typing only, against the
 * replacement server; each step saves a PNG under target/screenshots (walk-*.png).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class AppWalkTest {
    @get:Rule
    val app = ShopAppRule()

    @get:Rule
    val log = TimberLog()

    private lateinit var controller: ActivityController<MainActivity>
    /**
     * This is always the MainActivity of the current controller, which is set once the launcher
     * has handed over.
     */
    private val main get() = controller.get()

    /**
     * The fragment currently in the main container; most waits check its type.
     */
    private fun top() = main.supportFragmentManager.findFragmentById(R.id.container)

    private fun shot(name: String) {
        // Laid out first so the screenshot shows the current state rather than the last layout.
        main.window.decorView.laidOut()
        saveScreenshot(main.window.decorView, "walk-$name")
    }

    private fun RecyclerView.rowWith(text: String): View {
        // childCount covers only the rows the RecyclerView has laid out, so the list is first laid
        // out 6000 high to bring in rows below the screen. first throws if no row has the text.
        laidOut(width, 6000)
        return (0 until childCount).map { getChildAt(it) }.first { it.texts().contains(text) }
    }

    private fun menuRow(text: String): View {
        // Each call taps the drawer arrow first and then waits for the menu to contain the entry.
        main.binding.toolbar.findViewById<View>(R.id.drawer_arrow).performClick()
        val rows = main.findViewById<RecyclerView>(R.id.rv_menu)
        idleUntil { rows.laidOut(600, 4000).texts().contains(text) }
        return rows.rowWith(text)
    }

    @Test
    fun fromTheLauncherThroughAListTheWishlistSignInACodOrderToMyPoints() {
        val launching = Robolectric.buildActivity(FirstLaunchActivity::class.java).setup().visible()
        val first = launching.get()
        // Waits until the title differs from its default string, meaning loaded content has
        // replaced it.
        idleUntil { first.findViewById<TextView>(R.id.title).text.toString() != first.getString(R.string.first_launch_title) }
        saveScreenshot(first.window.decorView, "walk-1-first-launch")
        first.findViewById<View>(R.id.continueButton).performClick()
        launching.pause().stop().destroy() // it finished itself
        // MainActivity is built from the very intent the launcher started.
        controller = Robolectric.buildActivity(MainActivity::class.java, shadowOf(first).nextStartedActivity).setup().visible()

        idleUntil { main.supportFragmentManager.fragments.any { it is CookiesFragment } && top() is HomeTabFragment }
        val cookies = main.supportFragmentManager.fragments.filterIsInstance<CookiesFragment>().single()
        // The cookie choice is saved before anything else is tapped.
        cookies.requireView().findViewById<View>(R.id.save).performClick()
        val feed = top()!!.requireView().findViewById<RecyclerView>(R.id.rv_homepage_banners_section)
        idleUntil { feed.laidOut(822, 6000).texts().contains("Bestsellery") }
        shot("2-home")

        menuRow("Kobiety").performClick()
        menuRow("Sukienki").performClick()
        idleUntil { top() is NewProductListFragment }
        val list = top()!!.requireView().findViewById<RecyclerView>(R.id.rv_simple_products)
        // The list header is the first text, and it must report four products.
        idleUntil { list.laidOut().texts().firstOrNull() == "Znaleziono 4 produkty" }
        shot("3-dresses")

        // Child 2 is the third row on screen, and its product is 1003.
        val heart = list.getChildAt(2).findViewById<View>(R.id.btn_simple_product_wishlist)
        heart.performClick()
        // Both the repository and the heart's selected state must follow the tap.
        idleUntil { main.wishlistRepository.isProductInWishlist(1003) && heart.isSelected }
        shot("4-heart")

        main.binding.toolbar.findViewById<View>(R.id.wishlist_item).performClick()
        idleUntil { top() is WishListFragment }
        val wishlist = top()!!.requireView().findViewById<RecyclerView>(R.id.wishlist_recycler)
        // Three products are listed, so the wishlist holds others besides the one just added.
        idleUntil { wishlist.laidOut().texts().containsAll(listOf("Znaleziono 3 produkty", "Sukienka maxi lniana")) }
        shot("5-wishlist")
        wishlist.rowWith("Sukienka maxi lniana").findViewById<View>(R.id.wishlist_size).performClick()
        val sheet: Dialog = ShadowDialog.getLatestDialog()
        // Row 1 is the second size in the sheet.
        sheet.findViewById<LinearLayout>(R.id.size_rows).getChildAt(1).performClick()
        saveScreenshot(sheet.window!!.decorView.laidOut(822, 900), "walk-6-size")
        sheet.findViewById<View>(R.id.size_add_to_cart).performClick()
        idleUntil { top() is PurchaseRecommendedFragment }
        shot("7-added")
        top()!!.requireView().findViewById<View>(R.id.button_go_to_basket).performClick()
        // The cart holds one item after one size was added.
        idleUntil { top() is CartFragment && main.cartRepository.cartCount.value == 1 }
        shot("8-cart")

        menuRow("Moje konto").performClick()
        idleUntil { shadowOf(main).peekNextStartedActivity() != null }
        // Paused as if covered, since the sign-in activity runs under its own controller.
        controller.pause()
        val login = shadowOf(main).nextStartedActivity
        assertEquals(NewSignActivity::class.java.name, login.component?.className)
        val signing = Robolectric.buildActivity(NewSignActivity::class.java, login).setup().visible()
        val sign = signing.get()
        sign.findViewById<EditTextFloatingHintB2b>(R.id.sign_in_email).text = "anna@example.pl"
        sign.findViewById<EditTextFloatingHintB2b>(R.id.sign_in_password).text = "Haslo123"
        saveScreenshot(sign.window.decorView, "walk-9-sign-in")
        sign.findViewById<View>(R.id.btn_login).performClick()
        idleUntil { sign.isFinishing }
        signing.pause().stop().destroy()
        // Resumed after sign-in, and the cart must still hold the one item.
        controller.resume()
        idleUntil { main.cartRepository.cartCount.value == 1 }

        main.binding.toolbar.findViewById<View>(R.id.cart_item).performClick()
        idleUntil { top() is CartFragment && top()!!.requireView().findViewById<View>(R.id.goToCheckout).visibility == View.VISIBLE }
        shot("10-cart-signed-in")
        while (shadowOf(main).nextStartedActivityForResult != null) Unit // the records of the sign-in's start
        top()!!.requireView().findViewById<View>(R.id.goToCheckout).performClick()
        // Checkout is started for a result, so its intent is taken from the for-result records.
        idleUntil { shadowOf(main).peekNextStartedActivityForResult() != null }
        controller.pause()
        val started = shadowOf(main).nextStartedActivityForResult
        // The request code must match what MainActivity checks when the result comes back.
        assertEquals(MainActivity.REQUEST_CHECKOUT, started.requestCode)
        val checkingOut = Robolectric.buildActivity(CheckoutActivityV2::class.java, started.intent).setup().visible()
        val checkout = checkingOut.get()
        idleUntil { checkout.checkoutFragment?.view != null && checkout.findViewById<View>(R.id.addAddress)?.isShown == true }
        saveScreenshot(checkout.window.decorView, "walk-11-checkout-no-address")
        checkout.findViewById<View>(R.id.addAddress).performClick()
        idleUntil { checkout.supportFragmentManager.fragments.any { it is AddressFormFragment } }
        val form = checkout.supportFragmentManager.fragments.filterIsInstance<AddressFormFragment>().last().requireView()
        // Each value is typed key by key into the inner EditText of its form field.
        mapOf(R.id.firstName to "Anna", R.id.lastName to "Nowak", R.id.phone to "600100200", R.id.street to "Długa", R.id.streetNo to "5", R.id.postalCode to "00950", R.id.city to "Warszawa")
            .forEach { (id, text) -> form.findViewById<EditTextFloatingHintB2b>(id).editText.typeKeys(text) }
        saveScreenshot(checkout.window.decorView, "walk-11a-address-typed")
        form.findViewById<View>(R.id.save).performClick()
        val summary = checkout.checkoutFragment as CheckoutFragment
        // The summary joins street and number once the form is saved.
        idleUntil { summary.binding.street.text.toString() == "Długa 5" }
        // Lays the whole window out at 1080 by 20000 so the wanted row has a view holder; the !!
        // fails the test when it has none.
        fun row(list: Int, position: Int): View {
            checkout.window.decorView.laidOut(1080, 20000)
            return checkout.findViewById<RecyclerView>(list).findViewHolderForAdapterPosition(position)!!.itemView
        }
        row(R.id.shipmentRv, 0).performClick()
        // Choosing the first shipment loads four payment methods.
        idleUntil { checkout.findViewById<RecyclerView>(R.id.paymentRV).adapter?.itemCount == 4 }
        // The second payment row is cash on delivery, and choosing it enables confirming.
        row(R.id.paymentRV, 1).performClick()
        idleUntil { summary.viewModel.selectedPayment.value?.paymentMethodType == com.zenvalix.model.enums.PaymentType.COD && checkout.findViewById<View>(R.id.confirmCheckout).isEnabled }
        checkout.findViewById<EditText>(R.id.commentsET).typeKeys("Proszę dzwonić domofonem 12")
        saveScreenshot(checkout.window.decorView, "walk-12-checkout-cod")
        checkout.findViewById<View>(R.id.confirmCheckout).performClick()
        idleUntil { checkout.supportFragmentManager.fragments.lastOrNull() is ResultFragment }
        checkout.window.decorView.laidOut()
        saveScreenshot(checkout.window.decorView, "walk-13-ordered")
        checkout.findViewById<View>(R.id.btn_action).performClick()
        idleUntil { checkout.isFinishing }
        checkingOut.pause()
        // The checkout ran under its own controller, so its result code and intent are handed to
        // MainActivity by hand.
        shadowOf(main).receiveResult(started.intent, shadowOf(checkout).resultCode, shadowOf(checkout).resultIntent)
        controller.resume()
        // After the order, the home tab is shown and the cart is empty.
        idleUntil { top() is HomeTabFragment && main.cartRepository.cartCount.value == 0 }

        menuRow("Renee Girls Club").performClick()
        idleUntil { top() is MyPointsFragment }
        idleUntil { top()!!.requireView().findViewById<TextView>(R.id.active_points).text.toString() == "1500" }
        shot("14-my-points")
        // The typed comment arrives as the courier remarks, and the postal code typed as 00950
        // reaches the server as 00-950.
        assertEquals(listOf("Proszę dzwonić domofonem 12", "00-950"), app.server.received("checkout/order").single().let { order ->
            listOf(order["courier_remarks"], app.server.received("addresses").single()["post"])
        })
        assertTrue(main.window.decorView.texts().contains("Princess"))

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5)) // the tracker's auto-flush
        // 5 s passes the tracker's 4999 ms wait, so the pending events are sent; this waits for
        // that request.
        idleUntil { app.server.received("/ixlera/events").isNotEmpty() }
        // The recorded events requests are written next to the screenshots for inspection.
        File(System.getProperty("screenshot.dir", "target/screenshots"), "walk-sdk-events.txt").writeText(app.server.received("/ixlera/events").joinToString("\n"))
        assertTrue(listOf("app.firstVisit", "recommendation.seen", "client.login").all { app.sdkEvents(it).isNotEmpty() })
        val sale = EventService.sent.filterIsInstance<TransactionConfirmationEvent>().last()
        // The last transaction event holds a single product, P-1003, with a quantity of 1.
        assertEquals(listOf("P-1003", 1), sale.products.single().let { listOf(it.productId, it.quantity) })
        // The logged analytics lines follow the walk: wishlist, cart, checkout, the sale with its
        // 264.98 total, then the purchase.
        assertTrue(log.messages.containsAll(listOf("fb add_to_wishlist 1003", "fb add_to_cart 1003", "fb start_checkout",
            "trackSale: order ${sale.transactionId}, 264.98 PLN", "fb purchase ${sale.transactionId}")))
    }
}
