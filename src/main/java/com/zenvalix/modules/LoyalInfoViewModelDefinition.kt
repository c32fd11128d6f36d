/*
 * Builds a LoyalInfoViewModel for Koin from one dependency that the scope resolves by type, and
 * reads no injection parameters.
 */
package com.zenvalix.modules

import com.zenvalix.fragment.LoyalInfoViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/** Koin definition of [LoyalInfoViewModel]. */
internal object LoyalInfoViewModelDefinition : Function2<Scope, ParametersHolder, LoyalInfoViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): LoyalInfoViewModel =
        LoyalInfoViewModel(scope.get())
}
