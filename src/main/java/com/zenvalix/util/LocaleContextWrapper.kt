/*
 * Gives a context whose resources resolve in a chosen locale, by wrapping a configuration context
 * built from the given one.
 */
package com.zenvalix.util

import android.content.Context
import android.content.ContextWrapper
import android.content.res.Configuration
import java.util.Locale

/** A context whose resources use the given locale. */
class LocaleContextWrapper(base: Context?) : ContextWrapper(base) {
    companion object {
        @JvmStatic
        fun wrap(context: Context?, locale: Locale): Context {
            // A null context is still wrapped, with a null base.
            if (context == null) return LocaleContextWrapper(null)
            // The current configuration is copied, so only the locale differs and the source
            // context's configuration is left untouched.
            val configuration = Configuration(context.resources.configuration)
            configuration.setLocale(locale)
            return LocaleContextWrapper(context.createConfigurationContext(configuration))
        }
    }
}
