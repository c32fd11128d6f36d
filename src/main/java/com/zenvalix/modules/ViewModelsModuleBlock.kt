/*
 * Registers the app's view model definitions into a Koin module. The object has the Module.() ->
 * Unit shape that Koin uses for module declarations, so it can be handed to module creation. Each
 * line binds a view model type to a definition object as a factory. Definitions that read call
 * parameters need those parameters from whoever requests the view model.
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
import org.koin.core.module.Module

internal object ViewModelsModuleBlock : Function1<Module, Unit> {
    override fun invoke(module: Module) {
        with(module) {
            // A factory means Koin runs the definition on every request, so no view model instance
            // is shared between requests.
            factory<MainActivityToolbarViewModel>(definition = MainActivityToolbarViewModelDefinition)
            factory<ToolbarViewModel>(definition = ToolbarViewModelDefinition)
            factory<WishlistFragmentViewModel>(definition = WishlistFragmentViewModelDefinition)
            factory<CartFragmentViewModel>(definition = CartFragmentViewModelDefinition)
            factory<LoyalInfoViewModel>(definition = LoyalInfoViewModelDefinition)
            factory<HomePageFragmentViewModel>(definition = HomePageFragmentViewModelDefinition)
            factory<NewCategoriesFragmentViewModel>(definition = NewCategoriesFragmentViewModelDefinition)
            factory<MainMenuFragmentViewModel>(definition = MainMenuFragmentViewModelDefinition)
            factory<EditEmailFragmentViewModel>(definition = EditEmailFragmentViewModelDefinition)
            factory<UserProfileFragmentViewModel>(definition = UserProfileFragmentViewModelDefinition)
            factory<MyPointsFragmentViewModel>(definition = MyPointsFragmentViewModelDefinition)
            // Requesters of NewProductViewModel must pass a Long product id and a
            // DefaultRxErrorHandler, for example parametersOf(42L, handler); otherwise creation
            // throws.
            factory<NewProductViewModel>(definition = NewProductViewModelDefinition)
            factory<PurchaseRecommendedViewModel>(definition = PurchaseRecommendedViewModelDefinition)
            // CheckoutViewModel, AddressViewModel and LiveViewModel requests likewise need a
            // DefaultRxErrorHandler parameter.
            factory<CheckoutViewModel>(definition = CheckoutViewModelDefinition)
            factory<AddressViewModel>(definition = AddressViewModelDefinition)
            factory<LiveViewModel>(definition = LiveViewModelDefinition)
            // OrderDetailsViewModel needs no parameters, but its error handler and API connection
            // must themselves be registered in a loaded module.
            factory<OrderDetailsViewModel>(definition = OrderDetailsViewModelDefinition)
        }
    }
}
