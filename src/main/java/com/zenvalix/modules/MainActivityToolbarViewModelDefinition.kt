package com.zenvalix.modules

import com.zenvalix.activity.main.MainActivityToolbarViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/** Koin definition of [MainActivityToolbarViewModel]. */
internal object MainActivityToolbarViewModelDefinition : Function2<Scope, ParametersHolder, MainActivityToolbarViewModel> {
    override fun invoke(factoryModule: Scope, parameters: ParametersHolder): MainActivityToolbarViewModel =
        MainActivityToolbarViewModel(factoryModule.get(), factoryModule.get())
}
