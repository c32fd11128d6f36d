/*
 * Builds a MyPointsFragmentViewModel for Koin. The DefaultRxErrorHandler must arrive as an
 * injection parameter, while the scope resolves the second constructor argument by type.
 */
package com.zenvalix.modules

import com.zenvalix.fragment.userProfile.MyPointsFragmentViewModel
import com.zenvalix.utils.DefaultRxErrorHandler
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/** Koin definition of [MyPointsFragmentViewModel]. */
internal object MyPointsFragmentViewModelDefinition : Function2<Scope, ParametersHolder, MyPointsFragmentViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): MyPointsFragmentViewModel =
        MyPointsFragmentViewModel(parameters.get<DefaultRxErrorHandler>(), scope.get())
}
