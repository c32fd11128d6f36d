/*
 * Hosts a WebView that loads an external payment redirect page and turns the URLs it visits into
 * checkout events on the activity-scoped CheckoutViewModel. newInstance packs the order id, URL,
 * title and payment-kind flags into the arguments, and onCreate unpacks them before onCreateView
 * builds the WebView in initView. The request hook and the page-start hook both feed
 * interceptRequest. interceptRequest shares the hasResult flag, so once any status URL matches, no
 * later URL posts another event.
 */
package com.zenvalix.fragment.checkout

import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.HttpAuthHandler
import android.webkit.WebChromeClient
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar

import com.zenvalix.R
import com.zenvalix.activity.CheckoutEvent
import com.zenvalix.fragment.base.ToolbarChildFragment
import com.zenvalix.interfaces.OnBackPressedHandler
import com.zenvalix.manager.EnvironmentHelper
import com.zenvalix.model.azaApi.checkout.PaymentType
import com.zenvalix.model.enums.PaymentType as PaymentMethod

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel

import timber.log.Timber

/**
 * Fragment for showing a view for PayU/Twisto/PayPo to complete a checkout process.
 */
class PaymentWebViewFragment : ToolbarChildFragment(), OnBackPressedHandler {

    private var orderId: String? = null
    private var redirectUrl: String? = null
    /**
     * Becomes true on the first URL that interceptRequest matches and then stays true, so every
     * later call returns early without posting.
     */
    private var hasResult = false
    /**
     * Set from the argument that newInstance derives from paymentMethodType; it decides whether
     * PayPo status URLs post a result at all.
     */
    private var isPayPo = false
    private var isPayU = false

    private val environmentHelper: EnvironmentHelper by inject()

    private lateinit var webView: WebView
    private var progressView: ProgressBar? = null

    /**
     * Shared with the hosting activity, which is where the posted CheckoutEvents are observed.
     */
    private val viewModel: CheckoutViewModel by activityViewModel()

