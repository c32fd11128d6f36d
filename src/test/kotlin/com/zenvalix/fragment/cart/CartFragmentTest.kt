package com.zenvalix.fragment.cart

import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zenvalix.R
import com.zenvalix.activity.TestActivity
import com.zenvalix.adapter.cart.CartFragmentAdapter.Companion.CART_ITEM
import com.zenvalix.adapter.cart.CartFragmentAdapter.Companion.EMPTY
import com.zenvalix.adapter.cart.CartFragmentAdapter.Companion.RECOMENDED
import com.zenvalix.adapter.cart.CartFragmentAdapter.Companion.POINTS_ITEM
import com.zenvalix.adapter.cart.CartFragmentAdapter.Companion.PROMOTION_ITEM
import com.zenvalix.adapter.cart.CartFragmentAdapter.Companion.SUMMARY
import com.zenvalix.repository.CartRepository
import com.zenvalix.testing.ShopAppRule
import com.zenvalix.testing.idleUntil
import com.zenvalix.testing.saveScreenshot
import com.zenvalix.testing.signInAsMember
import com.zenvalix.util.ui.editText.EditTextFloatingHintB2b2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class CartFragmentTest {
    @get:Rule
    val app = ShopAppRule()

    private fun showCart(): CartFragment {
        val activity = Robolectric.buildActivity(TestActivity::class.java).setup().get()
        val fragment = CartFragment.newInstance("KOD10")
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return fragment
    }

    private fun repo() = get<CartRepository>(CartRepository::class.java)

    private fun CartFragment.row(type: Int): android.view.View {
        val list = requireView().findViewById<RecyclerView>(R.id.cartRecycler)
        list.measure(0, 0); list.layout(0, 0, 1080, 20000)
        return list.findViewHolderForAdapterPosition(adapter.getSections().indexOf(type))!!.itemView
    }

    private fun total() = repo().cart.value!!.cart.tp

    @Test
    fun emptyCartShowsTheEmptyRowAndRecommendations() {
        val cart = showCart()
        idleUntil { cart.adapter.getSections() == listOf(EMPTY, RECOMENDED) }
        assertEquals("KOD10", cart.requireArguments().getString(CartFragment.CODE))
    }

    @Test
    fun cartWithItemsShowsTheServersSummary() {
        repo().addToCart(101).blockingGet()
        repo().addToCart(103, quantity = 2).blockingGet()
        val cart = showCart()
        idleUntil { cart.adapter.getSections().count { it == CART_ITEM } == 2 }
        assertEquals(3, repo().cartCount.value)
        assertEquals(199.99 + 2 * 129.0, total(), 0.001)
        val summary = cart.adapter.getSections().withIndex().filter { it.value == SUMMARY }
        assertEquals(listOf("Wartość produktów", "Rabat", "Dostawa", "Do zapłaty"), summary.map {
            (cart.row(SUMMARY).parent as RecyclerView).findViewHolderForAdapterPosition(it.index)!!.itemView.findViewById<TextView>(R.id.title).text.toString()
        })
        saveScreenshot(cart.requireView(), "cart-with-items")
    }

    @Test
    fun pointsAppliedAndRemovedChangeTheTotal() {
        app.signInAsMember()
        repo().addToCart(101).blockingGet()
        val cart = showCart()
        idleUntil { POINTS_ITEM in cart.adapter.getSections() }
        val before = total()
        cart.row(POINTS_ITEM).findViewById<EditTextFloatingHintB2b2>(R.id.points_edit_text).setText("50")
        cart.row(POINTS_ITEM).findViewById<Button>(R.id.submit_points).performClick()
        idleUntil { total() < before }
        assertEquals(before - 50, total(), 0.001)
        idleUntil { cart.row(POINTS_ITEM).findViewById<Button>(R.id.submit_points).text == "Usuń" }
        cart.row(POINTS_ITEM).findViewById<Button>(R.id.submit_points).performClick()
        idleUntil { total() == before }
    }

    @Test
    fun pointsOverTheLimitShowTheServersMessage() {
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
        val extras = cart.row(PROMOTION_ITEM).findViewById<RecyclerView>(R.id.extraProducts)
        extras.measure(0, 0); extras.layout(0, 0, 1080, 600)
        extras.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.addToCartButton).performClick()
        idleUntil { cart.adapter.getSections().count { it == CART_ITEM } == 2 }
        assertTrue(repo().cart.value!!.cart.cartItemList.any { it.productId == 104L })
    }
}
