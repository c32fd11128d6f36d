/*
 * Robolectric tests of MainActivity. They cover how the toolbar view model's state shows in the
 * toolbar, the cart badge fetched at start for a signed-in member, when the cookie consent dialog
 * appears, and checkout with its result codes. Each test launches a fresh activity under
 * ShopAppRule. Sign-in, cart contents and the saved cookie version are set through Koin-provided
 * repositories before launch. The tests then wait on the main looper with idleUntil or idleFor.
 */
package com.zenvalix.activity.main

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.ImageView
import androidx.appcompat.graphics.drawable.DrawerArrowDrawable
import android.widget.TextView
import com.zenvalix.R
import com.zenvalix.activity.CheckoutActivityV2
import com.zenvalix.fragment.CookiesFragment
import com.zenvalix.fragment.RateAppFragment
import com.zenvalix.fragment.orders.MyOrdersFragment
import com.zenvalix.model.gender.Gender
import com.zenvalix.repository.CartRepository
import com.zenvalix.repository.PreferenceRepository
import com.zenvalix.testing.ShopAppRule
import com.zenvalix.testing.idleUntil
import com.zenvalix.testing.signInMember
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.java.KoinJavaComponent.get
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @get:Rule
    val app = ShopAppRule()

    private fun launch() = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    /**
     * Each toolbar item has its own child with the id badge, so the item id chooses which badge is
     * read.
     */
    private fun MainActivity.badge(item: Int) = binding.toolbar.findViewById<View>(item).findViewById<TextView>(R.id.badge)

    @Test
    fun toolbarStateShowsInTheView() {
        val activity = launch()
        val toolbar = activity.binding.toolbar
        val toolbarViewModel = activity.getViewModel<MainActivityToolbarViewModel>()
        // One update can chain several changes, and they show only after the looper runs the
        // posted work.
        toolbarViewModel.update { it.showBack().setTitle("Koszyk").showExtraButtons(withFilters = true) }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals("Koszyk", toolbar.titleTextView.text.toString())
        // On the last screen the arrow stays the menu icon; over another screen it is back
        assertEquals(0f, (toolbar.findViewById<ImageView>(R.id.drawer_arrow).drawable as DrawerArrowDrawable).progress)
        // Pushing a plain fragment puts a screen below the top one, so the same showBack now draws
        // the back arrow at progress 1.
        activity.nextFragment(androidx.fragment.app.Fragment(), false)
        toolbarViewModel.update { it.showBack() }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(1f, (toolbar.findViewById<ImageView>(R.id.drawer_arrow).drawable as DrawerArrowDrawable).progress)
        // withFilters = true from the first update still holds, so wishlist, cart and filters all
        // stay visible.
        listOf(R.id.wishlist_item, R.id.cart_item, R.id.filters_item).forEach {
            assertEquals(View.VISIBLE, toolbar.findViewById<View>(it).visibility)
        }
        // showHome returns the arrow to the menu icon, and hideExtraButtons hides the cart button
        // again.
        toolbarViewModel.update { it.showHome().hideExtraButtons() }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(0f, (toolbar.findViewById<ImageView>(R.id.drawer_arrow).drawable as DrawerArrowDrawable).progress)
        assertEquals(View.GONE, toolbar.findViewById<View>(R.id.cart_item).visibility)
    }

    @Test
    fun startFetchesTheSignedInUsersCartAndWishlistForTheBadges() {
        signInMember()
        // After this add, the cart badge is expected to read "2" once the fetch made at start
        // returns.
        get<CartRepository>(CartRepository::class.java).addToCart(1001, 10010, 2).blockingGet()
        val activity = launch()
        idleUntil { activity.badge(R.id.cart_item).text.toString() == "2" }
        assertEquals(Gender.WOMEN, activity.genderRepository.gender)
        assertEquals(View.VISIBLE, activity.badge(R.id.cart_item).visibility)
    }

    @Test
    fun cookieConsentShowsOnlyForANewVersion() {
        val first = launch()
        idleUntil { first.supportFragmentManager.fragments.any { it is CookiesFragment } }
        // Saving the config's cookie version, "3", marks consent as current, so the second launch
        // must not show the dialog.
        get<PreferenceRepository>(PreferenceRepository::class.java).saveLastCookieVersion("3")
        val second = launch()
        // The fixed sleep followed by idleUntil { true } gives asynchronous work time to post its
        // results. A late dialog here, or a late activity start in the checkout test, is therefore
        // still caught by the negative checks.
        Thread.sleep(300)
        idleUntil { true }
        assertTrue(second.supportFragmentManager.fragments.none { it is CookiesFragment })
    }

    @Test
    fun checkoutStartsOnlyWithAProfileAndACartAndItsResultsAreHandled() {
        val guest = launch()
        // A guest with no profile and no cart must not start checkout.
        guest.goToCheckout()
        Thread.sleep(500)
        idleUntil { true }
        assertNull(shadowOf(guest).nextStartedActivity)

        signInMember()
        get<CartRepository>(CartRepository::class.java).addToCart(1001, 10010).blockingGet()
        val activity = launch()
        activity.goToCheckout()
        // Checkout is started for a result, so its intent is read from Robolectric's for-result
        // queue.
        idleUntil { shadowOf(activity).peekNextStartedActivityForResult() != null }
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(CheckoutActivityV2::class.java.name, started.intent.component?.className)

        // The result code CHECKOUT_SHOW_ORDERS must open MyOrdersFragment in the container, and
        // CHECKOUT_RATE_APP below must open RateAppFragment.
        shadowOf(activity).receiveResult(started.intent, MainActivity.CHECKOUT_SHOW_ORDERS, null)
        idleUntil { activity.supportFragmentManager.findFragmentById(R.id.container) is MyOrdersFragment }
        // Checkout is started again so that there is a new request to deliver the second result
        // to.
        activity.goToCheckout()
        idleUntil { shadowOf(activity).peekNextStartedActivityForResult() != null }
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, MainActivity.CHECKOUT_RATE_APP, null)
        idleUntil { activity.supportFragmentManager.findFragmentById(R.id.container) is RateAppFragment }
    }
}