    private var toolbarTitle: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Without arguments the fields keep their defaults, so redirectUrl stays null and initView
        // loads an empty string.
        arguments?.let {
            redirectUrl = it.getString(REDIRECT)
            toolbarTitle = it.getString(TITLE) ?: ""
            orderId = it.getString(ORDER_ID)
            isPayU = it.getBoolean(IS_PAYU)
            isPayPo = it.getBoolean(IS_PAYPO)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_payment_web_view, container, false)
        initView(view)
        return view
    }

    override fun onActive() {
        getCheckoutActivity()
    }

    /**
     * Initializes the WebView, enables JavaScript and DOM storage and loads the redirect URL.
     */
    private fun initView(view: View) {
        progressView = view.findViewById(R.id.web_view_progress)
        webView = view.findViewById(R.id.web_view_payu)
        webView.visibility = View.VISIBLE
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true

        /**
         * Show progress state
         */
        webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                progressView?.progress = newProgress

                // Progress runs from 0 to 100. A value of 65 keeps the bar visible, and only
                // exactly 100 hides it.
                if (newProgress != 100) {
                    progressView?.visibility = View.VISIBLE
                } else {
                    progressView?.visibility = View.GONE
                }
                Timber.d("NewProgress $newProgress")
            }
        }

        /**
         * Intercepts Twisto/Paypo/PayU status
         */
        webView.webViewClient = object : WebViewClient() {
            // Sees every resource the page requests, not just navigations, so a status URL reached
            // through a sub-request or redirect also counts. The match result is ignored, and
            // loading continues normally.
            override fun shouldInterceptRequest(view: WebView?, url: String?): WebResourceResponse? {
                interceptRequest(url.orEmpty())
                return super.shouldInterceptRequest(view, url)
            }

            // Covers top-level navigations. A status URL seen by both hooks is still handled once
            // because of hasResult.
            override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                interceptRequest(url)
            }

            override fun onReceivedHttpAuthRequest(view: WebView?, handler: HttpAuthHandler?, host: String?, realm: String?) {
                // Matches the bare host and its subdomains. For example, pay.store.example
                // matches, but store.example.com does not.
                if (host != null && (host.equals("store.example", ignoreCase = true) || host.endsWith(".store.example", ignoreCase = true))) {
                    handler?.proceed(environmentHelper.getApiUserName(), environmentHelper.getApiPassword())
                }
            }
        }

        // Passing true also removes disk-cached files, not only the in-memory cache.
        webView.clearCache(true)
        webView.loadUrl(redirectUrl.orEmpty())
    }

    /**
     * Branches are checked in order, and the first match wins. For example, a URL containing both
     * "twisto-error" and "/callback/ok" is reported as a failure.
     */
    private fun interceptRequest(url: String): Boolean {
        var intercepted = false

        if (hasResult) {
            return true // Do not post event twice
        }

        when {
            url.contains("twisto-error") -> {
                viewModel.postFragmentEvent(CheckoutEvent.OnResult(false, orderId.orEmpty()))
                intercepted = true
            }
            url.contains("twisto-success") -> {
                viewModel.postFragmentEvent(CheckoutEvent.OnResult(true, orderId.orEmpty()))
                intercepted = true
            }
            // Needs both "paypo" and "status=" anywhere in the URL. "OK" and "ERR" are matched as
            // case-sensitive substrings of the whole URL. Even when nothing is posted, because
            // this is not PayPo or neither token appears, intercepted is still set, and that
            // blocks all later URLs.
            url.contains("paypo") && url.contains("status=") -> {
                if (isPayPo) {
                    when {
                        url.contains("OK") -> {
                            viewModel.postFragmentEvent(CheckoutEvent.OnResult(true, orderId.orEmpty()))
                        }
                        url.contains("ERR") -> {
                            viewModel.postFragmentEvent(CheckoutEvent.OnResult(false, orderId.orEmpty()))
                        }
                    }
                }
                intercepted = true
            }
            // For PayU, the activity receives a status event carrying the order id instead of a
            // direct success result.
            url.contains("/callback/ok") || url.contains("payu/status/") -> {
                if (isPayU) {
                    viewModel.postFragmentEvent(CheckoutEvent.OnPayUStatus(orderId.orEmpty()))
                } else {
                    viewModel.postFragmentEvent(CheckoutEvent.OnResult(true, orderId.orEmpty()))
                }
                intercepted = true
            }
            url.contains("/callback/err") || url.contains("callbackStatus=negative") -> {
                viewModel.postFragmentEvent(CheckoutEvent.OnResult(false, orderId.orEmpty()))
                intercepted = true
            }
            // Sends the user back to the order summary instead of reporting a payment outcome.
            url.contains("orders/summary") -> {
                viewModel.postFragmentEvent(CheckoutEvent.BackToSummary())
                intercepted = true
            }
        }

        // URLs that match no branch leave hasResult false, so matching continues on the next URL.
        hasResult = intercepted
        return intercepted
    }

    override fun onBackPressed(): Boolean {
        return false
    }

    companion object {

        /**
         * Argument keys shared by newInstance, which writes them, and onCreate, which reads them.
         */
        val ORDER_ID = "order_id"
        val REDIRECT = "redirect"
        val IS_PAYU = "is_payu"
        val IS_PAYPO = "is_paypo"
        val TITLE = "title"

        /**
         * The title is the payment type's name. At most one of the PayPo and PayU flags can be
         * true, because both compare the same paymentMethodType. A null redirectUrl is stored
         * as-is.
         */
        fun newInstance(orderId: String, type: PaymentType, redirectUrl: String?): PaymentWebViewFragment {
            val fragment = PaymentWebViewFragment()
            val bundle = Bundle()
            bundle.putString(ORDER_ID, orderId)
            bundle.putString(REDIRECT, redirectUrl)
            bundle.putString(TITLE, type.name)
            bundle.putBoolean(IS_PAYPO, type.paymentMethodType == PaymentMethod.PAYPO)
            bundle.putBoolean(IS_PAYU, type.paymentMethodType == PaymentMethod.PAYU)
            fragment.arguments = bundle
            return fragment
        }
    }
}
