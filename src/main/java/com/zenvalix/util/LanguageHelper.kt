package com.zenvalix.util

import android.content.Context
import com.zenvalix.R
import java.util.Locale

/** The locale of the app's language (the language setting's id). */
class LanguageHelper {
    fun getCurrentLanguageLocale(context: Context): Locale? =
        context.getString(R.string.id_ua).takeIf { it.isNotBlank() }?.let { Locale(it) }
}
