/*
 * Robolectric tests of CartFragment against the stub server: each test puts products in the cart
 * through the CartRepository taken from Koin, shows the fragment, then polls until the adapter's
 * list of section types holds what it expects. row() turns a section type into the view of its
 * first row, and total() reads the amount to pay from the repository's cart, so checks cover both
 * the screen and the data behind it. Sign-in, when a test needs it, runs before products are
 * added.
 */
package com.zenvalix.fragment.cart

import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zenvalix.R
import com.zenvalix.activity.TestActivity
import com.zenvalix.adapter.cart.CartFragmentAdapter.Companion.CART_ITEM
import com.zenvalix.adapter.cart.CartFragmentAdapter.Companion.COUPON_ITEM
import com.zenvalix.adapter.cart.CartFragmentAdapter.Companion.FAST_DELIVERY_ALERT
import com.zenvalix.adapter.cart.CartFragmentAdapter.Companion.HOT_DEAL_ITEM
import com.zenvalix.adapter.cart.CartFragmentAdapter.Companion.EMPTY
import com.zenvalix.adapter.cart.CartFragmentAdapter.Companion.RECOMENDED
import com.zenvalix.adapter.cart.CartFragmentAdapter.Companion.POINTS_ITEM
import com.zenvalix.adapter.cart.CartFragmentAdapter.Companion.PROMOTION_ITEM
import com.zenvalix.adapter.cart.CartFragmentAdapter.Companion.SUMMARY
import com.zenvalix.repository.CartRepository
import com.zenvalix.testing.ShopAppRule
import com.zenvalix.testing.idleUntil
import com.zenvalix.testing.typeKeys
import com.zenvalix.testing.laidOut
import com.zenvalix.testing.signInNonMember
import com.zenvalix.testing.texts
import com.zenvalix.testing.saveScreenshot
import com.zenvalix.testing.signInAsMember
import com.zenvalix.util.ui.editText.EditTextFloatingHintB2b2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * Native graphics and one fixed 411x891dp xhdpi screen keep layout and screenshots the same size
 * in each test.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class CartFragmentTest {
    @get:Rule
    val app = ShopAppRule()

    private fun showCart(): CartFragment {
        val activity = Robolectric.buildActivity(TestActivity::class.java).setup().get()
        // Each call builds a new TestActivity and adds the fragment with the code KOD10 to
        // android.R.id.content; commitNow makes its view available at once.
        val fragment = CartFragment.newInstance("KOD10")
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return fragment
    }

    private fun repo() = get<CartRepository>(CartRepository::class.java)

    private fun CartFragment.row(type: Int): android.view.View {
        val list = requireView().findViewById<RecyclerView>(R.id.cartRecycler)
        // A 20000-pixel-tall layout binds every row, not only those a real screen would show, so
        // sections far down the list have view holders.
        list.measure(0, 0); list.layout(0, 0, 1080, 20000)
        // indexOf gives the first position of that type; an absent section gives -1, no view
        // holder and a failing !!.
        return list.findViewHolderForAdapterPosition(adapter.getSections().indexOf(type))!!.itemView
    }

    /**
     * Throws if the repository has no cart loaded yet.
     */
    private fun total() = repo().cart.value!!.cart.totalToPay

    @Test
    fun emptyCartShowsTheEmptyRowAndRecommendations() {
        val cart = showCart()
        // With nothing added, the sections must be exactly the empty row followed by
        // recommendations.
        idleUntil { cart.adapter.getSections() == listOf(EMPTY, RECOMENDED) }
        assertEquals("KOD10", cart.requireArguments().getString(CartFragment.CODE))
    }

    @Test
    fun cartWithItemsShowsTheServersSummary() {
        repo().addToCart(101).blockingGet()
        repo().addToCart(103, quantity = 2).blockingGet()
        val cart = showCart()
        // Waits for two CART_ITEM sections, one per product, although three units were added.
        idleUntil { cart.adapter.getSections().count { it == CART_ITEM } == 2 }
        assertEquals(3, repo().cartCount.value)
        // 199.99 + 2 × 129.0 = 457.99; the doubles are compared within 0.001.
        assertEquals(199.99 + 2 * 129.0, total(), 0.001)
        // Keeps the adapter position of every SUMMARY section; each is then looked up in the
        // RecyclerView that row() has just laid out, to read the titles in order.
        val summary = cart.adapter.getSections().withIndex().filter { it.value == SUMMARY }
        assertEquals(listOf("Wartość produktów", "Rabat", "Dostawa", "Do zapłaty"), summary.map {
            (cart.row(SUMMARY).parent as RecyclerView).findViewHolderForAdapterPosition(it.index)!!.itemView.findViewById<TextView>(R.id.title).text.toString()
        })
        saveScreenshot(cart.requireView(), "cart-with-items")
    }

    @Test
    fun pointsAppliedAndRemovedChangeTheTotal() {
        // A member is signed in before the cart is shown; the test then waits for the points row.
        app.signInAsMember()
        repo().addToCart(101).blockingGet()
        val cart = showCart()
        idleUntil { POINTS_ITEM in cart.adapter.getSections() }
        val before = total()
        fun field() = cart.row(POINTS_ITEM).findViewById<EditTextFloatingHintB2b2>(R.id.points_edit_text)
        // The points field is editable before any points are applied.
        assertTrue(field().editText.isEnabled)
        field().editText.typeKeys("50")
        cart.row(POINTS_ITEM).findViewById<Button>(R.id.submit_points).performClick()
        idleUntil { total() < before }
        // Applying 50 points lowers the total by exactly 50.
        assertEquals(before - 50, total(), 0.001)
        // The same button then turns into the removal button, and the field is locked while points
        // are applied.
        idleUntil { cart.row(POINTS_ITEM).findViewById<Button>(R.id.submit_points).text == "Usuń" }
        assertFalse(field().editText.isEnabled)
        saveScreenshot(cart.row(POINTS_ITEM), "cart-points")
        // A second click on that button removes the points, so the total and the field's enabled
        // state return to where they were.
        cart.row(POINTS_ITEM).findViewById<Button>(R.id.submit_points).performClick()
        idleUntil { total() == before }
        idleUntil { field().editText.isEnabled }
    }

    @Test
    fun pointsOverTheLimitShowTheServersMessage() {
        // The member has only 40 points, so the request for 100 must be refused, and the server's
        // message reaches the view model's error.
        app.signInAsMember(points = 40)
        repo().addToCart(101).blockingGet()
        val cart = showCart()
        idleUntil { POINTS_ITEM in cart.adapter.getSections() }
        cart.row(POINTS_ITEM).findViewById<EditTextFloatingHintB2b2>(R.id.points_edit_text).setText("100")
        cart.row(POINTS_ITEM).findViewById<Button>(R.id.submit_points).performClick()
        idleUntil { cart.viewModel.error.value != null }
        assertEquals("Możesz wykorzystać najwyżej 40 pkt", cart.viewModel.error.value)
    }

    @Test
    fun promotionProductIsAddedToTheCart() {
        repo().addToCart(102).blockingGet()
        val cart = showCart()
        idleUntil { PROMOTION_ITEM in cart.adapter.getSections() }
        // The nested product list is laid out at 1080x600 so its first card is bound; card() is
        // re-read on each use so it reflects the current rows.
        fun card() = cart.row(PROMOTION_ITEM).findViewById<RecyclerView>(R.id.extraProducts).laidOut(1080, 600).findViewHolderForAdapterPosition(0)!!.itemView
        // Title, new price and old price of the promoted product, in that order.
        assertEquals(listOf("Skarpetki w prążki", "9,99 zł", "19,99 zł"), listOf(R.id.title, R.id.price_new, R.id.price_old).map { card().findViewById<TextView>(it).text.toString() })
        card().findViewById<TextView>(R.id.addToCartButton).performClick()
        idleUntil { cart.adapter.getSections().count { it == CART_ITEM } == 2 }
        // The promoted product 104 lands in the cart at 9.99, the new price, not the old one.
        assertEquals(9.99f, repo().cart.value!!.cart.cartItemList.single { it.productId == 104L }.price, 0.001f)
        // Its add button is disabled once the product is in the cart.
        idleUntil { !card().findViewById<TextView>(R.id.addToCartButton).isEnabled }
    }

    @Test
    fun hotDealCouponAndAlertsComeFromTheData() {
        signInNonMember()
        repo().addToCart(101).blockingGet()
        // Product 1008 is added next to 101; the hot deal, coupon and delivery sections checked
        // below come from the server's data, not from anything set here.
        repo().addToCart(1008).blockingGet()
        val cart = showCart()
        idleUntil { HOT_DEAL_ITEM in cart.adapter.getSections() }
        assertEquals("Bluzka satynowa", cart.row(HOT_DEAL_ITEM).findViewById<TextView>(R.id.item_name).text.toString())
        assertTrue(cart.row(COUPON_ITEM).texts().contains("Kupon OLA15"))
        assertTrue(cart.row(FAST_DELIVERY_ALERT).texts().contains("Zamów do 14:00, a wyślemy jeszcze dziś."))
        // 199.99 + 89.99 - 15 + 14.99 = 289.97, compared with the repository's total within 0.001.
        assertEquals(199.99 + 89.99 - 15 + 14.99, total(), 0.001)
        // The return link is built on the stub server's base URL, so the expected value follows
        // whatever port that server uses.
        assertEquals(app.server.baseUrl() + "docs/zwroty", repo().cart.value!!.cart.returnDescription!!.link)
        // Laid out 4000 pixels tall before saving, so the screenshot holds more than one screen of
        // sections.
        saveScreenshot(cart.requireView().laidOut(1080, 4000), "cart-hot-deal-coupon")
    }
}
