/*
 * Builds a CheckoutViewModel for Koin from a caller-supplied error handler and a checkout API
 * taken from the scope; ViewModelsModuleBlock registers it as a factory, so this runs again on
 * each request.
 */
package com.zenvalix.modules

import com.zenvalix.fragment.checkout.CheckoutViewModel
import com.zenvalix.utils.DefaultRxErrorHandler
import com.zenvalix.utils.RxErrorHandler
import org.koin.core.error.DefinitionParameterException
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.ext.getFullName

/**
 * [CheckoutViewModel]
 */
internal object CheckoutViewModelDefinition :
    Function2<Scope, ParametersHolder, CheckoutViewModel> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): CheckoutViewModel {
        // Callers must pass a DefaultRxErrorHandler in the parameters, or this throws
        // DefinitionParameterException.
        val handler: RxErrorHandler = parameters.getOrNull<DefaultRxErrorHandler>(DefaultRxErrorHandler::class)
            ?: throw DefinitionParameterException("No value found for type '${DefaultRxErrorHandler::class.getFullName()}'")
        return CheckoutViewModel(
            handler,
            checkoutApi = scope.get()
        )
    }
}
