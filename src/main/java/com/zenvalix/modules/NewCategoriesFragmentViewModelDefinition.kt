/*
 * Builds a NewCategoriesFragmentViewModel for Koin from three dependencies that the scope resolves
 * by type. Unlike the definitions that take a DefaultRxErrorHandler, it reads no injection
 * parameters.
 */
package com.zenvalix.modules

import com.zenvalix.fragment.home.tabs.NewCategoriesFragmentViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/** Koin definition of [NewCategoriesFragmentViewModel]. */
internal object NewCategoriesFragmentViewModelDefinition : Function2<Scope, ParametersHolder, NewCategoriesFragmentViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): NewCategoriesFragmentViewModel =
        NewCategoriesFragmentViewModel(scope.get(), scope.get(), scope.get())
}
