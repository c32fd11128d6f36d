/*
 * Drives the app's deeplink handling end to end. A MainActivity is built under Robolectric, and
 * ACTION_VIEW intents with zenvalix: URIs are passed through NavigationManager.handleDeeplink. The
 * tests then read the fragment in R.id.container, the back stack, or the next started activity.
 * Sign-in state is set before the activity starts, either as a stored token or by a real sign-in
 * against the replacement server that ShopAppRule runs. Every send idles the main looper, so
 * committed fragment transactions have run before anything is checked.
 */
package com.zenvalix.navigation

import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.fragment.app.Fragment
import com.zenvalix.R
import com.zenvalix.activity.NewSignActivity
import com.zenvalix.activity.TableSizesActivity
import com.zenvalix.activity.main.MainActivity
import com.zenvalix.fragment.AboutEkomiFragment
import com.zenvalix.fragment.AppSettingsFragment
import com.zenvalix.fragment.ChatWebViewFragment
import com.zenvalix.fragment.CookiesSettingsFragment
import com.zenvalix.fragment.LanguagePickerFragment
import com.zenvalix.fragment.LoyalInfoFragment
import com.zenvalix.fragment.NewProductListFragment
import com.zenvalix.fragment.NewsletterFragment
import com.zenvalix.fragment.OpenSourceLicensesFragment
import com.zenvalix.fragment.PromotionDetailsFragment
import com.zenvalix.fragment.PromotionFragment
import com.zenvalix.fragment.RateAppFragment
import com.zenvalix.fragment.ReplacementInfoFragment
import com.zenvalix.fragment.SendAppOpinionFragment
import com.zenvalix.fragment.UnificationFragment
import com.zenvalix.fragment.address.AddressFormFragment
import com.zenvalix.fragment.address.AddressesFragment
import com.zenvalix.fragment.cart.AboutPayPoFragment
import com.zenvalix.fragment.cart.CartFragment
import com.zenvalix.fragment.home.HomeTabFragment
import com.zenvalix.fragment.home.SearchFragment
import com.zenvalix.fragment.instagram.StylizationFragment
import com.zenvalix.fragment.menu.SettingsFragment
import com.zenvalix.fragment.orders.AddProductReviewFragment
import com.zenvalix.fragment.orders.MyOrdersFragment
import com.zenvalix.fragment.orders.MyReturnsAndExchangesFragment
import com.zenvalix.fragment.orders.OrderDetailsFragment
import com.zenvalix.fragment.product.NewProductViewFragment
import com.zenvalix.fragment.product.ProductReviewsFragment
import com.zenvalix.fragment.product.ProductSizeSubscriptionFragment
import com.zenvalix.fragment.purchaseRecommended.PurchaseRecommendedFragment
import com.zenvalix.fragment.returns.PendingReturnFragment
import com.zenvalix.fragment.returns.ReturnsFragment
import com.zenvalix.fragment.returns.ReturnsUnauthorizedFragment
import com.zenvalix.fragment.staticPage.ContactBOKFragment
import com.zenvalix.fragment.staticPage.StaticPageFragment
import com.zenvalix.fragment.userProfile.AgreementsFragment
import com.zenvalix.fragment.userProfile.EditPasswordFragment
import com.zenvalix.fragment.userProfile.JoinLoyalFragment
import com.zenvalix.fragment.userProfile.MyPointsFragment
import com.zenvalix.fragment.userProfile.UserProfileFragment
import com.zenvalix.fragment.wishlist.WishListFragment
import com.zenvalix.stream.LiveStreamFragment
import com.zenvalix.model.azaApi.orders.Order
import com.zenvalix.repository.PreferenceRepository
import com.zenvalix.testing.ShopAppRule
import com.zenvalix.testing.signInMember
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import kotlin.reflect.KClass

@RunWith(RobolectricTestRunner::class)
class DeeplinkNavigationTest {
    @get:Rule
    val app = ShopAppRule()

    /**
     * Set by launch, so every test must call launch before send or top.
     */
    private lateinit var activity: MainActivity

