package com.zenvalix.util.web

import android.webkit.HttpAuthHandler
import android.webkit.WebView
import android.webkit.WebViewClient
import com.zenvalix.manager.EnvironmentHelper

/** Loads pages in the WebView itself and answers HTTP authentication with the environment's credentials. */
open class WebViewClientWithAuthorization(private val environmentHelper: EnvironmentHelper) : WebViewClient() {
    override fun onReceivedHttpAuthRequest(view: WebView?, handler: HttpAuthHandler?, host: String?, realm: String?) {
        handler?.proceed(environmentHelper.getApiUserName(), environmentHelper.getApiPassword())
    }
}
