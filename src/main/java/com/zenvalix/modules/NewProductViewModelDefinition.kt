/*
 * Builds a NewProductViewModel for Koin from two caller-supplied parameters, a product id and an
 * error handler, plus cart, wishlist and collection dependencies taken from the scope.
 */
package com.zenvalix.modules

import com.zenvalix.fragment.product.NewProductViewModel
import com.zenvalix.utils.DefaultRxErrorHandler
import com.zenvalix.utils.RxErrorHandler
import org.koin.core.error.DefinitionParameterException
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.ext.getFullName

/**
 * [NewProductViewModel]
 */
internal object NewProductViewModelDefinition :
    Function2<Scope, ParametersHolder, NewProductViewModel> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): NewProductViewModel {
        // The id must be passed as a Long: a literal 42 is a boxed Int and fails this lookup,
        // while 42L matches.
        val productId: Long = parameters.getOrNull<Long>(Long::class)
            ?: throw DefinitionParameterException("No value found for type '${Long::class.getFullName()}'")
        // A missing handler also throws, but only after the id check has passed.
        val handler: RxErrorHandler = parameters.getOrNull<DefaultRxErrorHandler>(DefaultRxErrorHandler::class)
            ?: throw DefinitionParameterException("No value found for type '${DefaultRxErrorHandler::class.getFullName()}'")
        return NewProductViewModel(
            productId,
            handler,
            cartRepository = scope.get(),
            wishlistRepository = scope.get(),
            collection = scope.get()
        )
    }
}
