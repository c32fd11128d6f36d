/*
 * Builds a HomePageFragmentViewModel for Koin. The DefaultRxErrorHandler comes from the parameters
 * passed at injection, so the caller must supply one. The scope resolves the seven remaining
 * constructor arguments by their types.
 */
package com.zenvalix.modules

import com.zenvalix.fragment.home.tabs.HomePageFragmentViewModel
import com.zenvalix.utils.DefaultRxErrorHandler
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/** Koin definition of [HomePageFragmentViewModel]. */
internal object HomePageFragmentViewModelDefinition : Function2<Scope, ParametersHolder, HomePageFragmentViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): HomePageFragmentViewModel =
        HomePageFragmentViewModel(parameters.get<DefaultRxErrorHandler>(), scope.get(), scope.get(), scope.get(), scope.get(), scope.get(), scope.get(), scope.get())
}