    /**
     * When signedIn is true, a token is stored in PreferenceRepository before the activity is
     * created. When it is false, nothing is written, so a token from an earlier real sign-in stays
     * in place.
     */
    private fun launch(signedIn: Boolean) {
        if (signedIn) get<PreferenceRepository>(PreferenceRepository::class.java).token = "member-token"
        // setup() takes the activity through create, start and resume, so it is resumed when
        // launch returns.
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    /**
     * The caller's intent can carry extras, and send overwrites its action and data. The result is
     * whatever handleDeeplink reports, whether or not a screen changed.
     */
    private fun send(path: String, intent: Intent = Intent()): Boolean {
        intent.action = Intent.ACTION_VIEW
        // "zenvalix:" plus a path that starts with a slash gives URIs such as zenvalix:/cart.
        intent.data = Uri.parse("zenvalix:$path")
        val handled = get<NavigationManager>(NavigationManager::class.java).handleDeeplink(activity, intent)
        // Runs pending main-thread work, so the fragment transactions the handler posted are done
        // before top() reads the container.
        shadowOf(Looper.getMainLooper()).idle()
        return handled
    }

    /**
     * Returns null when the container is empty; callers use !! where a screen must be present.
     */
    private fun top(): Fragment? = activity.supportFragmentManager.findFragmentById(R.id.container)

    @Test
    fun everyScreenEndpointOpensItsScreenInPlace() {
        // The stored token lets account screens such as /my_points open in place, whereas signed
        // out that link starts the sign-in activity instead (see the third test).
        launch(signedIn = true)
        // Each path is paired with the exact fragment class it must put on top. Several aliases
        // share one screen, such as /about_ekomi and /verified_opinions. Query values such as id,
        // productId or url supply the data those screens take.
        val screens: List<Pair<String, KClass<out Fragment>>> = listOf(
            "/cart" to CartFragment::class, "/wishlist" to WishListFragment::class, "/home" to HomeTabFragment::class,
            "/live" to LiveStreamFragment::class, "/cookie" to CookiesSettingsFragment::class,
            "/chat" to ChatWebViewFragment::class, "/about_app" to OpenSourceLicensesFragment::class,
            "/about_shop" to StaticPageFragment::class, "/about_paypo" to AboutPayPoFragment::class,
            "/about_ekomi" to AboutEkomiFragment::class, "/verified_opinions" to AboutEkomiFragment::class,
            "/app_review" to RateAppFragment::class, "/rate_app" to RateAppFragment::class,
            "/change_password" to EditPasswordFragment::class, "/addresses_list" to AddressesFragment::class,
            "/change_shipment_address" to AddressFormFragment::class, "/contact" to ContactBOKFragment::class,
            "/rewards_info" to LoyalInfoFragment::class, "/update_loyal" to LoyalInfoFragment::class,
            "/join_loyal_program" to JoinLoyalFragment::class, "/join_loyal" to JoinLoyalFragment::class,
            "/only_loyal" to JoinLoyalFragment::class, "/my_promotion" to PromotionFragment::class,
            "/promotion" to PromotionFragment::class, "/promotion_details?id=7" to PromotionDetailsFragment::class,
            "/my_points" to MyPointsFragment::class, "/my_account" to UserProfileFragment::class,
            "/my_agreements" to AgreementsFragment::class, "/my_orders" to MyOrdersFragment::class,
            "/orders" to MyOrdersFragment::class, "/my_returns" to MyReturnsAndExchangesFragment::class,
            "/return_pending?id=3" to PendingReturnFragment::class, "/returns?id=3" to ReturnsFragment::class,
            "/return_authorize" to ReturnsUnauthorizedFragment::class,
            "/product_list?categoryId=1&title=Sukienki" to NewProductListFragment::class,
            "/product_list?search=bluzka" to NewProductListFragment::class,
            "/product_view?id=1" to NewProductViewFragment::class, "/gallery?productId=1" to NewProductViewFragment::class,
            "/app_settings" to AppSettingsFragment::class, "/settings" to SettingsFragment::class,
            "/size_subscription?productId=1" to ProductSizeSubscriptionFragment::class,
            "/product_reviews?productId=1" to ProductReviewsFragment::class,
            "/unification?url=https%3A%2F%2Fexample.org" to UnificationFragment::class,
            "/static_page?url=http%3A%2F%2F127.0.0.1%3A18080%2Fdocs%2Ffaq&title=FAQ" to StaticPageFragment::class,
            "/newsletter" to NewsletterFragment::class, "/search" to SearchFragment::class,
            "/language_picker" to LanguagePickerFragment::class, "/send_opinion" to SendAppOpinionFragment::class,
            "/stylization?productId=1&imgUrl=x" to StylizationFragment::class,
            "/add_product_review?productId=1" to AddProductReviewFragment::class,
            "/purchase_recommended?productId=1&productName=Bluzka" to PurchaseRecommendedFragment::class,
            "/replacement_info?names=Rozmiar" to ReplacementInfoFragment::class
        )
        // The screens open one after another in the same activity, so each check reads the newest
        // fragment on top.
        screens.forEach { (path, screen) ->
            assertTrue(path, send(path))
            // Compares exact classes, so a subclass on top would fail the check.
            assertEquals(path, screen, top()!!::class)
        }
        // An order_details link without an Order extra is reported as handled, yet the previous
        // screen stays on top.
        val shown = top()
        assertTrue(send("/order_details?id=5"))
        assertSame(shown, top())
        // With an Order under EXTRA_DATA, the same link opens the order details screen.
        assertTrue(send("/order_details?id=5", Intent().putExtra(EXTRA_DATA, Order())))
        assertEquals(OrderDetailsFragment::class, top()!!::class)
        // The filters link is only checked for being handled, not for what it shows.
        assertTrue(send("/filters?open=true"))
    }

    @Test
    fun endpointsOfOtherActivitiesStartThem() {
        launch(signedIn = false)
        assertTrue(send("/login"))
        // nextStartedActivity hands out each recorded start only once, so every check reads the
        // intent for the link just sent.
        assertEquals(NewSignActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        assertTrue(send("/register"))
        assertEquals(NewSignActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        assertTrue(send("/size_table?id=12"))
        val sizeTable = shadowOf(activity).nextStartedActivity
        assertEquals(TableSizesActivity::class.java.name, sizeTable.component?.className)
        // The id from the query reaches the size table as a Long extra; the default of -1 would
        // show that the extra is missing.
        assertEquals(12L, sizeTable.getLongExtra(TableSizesActivity.PRODUCT_ID, -1))
        assertTrue(send("/recommend_app"))
        // recommend_app starts a chooser rather than a named activity, so only the action is
        // checked.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).nextStartedActivity.action)
    }

    @Test
    fun dataLessAndUnknownEndpointsOpenNothing() {
        launch(signedIn = false)
        // The screen that launch left on top; every link below must leave it unchanged.
        val home = top()
        // These three links are reported as handled while the screen stays the same. Here
        // unification and replacement_info lack the url and names they carry in the first test.
        assertTrue(send("/password_reset"))
        assertTrue(send("/unification"))
        assertTrue(send("/replacement_info"))
        assertEquals(home, top())
        // An unknown path reports false.
        assertFalse(send("/no_such_screen"))
        // Signed out, my_points also reports false, yet it starts the sign-in activity and leaves
        // the container unchanged.
        assertFalse(send("/my_points"))
        assertEquals(NewSignActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        assertEquals(home, top())
    }

    @Test
    fun joinLoyalProgramOpensMyPointsForAMember() {
        // Signs in through the replacement server with the member account before launch, which is
        // why launch is then told not to store its own token.
        signInMember()
        launch(signedIn = false)
        // For this member the join link opens the points screen. In the first test, with only a
        // stored token, the same link opens JoinLoyalFragment.
        assertTrue(send("/join_loyal_program"))
        assertEquals(MyPointsFragment::class, top()!!::class)
    }

    @Test
    fun clearStackEmptiesTheStackFirst() {
        launch(signedIn = false)
        send("/about_app")
        send("/settings")
        // Launch leaves one entry and each of the two sends adds one, which gives three.
        assertEquals(3, activity.supportFragmentManager.backStackEntryCount)
        // clearStack=true empties the stack before the wishlist is added, so the wishlist ends up
        // as the only entry.
        send("/wishlist?clearStack=true")
        assertEquals(1, activity.supportFragmentManager.backStackEntryCount)
        assertEquals(WishListFragment::class, top()!!::class)
    }
}
