/*
 * Checks that the app's Koin modules can build every view model the tests list. ShopAppRule runs
 * the replacement shop server during the test and stops Koin afterwards. Each class is resolved
 * from the global Koin instance, with one shared error handler passed as a parameter.
 */
package com.zenvalix.modules

import com.zenvalix.activity.main.MainActivityToolbarViewModel
import com.zenvalix.activity.main.ToolbarViewModel
import com.zenvalix.fragment.LiveViewModel
import com.zenvalix.fragment.LoyalInfoViewModel
import com.zenvalix.fragment.address.AddressViewModel
import com.zenvalix.fragment.cart.CartFragmentViewModel
import com.zenvalix.fragment.checkout.CheckoutViewModel
import com.zenvalix.fragment.home.tabs.HomePageFragmentViewModel
import com.zenvalix.fragment.home.tabs.NewCategoriesFragmentViewModel
import com.zenvalix.fragment.menu.MainMenuFragmentViewModel
import com.zenvalix.fragment.orders.OrderDetailsViewModel
import com.zenvalix.fragment.product.NewProductViewModel
import com.zenvalix.fragment.purchaseRecommended.PurchaseRecommendedViewModel
import com.zenvalix.fragment.userProfile.EditEmailFragmentViewModel
import com.zenvalix.fragment.userProfile.MyPointsFragmentViewModel
import com.zenvalix.fragment.userProfile.UserProfileFragmentViewModel
import com.zenvalix.fragment.wishlist.WishlistFragmentViewModel
import com.zenvalix.testing.ShopAppRule
import com.zenvalix.utils.DefaultRxErrorHandler
import org.junit.Assert.assertNotNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.parameter.parametersOf
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.RobolectricTestRunner
import kotlin.reflect.KClass

@RunWith(RobolectricTestRunner::class)
class KoinModulesTest {
    @get:Rule
    val app = ShopAppRule()

    @Test
    fun everyViewModelResolvesFromTheAppsModules() {
        // One handler serves every resolution; the parameter lambda builds a fresh parameter
        // holder for each get.
        val handler = DefaultRxErrorHandler()
        // Each of these classes is resolved with the handler as its only parameter.
        // NewProductViewModel takes more and is resolved separately below.
        val viewModels: List<KClass<*>> = listOf(
            MainActivityToolbarViewModel::class, ToolbarViewModel::class, WishlistFragmentViewModel::class,
            CartFragmentViewModel::class, LoyalInfoViewModel::class, HomePageFragmentViewModel::class,
            NewCategoriesFragmentViewModel::class, MainMenuFragmentViewModel::class, EditEmailFragmentViewModel::class,
            UserProfileFragmentViewModel::class, MyPointsFragmentViewModel::class, PurchaseRecommendedViewModel::class,
            CheckoutViewModel::class, AddressViewModel::class, LiveViewModel::class, OrderDetailsViewModel::class
        )
        // Koin's get throws when no definition matches the class, and that exception fails the
        // test. The simpleName message names the class if a null ever comes back instead.
        viewModels.forEach { assertNotNull(it.simpleName, getKoin().get<Any>(it, null) { parametersOf(handler) }) }
        // The product view model receives a Long product id and then the handler, in that order.
        assertNotNull(getKoin().get<NewProductViewModel> { parametersOf(5L, handler) })
    }
}
