/*
 * Builds an OrderDetailsViewModel for Koin from scope lookups alone; its error handler is resolved
 * from the container rather than from call parameters, which are ignored.
 */
package com.zenvalix.modules

import com.zenvalix.fragment.orders.OrderDetailsViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * [OrderDetailsViewModel]
 */
internal object OrderDetailsViewModelDefinition :
    Function2<Scope, ParametersHolder, OrderDetailsViewModel> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): OrderDetailsViewModel {
        return OrderDetailsViewModel(
            rxErrorHandler = scope.get(),
            azaApiConnection = scope.get(),
        )
    }

}
