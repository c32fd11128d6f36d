/*
 * Builds a CartFragmentViewModel for Koin from one dependency that the scope resolves by type. Any
 * parameters passed at injection are not read.
 */
package com.zenvalix.modules

import com.zenvalix.fragment.cart.CartFragmentViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/** Koin definition of [CartFragmentViewModel]. */
internal object CartFragmentViewModelDefinition : Function2<Scope, ParametersHolder, CartFragmentViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): CartFragmentViewModel =
        CartFragmentViewModel(scope.get())
}
