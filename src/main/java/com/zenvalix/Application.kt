/*
 * Sets up the app process on start. It stores itself for the companion's getters, starts Koin with
 * appModules and installs a Picasso singleton. It then initialises Firebase from string resources
 * when no Firebase app exists yet, and finally tells SunriseManager the app has started. The
 * companion's accessors read the stored instance, so they may only be used after onCreate has run.
 */
package com.zenvalix

import android.webkit.WebView
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.squareup.picasso.Picasso
import com.zenvalix.manager.analytics.SunriseManager
import com.zenvalix.modules.appModules
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin

/** The app: starts Koin with the app's modules and Firebase. */
class Application : android.app.Application() {

    override fun onCreate() {
        super.onCreate()
        app = this
        startKoin {
            androidContext(this@Application)
            modules(appModules)
        }
        // Picasso gets its context from a content provider of its own, which only a merged manifest starts.
        try {
            Picasso.setSingletonInstance(Picasso.Builder(this).build())
        } catch (e: IllegalStateException) {
            // already set up
        }
        // Skips initialisation when a Firebase app is already registered, since initializeApp
        // throws for a second default app.
        if (FirebaseApp.getApps(this).isEmpty()) {
            FirebaseApp.initializeApp(
                this, FirebaseOptions.Builder()
                    .setApplicationId(getString(R.string.firebase_application_id))
                    .setApiKey(getString(R.string.firebase_api_key))
                    .setProjectId(getString(R.string.firebase_project_id))
                    .build()
            )
        }
        SunriseManager.applicationStart(this)
    }

    fun enableWebViewDebugging() {
        WebView.setWebContentsDebuggingEnabled(true)
    }

    companion object {
        private lateinit var app: Application

        @get:JvmName("instanceOf")
        val instance: Application get() = app

        @JvmStatic
        fun getInstance(): Application = app
    }
}
