/*
 * Shows a web page in a WebView, taking its address from the URL intent extra and the action bar
 * title from the TITLE extra. onCreate installs a WebViewClientWithAuthorization built from
 * EnvironmentHelper and enables JavaScript before loadUrl, so that setup is in place for the first
 * request. A missing URL extra loads an empty string. attachBaseContext wraps the base context in
 * the locale that LanguageHelper reports.
 */
package com.zenvalix.activity

import android.content.Context
import android.os.Bundle
import android.view.MenuItem
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import com.zenvalix.R
import com.zenvalix.manager.EnvironmentHelper
import com.zenvalix.util.LanguageHelper
import com.zenvalix.util.LocaleContextWrapper
import com.zenvalix.util.helpers.ActivityHelper
import com.zenvalix.util.web.WebViewClientWithAuthorization
import org.koin.android.ext.android.inject
import java.util.Locale

class WebViewActivity : AppCompatActivity() {

    companion object {
        const val URL = "URL"
        const val TITLE = "TITLE"
    }

    private val environmentHelper: EnvironmentHelper by inject()
    private val languageHelper: LanguageHelper by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_webview)

        ActivityHelper.setActionBar(this, intent.getStringExtra(TITLE))

        findViewById<WebView>(R.id.webView).apply {
            webViewClient = WebViewClientWithAuthorization(environmentHelper )
            settings.javaScriptEnabled = true
            loadUrl(intent.getStringExtra(URL).orEmpty())
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        super.onOptionsItemSelected(item)

        // android.R.id.home is the action bar's up arrow, and it is routed to onBackPressed.
        // Returning true marks every item as handled, including ones the superclass did not
        // consume.
        if (item.itemId == android.R.id.home)
            onBackPressed()

        return true
    }

    override fun attachBaseContext(newBase: Context?) {
        super.attachBaseContext(
            LocaleContextWrapper.wrap(
                newBase,
                newBase?.let { languageHelper.getCurrentLanguageLocale(it) }
                    ?: Locale(newBase?.getString(R.string.id_ua))
            )
        )
    }
}
