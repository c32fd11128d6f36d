/*
 * Shows a web page whose title and address come from the TITLE and URL arguments. The address is
 * loaded in a WebView whose client extends WebViewClientWithAuthorization and hides the progress
 * view when a page finishes. When the fragment becomes active, it sets the activity toolbar to
 * show back and the title. The companion factories build the arguments, mostly from pairs of
 * string resources; for the size table they use a resource address with a productId query
 * parameter.
 */
package com.zenvalix.fragment.staticPage

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.annotation.StringRes
import androidx.core.os.bundleOf
import com.zenvalix.Application
import com.zenvalix.R
import com.zenvalix.activity.main.MainActivityToolbarViewModel
import com.zenvalix.activity.main.setTitle
import com.zenvalix.activity.main.showBack
import com.zenvalix.fragment.base.ToolbarChildFragment
import com.zenvalix.manager.EnvironmentHelper
import com.zenvalix.util.web.WebViewClientWithAuthorization
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel

/** A static page of the shop: its document address loaded in a WebView. */
class StaticPageFragment : ToolbarChildFragment() {
    private val environmentHelper: EnvironmentHelper by inject()
    private val toolbarViewModel: MainActivityToolbarViewModel by activityViewModel()

    /**
     * A missing title reads as empty, and so does a missing URL below.
     */
    override fun getTitle(): String = requireArguments().getString(TITLE).orEmpty()
    val url: String get() = requireArguments().getString(URL).orEmpty()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_static_page, container, false)

    override fun onActive() {
        toolbarViewModel.update { it.showBack().setTitle(getTitle()) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val progress = view.findViewById<View>(R.id.web_view_progress)
        view.findViewById<WebView>(R.id.webView).apply {
            webViewClient = object : WebViewClientWithAuthorization(environmentHelper) {
                override fun onPageFinished(view: WebView?, url: String?) {
                    // Runs for every finished page, including later navigations inside the
                    // WebView; after the first one it has no further visible effect.
                    progress.visibility = View.GONE
                }
            }
            // JavaScript is enabled before loadUrl, so the first page already runs with it.
            settings.javaScriptEnabled = true
            loadUrl(this@StaticPageFragment.url)
        }
    }

    companion object {
        const val TITLE = "title"
        const val URL = "url"

        fun custom(title: String, url: String) = StaticPageFragment().apply {
            arguments = bundleOf(TITLE to title, URL to url)
        }

        /**
         * Both strings are resolved through Application.instance when the factory is called, so
         * the arguments hold text, not resource ids.
         */
        private fun page(@StringRes title: Int, @StringRes url: Int): StaticPageFragment {
            val context = Application.instance
            return custom(context.getString(title), context.getString(url))
        }

        fun deliveryInfo() = page(R.string.delivery_info, R.string.delivery_info_url)

        fun faq() = page(R.string.faq, R.string.faq_url)

        fun paymentInfo() = page(R.string.payment_info, R.string.payment_info_url)

        fun personalDataProcessing() = page(R.string.personal_data_processing, R.string.personal_data_processing_url)

        fun privacyPolicy() = page(R.string.privacy_policy, R.string.privacy_policy_url)

        fun promotionRegulations() = page(R.string.promotion_regulations, R.string.promotion_regulations_url)

        fun aboutZenvaLix() = page(R.string.about_shop, R.string.about_shop_url)

        /** The size table page of a product. */
        fun productSizeTable(productId: Long, standAlone: Boolean): StaticPageFragment {
            val context = Application.instance
            // For example, productId 42 adds productId=42 as an encoded query parameter to the
            // configured size table address, keeping any query it already has.
            val url = Uri.parse(context.getString(R.string.size_table_url)).buildUpon()
                .appendQueryParameter("productId", productId.toString()).build().toString()
            return custom(context.getString(R.string.size_table), url)
        }
    }
}
