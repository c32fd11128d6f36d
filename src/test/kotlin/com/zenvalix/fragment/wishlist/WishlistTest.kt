/*
 * Exercises the wishlist through a full MainActivity, with the gender set to WOMEN inside the lazy
 * block so it is stored before the activity is built. openWishlist navigates with a deeplink
 * through NavigationManager and returns the list's RecyclerView. row lays the list out first,
 * because findViewHolderForAdapterPosition only finds holders that layout has created. The tests
 * cover deleting down to the empty state, adding to the cart through the size sheet into
 * PurchaseRecommendedFragment, and how the recommended list differs for a guest and a signed-in
 * member.
 */
package com.zenvalix.fragment.wishlist

import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.zenvalix.R
import com.zenvalix.activity.main.MainActivity
import com.zenvalix.adapter.recommended.RecommendedProductsView
import com.zenvalix.fragment.purchaseRecommended.PurchaseRecommendedFragment
import com.zenvalix.model.gender.Gender
import com.zenvalix.navigation.NavigationManager
import com.zenvalix.navigation.deeplink.uri.PurchaseRecommendedProductViewUri
import com.zenvalix.repository.CartRepository
import com.zenvalix.repository.GenderRepository
import com.zenvalix.testing.ShopAppRule
import com.zenvalix.testing.idleUntil
import com.zenvalix.testing.laidOut
import com.zenvalix.testing.saveScreenshot
import com.zenvalix.testing.signInMember
import com.zenvalix.testing.texts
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
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class WishlistTest {
    @get:Rule
    val app = ShopAppRule()

    private val activity by lazy {
        get<GenderRepository>(GenderRepository::class.java).setGender(Gender.WOMEN)
        Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    /**
     * The fragment currently in the main container, or null when none is there.
     */
    private fun top() = activity.supportFragmentManager.findFragmentById(R.id.container)

    private fun openWishlist(): RecyclerView {
        get<NavigationManager>(NavigationManager::class.java).handleDeeplink(activity, Intent(Intent.ACTION_VIEW, Uri.parse("zenvalix:/wishlist")))
        idleUntil { top() is WishListFragment }
        return top()!!.requireView().findViewById(R.id.wishlist_recycler)
    }

    private fun RecyclerView.row(position: Int) = laidOut().findViewHolderForAdapterPosition(position)!!.itemView

    @Test
    fun wishlistFromTheServerDeleteAndTheEmptyState() {
        val list = openWishlist()
        idleUntil { list.laidOut().texts().containsAll(listOf("Znaleziono 2 produkty", "Sukienka midi w kwiaty", "Koszula oxford")) }
        saveScreenshot(activity.window.decorView, "wishlist")

        // Both deletes tap the row at position 1, so the second tap removes the product that moved
        // into that slot after the first delete.
        list.row(1).findViewById<View>(R.id.wishlist_delete).performClick()
        // The deleting message is checked straight after the click, before the server reply comes
        // back.
        assertTrue(activity.window.decorView.texts().contains("Usuwanie produktu z listy życzeń"))
        idleUntil { list.laidOut().texts().contains("Znaleziono 1 produkt") }
        assertFalse(list.texts().contains("Sukienka midi w kwiaty"))
        list.row(1).findViewById<View>(R.id.wishlist_delete).performClick()
        idleUntil { list.laidOut().texts().contains("Twoja lista życzeń jest pusta") }
    }

    @Test
    fun addToCartFromTheWishlistEndsOnThePurchaseRecommendedScreen() {
        val list = openWishlist()
        idleUntil { list.laidOut().texts().contains("Sukienka midi w kwiaty") }
        list.row(1).findViewById<View>(R.id.wishlist_size).performClick()
        val sheet: Dialog = ShadowDialog.getLatestDialog()
        val sizes = sheet.findViewById<LinearLayout>(R.id.size_rows)
        assertEquals(listOf("34", "36", "38", "40"), sizes.texts())
        // The fourth size, 40, is unavailable: choosing it shows a message and keeps the
        // add-to-cart button disabled.
        sizes.getChildAt(3).performClick()
        idleUntil { activity.window.decorView.texts().contains("Ten rozmiar jest niedostępny") }
        assertFalse(sheet.findViewById<View>(R.id.size_add_to_cart).isEnabled)
        sizes.getChildAt(1).performClick()
        sheet.findViewById<View>(R.id.size_add_to_cart).performClick()

        idleUntil { top() is PurchaseRecommendedFragment }
        val screen = top()!!.requireView()
        assertEquals("Sukienka midi w kwiaty", screen.text(R.id.product_name))
        assertEquals("Czerwony", screen.text(R.id.product_color))
        assertEquals("36", screen.text(R.id.product_size))
        // Prices are shown with a decimal comma and a currency suffix, so "149.99" from the data
        // becomes "149,99 zł".
        assertEquals("149,99 zł", screen.text(R.id.product_price))
        assertEquals("199,99 zł", screen.text(R.id.product_old_price))
        val cart = get<CartRepository>(CartRepository::class.java)
        // Reads the cart back from the repository to confirm that exactly one item was added.
        assertEquals(1, cart.fetchCart().blockingGet().response!!.data!!.cart.cartItemList.size)
    }

    private fun View.text(id: Int) = findViewById<android.widget.TextView>(id).text.toString()

    /** The "buyers also bought" texts after buying the product, once they hold the awaited name. */
    private fun recommendedAfterBuying(productId: Long, awaited: String): List<String> {
        // The current top fragment is kept so the wait below requires a new
        // PurchaseRecommendedFragment. The second call happens while an earlier one is still
        // shown.
        val before = top()
        activity.showPurchaseRecommended(PurchaseRecommendedProductViewUri(productId, "Sukienka midi w kwiaty", "Czerwony", "149.99", "199.99", "36", true))
        idleUntil { top() is PurchaseRecommendedFragment && top() !== before }
        val view = top()!!.requireView().laidOut()
        val list = view.findViewById<RecommendedProductsView>(R.id.recommended_list)
        // Layout is redone on every poll, at the sizes given, because the list becomes visible and
        // fills with rows only after its data arrives.
        idleUntil { view.laidOut(); list.visibility == View.VISIBLE && list.rvProducts.laidOut(6000, 1500).texts().contains(awaited) }
        return list.rvProducts.texts()
    }

    @Test
    fun buyersAlsoBoughtIsTheGuestsRecommendationsOrTheProductsCategoryWhenSignedIn() {
        // As a guest, the list must contain the awaited product and must not offer the product
        // just bought.
        val guest = recommendedAfterBuying(1001, "Botki na obcasie")
        assertFalse(guest.contains("Sukienka midi w kwiaty"))

        signInMember()
        // Once signed in, the guest's recommendation is gone and the bought product is still left
        // out.
        val member = recommendedAfterBuying(1001, "Sukienka maxi lniana")
        assertFalse(member.contains("Botki na obcasie") || member.contains("Sukienka midi w kwiaty"))
    }
}
