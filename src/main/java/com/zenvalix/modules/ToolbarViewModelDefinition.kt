/*
 * Builds a ToolbarViewModel for Koin with its first argument fixed to false and the second
 * resolved from the scope by type.
 */
package com.zenvalix.modules

import com.zenvalix.activity.main.ToolbarViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/** Koin definition of [ToolbarViewModel]. */
internal object ToolbarViewModelDefinition : Function2<Scope, ParametersHolder, ToolbarViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ToolbarViewModel =
        ToolbarViewModel(false, scope.get())
}
