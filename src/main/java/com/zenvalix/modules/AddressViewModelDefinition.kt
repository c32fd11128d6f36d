/*
 * Builds an AddressViewModel when Koin asks for one. The error handler must arrive as a call
 * parameter, while the address and user repositories are resolved from the scope by their
 * constructor types.
 */
package com.zenvalix.modules

import com.zenvalix.fragment.address.AddressViewModel
import com.zenvalix.utils.DefaultRxErrorHandler
import com.zenvalix.utils.RxErrorHandler
import org.koin.core.error.DefinitionParameterException
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.ext.getFullName

/**
 * [AddressViewModel]
 */
internal object AddressViewModelDefinition :
    Function2<Scope, ParametersHolder, AddressViewModel> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): AddressViewModel {
        // The lookup is by type, so only a DefaultRxErrorHandler or a subclass matches; without
        // one, creation fails here.
        val handler: RxErrorHandler = parameters.getOrNull<DefaultRxErrorHandler>(DefaultRxErrorHandler::class)
            ?: throw DefinitionParameterException("No value found for type '${DefaultRxErrorHandler::class.getFullName()}'")
        return AddressViewModel(
            handler,
            addressRepository = scope.get(),
            userRepository = scope.get()
        )
    }
}
