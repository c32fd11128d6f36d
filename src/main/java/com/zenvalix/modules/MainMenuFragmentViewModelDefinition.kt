/*
 * Builds a MainMenuFragmentViewModel for Koin. The DefaultRxErrorHandler is taken from the
 * injection parameters, so the caller must pass one, and the scope resolves the other argument by
 * type.
 */
package com.zenvalix.modules

import com.zenvalix.fragment.menu.MainMenuFragmentViewModel
import com.zenvalix.utils.DefaultRxErrorHandler
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/** Koin definition of [MainMenuFragmentViewModel]. */
internal object MainMenuFragmentViewModelDefinition : Function2<Scope, ParametersHolder, MainMenuFragmentViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): MainMenuFragmentViewModel =
        MainMenuFragmentViewModel(parameters.get<DefaultRxErrorHandler>(), scope.get())
}
