/*
 * Defers the lookup of an EnvironmentHelper until the instance is invoked, then resolves it from
 * the Koin scope of the given component with the stored qualifier and parameters.
 */
package com.zenvalix.activity.main

import android.content.ComponentCallbacks
import com.zenvalix.manager.EnvironmentHelper
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class EnvironmentHelperInjection(
        private val callbacks: ComponentCallbacks,
        private val qualifier: Qualifier?,
        private val parameters: (() -> ParametersHolder)?
) : () -> EnvironmentHelper {
    override operator fun invoke(): EnvironmentHelper {
        // Every invoke resolves again, so whether callers get the same instance depends on the
        // Koin definition.
        return callbacks.getKoinScope().get(EnvironmentHelper::class, qualifier, parameters)
    }
}
