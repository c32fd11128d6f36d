/*
 * Builds a UserProfileFragmentViewModel for Koin, with the error handler taken from the request
 * parameters and the user repository from the scope; registered as a factory, it runs on each
 * request.
 */
package com.zenvalix.modules

import com.zenvalix.fragment.userProfile.UserProfileFragmentViewModel
import com.zenvalix.utils.DefaultRxErrorHandler
import com.zenvalix.utils.RxErrorHandler
import org.koin.core.error.DefinitionParameterException
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.ext.getFullName

internal object UserProfileFragmentViewModelDefinition : Function2<Scope, ParametersHolder, UserProfileFragmentViewModel> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): UserProfileFragmentViewModel {
        // Without a DefaultRxErrorHandler parameter this throws DefinitionParameterException, and
        // no view model is made.
        val handler: RxErrorHandler = parameters.getOrNull<DefaultRxErrorHandler>(DefaultRxErrorHandler::class)
            ?: throw DefinitionParameterException("No value found for type '${DefaultRxErrorHandler::class.getFullName()}'")
        return UserProfileFragmentViewModel(
            handler = handler,
            userRepository = scope.get()
        )
    }
}
