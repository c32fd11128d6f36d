package com.zenvalix.manager

import android.content.Context

/** The app's language; the screens get it from Koin. */
class LanguageManager(private val context: Context)
