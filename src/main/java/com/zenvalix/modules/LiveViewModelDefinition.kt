/*
 * Builds a LiveViewModel for Koin. The caller supplies the error handler as a parameter, and the
 * task and data collection are resolved from the scope by the types LiveViewModel's constructor
 * expects.
 */
package com.zenvalix.modules

import com.zenvalix.fragment.LiveViewModel
import com.zenvalix.utils.DefaultRxErrorHandler
import com.zenvalix.utils.RxErrorHandler
import org.koin.core.error.DefinitionParameterException
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.ext.getFullName

/**
 * [LiveViewModel]
 */
internal object LiveViewModelDefinition :
    Function2<Scope, ParametersHolder, LiveViewModel> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): LiveViewModel {
        // A missing handler throws before either scope lookup runs.
        val handler: RxErrorHandler = parameters.getOrNull<DefaultRxErrorHandler>(DefaultRxErrorHandler::class)
            ?: throw DefinitionParameterException("No value found for type '${DefaultRxErrorHandler::class.getFullName()}'")
        return LiveViewModel(
            handler,
            task = scope.get(),
            dataCollection = scope.get()
        )
    }
}
