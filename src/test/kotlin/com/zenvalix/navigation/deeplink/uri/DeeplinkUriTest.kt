/*
 * Checks the deeplink URI classes. Each one is turned into a URI with generateUri and read back
 * with its companion's extractFromUri, and the result must equal the original. Round trips go
 * through toString and Uri.parse, so the written string form is tested as well. Parsing bare paths
 * checks the defaults used when query values are missing.
 */
package com.zenvalix.navigation.deeplink.uri

import android.net.Uri
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DeeplinkUriTest {
    /**
     * Stops Koin after each test so that the next test's Application can start it again.
     */
    @After
    fun stopApp() = stopKoin()


    @Test
    fun productViewUriRoundTripAndDefaults() {
        val uri = ProductViewUri(42L, "https://img/p.jpg", true).generateUri()
        assertEquals("zenvalix", uri.scheme)
        // Round trip through the text form, keeping the id, the photo and the flag.
        assertEquals(ProductViewUri(42L, "https://img/p.jpg", true), ProductViewUri.extractFromUri(Uri.parse(uri.toString())))
        // photo left out: read back as "", missing id as 0
        assertEquals(ProductViewUri(7L, "", false), ProductViewUri.extractFromUri(ProductViewUri(7L, null, false).generateUri()))
        // A bare path with no query gives id 0, an empty photo and false.
        assertEquals(ProductViewUri(0L, "", false), ProductViewUri.extractFromUri(Uri.parse("zenvalix:/product_view")))
    }

    @Test
    fun productListViewUriRoundTripAndDefaults() {
        // The trailing null stays null through the round trip, and the params list keeps its
        // order.
        val full = ProductListViewUri(12, "Sukienki", listOf("color=red", "size=M"), "/sukienki", null)
        assertEquals(full, ProductListViewUri.extractFromUri(Uri.parse(full.generateUri().toString())))
        // A search on its own leaves the category null and the params as an empty list rather than
        // null.
        val search = ProductListViewUri.extractFromUri(ProductListViewUri(search = "buty").generateUri())
        assertEquals("buty", search.search)
        assertNull(search.categoryId)
        assertEquals(emptyList<String>(), search.params)
    }

    @Test
    fun purchaseRecommendedProductViewUriRoundTripAndDefaults() {
        val full = PurchaseRecommendedProductViewUri(5L, "Bluzka", "czarny", "99.99", "129.99", "M", true)
        assertEquals(full, PurchaseRecommendedProductViewUri.extractFromUri(Uri.parse(full.generateUri().toString())))
        // A default instance survives the round trip unchanged, and its isClothesType stays false.
        val empty = PurchaseRecommendedProductViewUri.extractFromUri(PurchaseRecommendedProductViewUri().generateUri())
        assertEquals(PurchaseRecommendedProductViewUri(), empty)
        assertFalse(empty.isClothesType)
    }

    @Test
    fun screenUrisRoundTripAndDefaults() {
        val all = listOf(
            AddProductReviewUri(3L), GalleryActivityUri(4L), OrderDetailsUri(5L), PendingReturnUri(6L),
            ProductReviewsUri(7L), ProductSizeSubscriptionUri(8L), ReturnsUri(9L), UnificationUri("https://x/u"),
            FiltersStateUri(true), PromotionDetailsUri("P1"), StylizationUri(10L, "https://img/s.jpg"),
            ReplacementInfoUri(listOf("Bluzka", "Spódnica"))
        )
        // The companions must stay in the same order as the values above. zip pairs them by
        // position and stops at the shorter list, so a missing entry would silently drop a check.
        val factories = listOf(
            AddProductReviewUri, GalleryActivityUri, OrderDetailsUri, PendingReturnUri, ProductReviewsUri,
            ProductSizeSubscriptionUri, ReturnsUri, UnificationUri, FiltersStateUri, PromotionDetailsUri,
            StylizationUri, ReplacementInfoUri
        )
        all.zip(factories).forEach { (value, factory) ->
            assertEquals(value, factory.extractFromUri(Uri.parse(value.generateUri().toString())))
        }
        // The path is written as /promotion_details.
        assertEquals("/promotion_details", PromotionDetailsUri("P1").generateUri().path)
        // Order details without an id read back as the default instance.
        assertEquals(OrderDetailsUri(), OrderDetailsUri.extractFromUri(Uri.parse("zenvalix:/order_details")))
        // Missing query values give a null url and a false open flag.
        assertNull(UnificationUri.extractFromUri(Uri.parse("zenvalix:/unification")).url)
        assertFalse(FiltersStateUri.extractFromUri(Uri.parse("zenvalix:/filters")).open)
        // Replacement info without names gives null for the whole result, not an instance with an
        // empty list.
        assertNull(ReplacementInfoUri.extractFromUri(Uri.parse("zenvalix:/replacement_info")))
    }
}
