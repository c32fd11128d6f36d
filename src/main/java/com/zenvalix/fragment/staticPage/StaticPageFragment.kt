package com.zenvalix.fragment.staticPage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.zenvalix.R
import com.zenvalix.manager.EnvironmentHelper
import com.zenvalix.util.web.WebViewClientWithAuthorization
import org.koin.android.ext.android.inject

/** A static page of the shop: its document address loaded in a WebView. */
class StaticPageFragment : Fragment() {
    private val environmentHelper: EnvironmentHelper by inject()

    val title: String get() = requireArguments().getString(TITLE).orEmpty()
    val url: String get() = requireArguments().getString(URL).orEmpty()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_static_page, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<WebView>(R.id.webView).apply {
            webViewClient = WebViewClientWithAuthorization(environmentHelper)
            settings.javaScriptEnabled = true
            loadUrl(url)
        }
    }

    companion object {
        const val TITLE = "title"
        const val URL = "url"

        fun custom(title: String, url: String) = StaticPageFragment().apply {
            arguments = bundleOf(TITLE to title, URL to url)
        }
    }
}
