/*
 * Robolectric tests of NewProductListFragment inside MainActivity against the stub shop server.
 * They cover listing, search, paging, filters, product cards, the wishlist heart and failures. One
 * MainActivity is built lazily for each test, and lists are opened with deeplinks or with
 * showProductListView. The helpers read the fragment in the container, lay out its RecyclerView
 * and collect its texts; the first text is the header with the result count. Data arrives
 * asynchronously, so the tests wait with idleUntil on visible texts.
 */
package com.zenvalix.fragment

import android.content.ClipboardManager
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.zenvalix.R
import com.zenvalix.activity.main.MainActivity
import com.zenvalix.adapter.product.ProductItemViewHolder
import com.zenvalix.model.azaApi.productList.Product
import com.google.gson.Gson
import com.zenvalix.events.EventBus
import com.zenvalix.navigation.NavigationEvent
import com.zenvalix.navigation.NavigationManager
import com.zenvalix.repository.ListingRepo
import com.zenvalix.repository.WishlistRepository
import com.zenvalix.stubs.server.ShopServer
import com.zenvalix.testing.ShopAppRule
import com.zenvalix.testing.idleUntil
import com.zenvalix.testing.laidOut
import com.zenvalix.testing.saveScreenshot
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class ProductListTest {
    @get:Rule
    val app = ShopAppRule()

    /**
     * Lazy, so a test can stop the server before the activity first starts and makes its requests.
     */
    private val activity by lazy { Robolectric.buildActivity(MainActivity::class.java).setup().get() }

    /**
     * The cast fails if the top fragment is not a product list, so the helpers always read the
     * list on top.
     */
    private fun screen() = activity.supportFragmentManager.findFragmentById(R.id.container) as NewProductListFragment

    /**
     * Every read lays the screen out again before finding the list, so rows bound since the last
     * read are included.
     */
    private fun list(): RecyclerView = screen().requireView().laidOut().findViewById(R.id.rv_simple_products)

    private fun texts() = list().texts()

    /**
     * Keeps only product rows: the safe cast drops rows with other holder types, such as the
     * header and the end marker.
     */
    private fun cards() = (0 until list().childCount).mapNotNull { list().getChildViewHolder(list().getChildAt(it)) as? ProductItemViewHolder }

    private fun openDresses() {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("zenvalix:/product_list?categoryId=2&title=Sukienki"))
        get<NavigationManager>(NavigationManager::class.java).handleDeeplink(activity, intent)
        // The dresses category has four products on the stub server, so this header shows that the
        // list has loaded.
        idleUntil { texts().firstOrNull() == "Znaleziono 4 produkty" }
    }

    private fun visible(id: Int) = screen().requireView().findViewById<View>(id).visibility == View.VISIBLE

    @Test
    fun categoryDeeplinkAndSearchListTheServersProductsWithTheirCouponsAndHotDeal() {
        openDresses()
        assertEquals(4, cards().size)
        // Regular, lowest-in-30-days and coupon prices must all show, along with the members-only
        // note and the end marker.
        assertTrue(texts().containsAll(listOf("149,99 zł", "Najniższa cena z 30 dni: 199,99 zł", "249,99 zł", "212,49 zł z kodem LATO15", "179,99 zł",
            "143,99 zł z kodem KLUB20", "Kod tylko dla członków Renee Girls Club", "119,99 zł", "To już wszystkie produkty")))
        saveScreenshot(activity.window.decorView, "product-list")
        // Tapping the second card's coupon price copies its code, LATO15, to the clipboard and
        // shows a toast.
        cards()[1].itemView.findViewById<View>(R.id.coupon_price).performClick()
        assertEquals("LATO15", activity.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text)
        assertEquals("Kod kuponu skopiowany do schowka", ShadowToast.getTextOfLatestToast())

        // Searching "bluzka" returns three products, and the cards keep the server's order of
        // prices.
        activity.showProductListView("bluzka")
        idleUntil { texts().firstOrNull() == "Znaleziono 3 produkty" }
        assertEquals(listOf("99,99 zł", "89,99 zł", "79,99 zł"), cards().map { it.tvPrice.text.toString() })
        assertTrue(cards()[1].itemView.findViewById<View>(R.id.hot_deal_bar).visibility == View.VISIBLE && texts().contains("Gorący strzał"))
        assertEquals(View.INVISIBLE, cards()[0].itemView.findViewById<LinearLayout>(R.id.product_labels).getChildAt(0).visibility)
        saveScreenshot(activity.window.decorView, "product-list-hot-deal")
    }

    @Test
    fun scrollingNearTheEndLoadsTheNextPageUntilTheLast() {
        // Category 1 has seven products, split over two pages.
        activity.showProductListView(1, "Odzież damska", null, null)
        val collection = get<ListingRepo>(ListingRepo::class.java).productCollection
        // the header, the 7 products of both pages and the end marker
        idleUntil { texts().firstOrNull() == "Znaleziono 7 produktów" && list().adapter!!.itemCount == 9 }
        // Scrolling to the end marker at position 8 and laying out again must not load past page
        // 2. The collection reports page 2 and no next page.
        list().scrollToPosition(8)
        list().laidOut()
        assertEquals(2, collection.currentPageNumber)
        assertFalse(collection.canLoadNextPage())
        assertTrue(texts().contains("To już wszystkie produkty"))
        assertEquals("79,99 zł", cards().last().tvPrice.text.toString())
    }

    @Test
    fun aFilterTappedWhileTheNextPageLoadsStillReloadsTheList() {
        activity.showProductListView(1, "Odzież damska", null, null)
        val main = shadowOf(Looper.getMainLooper())
        // True once the list's adapter holds 7 items. Every step is a safe call because the
        // fragment, its view or its adapter may not exist yet.
        fun shown() = (activity.supportFragmentManager.findFragmentById(R.id.container) as? NewProductListFragment)
            ?.view?.findViewById<RecyclerView>(R.id.rv_simple_products)?.adapter?.itemCount == 7
        // A ten-second limit, so the loop fails through check instead of spinning forever.
        val end = System.currentTimeMillis() + 10_000
        while (!shown()) { // main-loop tasks one by one, up to the first page, before its layout
            check(System.currentTimeMillis() < end)
            // When nothing is queued, the thread sleeps 5 ms so answers from other threads can
            // post their tasks.
            if (main.isIdle) Thread.sleep(5) else main.runOneTask()
        }
        // Holding the server's lock keeps the next page's answer back while the filter is tapped
        synchronized(app.server) {
            // isLoadingData is polled inside the lock, where the held-back answer cannot turn it
            // false.
            idleUntil { screen().isLoadingData }
            // single fails unless exactly one chip reads "Sukienki".
            val chips = list().findViewById<LinearLayout>(R.id.filters)
            (0 until chips.childCount).map { chips.getChildAt(it) }.single { it.texts() == listOf("Sukienki") }.performClick()
            // Runs the click's main-thread work while the page answer is still held back. The lock
            // is released only afterwards.
            main.idle()
        }
        // Once the lock is released, the filtered list must still load with the dresses' four
        // products.
        idleUntil { texts().firstOrNull() == "Znaleziono 4 produkty" }
    }

    @Test
    fun aReboundCardShowsTheNewProductsOwnPriceSwatchesLabelsAndHeart() {
        openDresses()
        val card = cards()[0]
        // Picks the first card's second colour, which sets state that rebinding must replace.
        card.itemView.findViewById<LinearLayout>(R.id.colorContainer).getChildAt(1).performClick()
        card.bind(cards()[1].data) // "Sukienka maxi lniana", one colour
        val wishlist = get<WishlistRepository>(WishlistRepository::class.java)
        // Adds product 1003 to the wishlist and waits for the repository to see it, then refreshes
        // the heart of the card now showing 1003.
        wishlist.addOrRemoveProductFromWishlist(1003).blockingGet()
        idleUntil { wishlist.isProductInWishlist(1003) }
        card.updateWishlistIcon()
        assertTrue(card.itemView.findViewById<View>(R.id.btn_simple_product_wishlist).isSelected)

        // A minimal product made from JSON, with no colours, labels or coupon, to check that
        // rebinding clears what the earlier product set.
        card.bind(Gson().fromJson("""{"id": 9001, "name": "Pasek", "price": 59.99, "sell_price": 59.99}""", Product::class.java))
        assertEquals("59,99 zł", card.tvPrice.text.toString())
        val swatches = card.itemView.findViewById<LinearLayout>(R.id.colorContainer)
        // The card has nine swatch slots and three label slots. Every swatch must be GONE and
        // every label INVISIBLE.
        assertEquals(List(9) { View.GONE }, (0 until 9).map { swatches.getChildAt(it).visibility })
        val labels = card.itemView.findViewById<LinearLayout>(R.id.product_labels)
        assertEquals(List(3) { View.INVISIBLE }, (0 until 3).map { labels.getChildAt(it).visibility })
        assertEquals(View.GONE, card.itemView.findViewById<View>(R.id.coupon_container).visibility)
        // The test passes only if a click on this hidden swatch does not throw.
        swatches.getChildAt(0).performClick()
    }

    @Test
    fun emptySearchShowsTheNoProductsView() {
        // "parasol" has no products on the stub server.
        activity.showProductListView("parasol")
        idleUntil { visible(R.id.search_results_no_products) }
        assertFalse(visible(R.id.rv_simple_products))
    }

    @Test
    fun failedPageShowsTheErrorAndRefreshLoadsAgain() {
        // The port is kept so that a new server can start on the address the app already uses.
        val port = app.server.port()
        app.server.stop()
        // The lazy activity is created here, after the stop, so its first product request fails.
        activity.showProductListView(2, "Sukienki", null, null)
        idleUntil { activity.window.decorView.texts().contains("Nie udało się pobrać produktów") && visible(R.id.fab_refresh) }
        // try/finally stops this second server even when the wait fails.
        val server = ShopServer.start(port)
        try {
            screen().requireView().findViewById<View>(R.id.fab_refresh).performClick()
            idleUntil { texts().firstOrNull() == "Znaleziono 4 produkty" && visible(R.id.rv_simple_products) }
        } finally {
            server.stop()
        }
    }

    @Test
    fun aCardTapSendsTheProductDeeplinkOfItsSelectedColour() {
        openDresses()
        val sent = mutableListOf<Uri>()
        // Records every deeplink event posted on EventBus during the tap. dispose ends the
        // recording before the asserts.
        val listening = EventBus.listen(NavigationEvent.DeeplinkEvent::class.java).subscribe { sent.add(it.uri) }
        // Selecting the second colour makes the tap send that colour's product, 1002.
        val card = cards().first()
        (card.itemView.findViewById<LinearLayout>(R.id.colorContainer).getChildAt(1)).performClick()
        card.image.performClick()
        listening.dispose()
        // single fails if the tap sent no deeplink or more than one.
        assertEquals("/product_view", sent.single().path)
        assertEquals("1002", sent.single().getQueryParameter("id"))
        assertEquals("false", sent.single().getQueryParameter("isHotDeal"))
    }

    @Test
    fun theHeartAddsAndRemovesTheColourShownAndAnErrorTurnsItBack() {
        openDresses()
        val wishlist = get<WishlistRepository>(WishlistRepository::class.java)
        fun heart() = cards()[1].itemView.findViewById<View>(R.id.btn_simple_product_wishlist)
        // Reads the wishlist's product ids from the server, to compare them with the local state.
        fun onServer() = wishlist.fetchWishlist().blockingGet().response!!.data!!.products!!.map { it.id }
        val first = cards()[0].itemView
        first.findViewById<LinearLayout>(R.id.colorContainer).getChildAt(1).performClick()
        assertFalse(first.findViewById<View>(R.id.btn_simple_product_wishlist).isSelected)
        // With its second colour shown, the first card's heart adds 1002. The next check also
        // expects 1001 in the wishlist and the heart selected.
        first.findViewById<View>(R.id.btn_simple_product_wishlist).performClick()
        idleUntil { wishlist.isProductInWishlist(1002) }
        assertTrue(wishlist.isProductInWishlist(1001) && first.findViewById<View>(R.id.btn_simple_product_wishlist).isSelected)

        // The second card's heart toggles 1003: one tap adds it locally and on the server, and the
        // next tap removes it from both.
        heart().performClick()
        idleUntil { wishlist.isProductInWishlist(1003) }
        assertTrue(heart().isSelected)
        assertTrue(onServer().contains(1003L))
        heart().performClick()
        idleUntil { !wishlist.isProductInWishlist(1003) }
        assertFalse(heart().isSelected)
        assertFalse(onServer().contains(1003L))

        // The next /wishlist/1003 request is answered with 500. The message must show, and the
        // heart must turn back to unselected.
        app.server.failNext("/wishlist/1003", 500, "Nie udało się zapisać listy życzeń")
        heart().performClick()
        idleUntil { activity.window.decorView.texts().contains("Nie udało się zapisać listy życzeń") }
        assertFalse(heart().isSelected)
    }

    @Test
    fun withTwoListsStackedOneFilterTapMakesOneRequestForTheListOnTop() {
        // Stacks a second list over the dresses, so two list fragments exist at once.
        openDresses()
        activity.showProductListView(1, "Odzież damska", null, null)
        idleUntil { texts().firstOrNull() == "Znaleziono 7 produktów" }
        val chips = list().findViewById<LinearLayout>(R.id.filters)
        (0 until chips.childCount).map { chips.getChildAt(it) }.single { it.texts() == listOf("Bluzki") }.performClick()
        idleUntil { texts().firstOrNull() == "Znaleziono 3 produkty" }
        // The sleep and a final idle let any extra request from the lower list arrive before
        // requests are counted.
        Thread.sleep(300)
        idleUntil { true }
        // Only one /products request containing filter=3 may have reached the server.
        assertEquals(1, app.server.queries("/products").count { it.contains("filter=3") })
    }
}
