/*
 * Builds a WishlistFragmentViewModel for Koin. The DefaultRxErrorHandler must be passed as an
 * injection parameter, and the scope resolves the two other constructor arguments by type.
 */
package com.zenvalix.modules

import com.zenvalix.fragment.wishlist.WishlistFragmentViewModel
import com.zenvalix.utils.DefaultRxErrorHandler
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/** Koin definition of [WishlistFragmentViewModel]. */
internal object WishlistFragmentViewModelDefinition : Function2<Scope, ParametersHolder, WishlistFragmentViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): WishlistFragmentViewModel =
        WishlistFragmentViewModel(parameters.get<DefaultRxErrorHandler>(), scope.get(), scope.get())
}
