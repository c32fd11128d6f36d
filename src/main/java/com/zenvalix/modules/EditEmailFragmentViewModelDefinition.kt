/*
 * Builds an EditEmailFragmentViewModel for Koin, taking the error handler from the parameters
 * passed at request time and the user repository from the scope; registered as a factory, it
 * yields a new view model per request.
 */
package com.zenvalix.modules

import com.zenvalix.fragment.userProfile.EditEmailFragmentViewModel
import com.zenvalix.utils.DefaultRxErrorHandler
import com.zenvalix.utils.RxErrorHandler
import org.koin.core.error.DefinitionParameterException
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.ext.getFullName

internal object EditEmailFragmentViewModelDefinition :
    Function2<Scope, ParametersHolder, EditEmailFragmentViewModel> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): EditEmailFragmentViewModel {
        // The handler is looked up by type; if none is found, creation stops with
        // DefinitionParameterException.
        val handler: RxErrorHandler = parameters.getOrNull<DefaultRxErrorHandler>(DefaultRxErrorHandler::class)
            ?: throw DefinitionParameterException("No value found for type '${DefaultRxErrorHandler::class.getFullName()}'")
        return EditEmailFragmentViewModel(
            handler = handler,
            userRepository = scope.get()
        )
    }
}
