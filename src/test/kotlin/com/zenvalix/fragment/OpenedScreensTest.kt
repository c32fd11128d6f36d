/*
 * Checks that fragments open inside a bare TestActivity with their binding layouts inflated. It
 * also checks that newInstance factories store their inputs in the arguments under the keys the
 * fragments expose. show() adds a fragment to the activity's content view, so its view exists once
 * show returns.
 */
package com.zenvalix.fragment

import androidx.fragment.app.Fragment
import com.zenvalix.R
import com.zenvalix.activity.TestActivity
import com.zenvalix.fragment.home.SearchFragment
import com.zenvalix.fragment.instagram.StylizationFragment
import com.zenvalix.fragment.product.ProductSizeSubscriptionFragment
import com.zenvalix.navigation.deeplink.uri.ProductSizeSubscriptionUri
import com.zenvalix.testing.ShopAppRule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class OpenedScreensTest {
    @get:Rule
    val app = ShopAppRule()

    private fun show(fragment: Fragment): Fragment {
        val activity = Robolectric.buildActivity(TestActivity::class.java).setup().get()
        // commitNow runs the transaction at once, so requireView works right after it.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return fragment
    }

    @Test
    fun screensWithABindingInflateItsLayoutAndKeepTheirArguments() {
        // show_button can be found only if the binding's layout was inflated.
        assertNotNull(show(PromotionDetailsFragment.newInstance("P1")).requireView().findViewById(R.id.show_button))
        val unification = show(UnificationFragment.newInstance("https://x/u"))
        assertNotNull(unification.requireView().findViewById(R.id.find_out_more))
        assertEquals("https://x/u", unification.requireArguments().getString(UnificationFragment.URL))
        assertNotNull(show(SearchFragment()).view)
    }

    @Test
    fun factoriesKeepTheirArguments() {
        val uri = ProductSizeSubscriptionUri(8L)
        // The second factory argument is passed as null.
        val args = ProductSizeSubscriptionFragment.newInstance(uri, null).requireArguments()
        // The URI is stored as a Serializable and must come back equal to the one passed in.
        assertEquals(uri, args.getSerializable(ProductSizeSubscriptionFragment.URI))
        val stylization = StylizationFragment.newInstance(10L, "https://img/s.jpg").requireArguments()
        assertEquals(10L, stylization.getLong(StylizationFragment.PRODUCT_ID))
        assertEquals("https://img/s.jpg", stylization.getString(StylizationFragment.IMG_URL))
    }
}
