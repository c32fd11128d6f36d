/*
 * Builds a MainActivityToolbarViewModel for Koin from two dependencies that the scope resolves by
 * their constructor types. Injection parameters are ignored, so none need to be passed.
 */
package com.zenvalix.modules

import com.zenvalix.activity.main.MainActivityToolbarViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/** Koin definition of [MainActivityToolbarViewModel]. */
internal object MainActivityToolbarViewModelDefinition : Function2<Scope, ParametersHolder, MainActivityToolbarViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): MainActivityToolbarViewModel =
        MainActivityToolbarViewModel(scope.get(), scope.get())
}
