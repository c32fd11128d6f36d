/*
 * Shows a chat web page in one WebView that is kept across fragment instances, inside the
 * static-page layout with its progress bar and download button hidden. onCreateView finds the
 * container and onViewCreated runs init, which builds and loads the WebView only the first time a
 * connection is found, then moves it into this container and sets its settings and clients.
 * onDestroyView detaches it again so the next instance can take it. onResume hides the activity's
 * chat button and applies the chat toolbar, and onInactive undoes both.
 */
package com.zenvalix.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.ProgressBar
import com.zenvalix.R
import com.zenvalix.activity.main.ChatButtonToolbarUpdate
import com.zenvalix.activity.main.MainActivity
import com.zenvalix.activity.main.MainActivityToolbarViewModel
import com.zenvalix.fragment.base.ToolbarChildFragment
import com.zenvalix.util.helpers.NetworkHelper
import com.google.android.material.floatingactionbutton.FloatingActionButton
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class ChatWebViewFragment : ToolbarChildFragment() {

    // region ---Parameters---

    private var webViewContainer: FrameLayout? = null

    private val toolbarViewModel: MainActivityToolbarViewModel by sharedViewModel()

    companion object {
        // Kept in the companion object, so one WebView outlives each fragment instance and the
        // chat page keeps its loaded state across screen recreations. It is built on the
        // application context and leaves its container with the view, so it holds no activity.
        var webView: WebView? = null

        @JvmStatic
        fun newInstance(): ChatWebViewFragment = ChatWebViewFragment()
    }

    // endregion

    // region ---Fragment living cycle---

    @SuppressLint("SetJavaScriptEnabled")
    override
    fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_static_page, container, false)
        webViewContainer = view.findViewById(R.id.layout)
        // The layout's progress bar and download button are not used for chat, so both are hidden;
        // the ?. calls skip any view the layout lacks.
        view.findViewById<ProgressBar>(R.id.web_view_progress)?.visibility = View.GONE
        view.findViewById<FloatingActionButton>(R.id.download_button)?.visibility = View.GONE
        return view
    }

    override
    fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }

    override
    fun onDestroyView() {
        super.onDestroyView()
        // A view can have only one parent, so detaching here leaves the WebView free for the next
        // instance's init to add to its own container.
        webView?.let { (it.parent as? ViewGroup)?.removeView(it) }
    }

    override
    fun onActive() {
    }

    override
    fun refreshView() {
    }

    override
    fun onResume() {
        super.onResume()
        (activity as? MainActivity)?.shouldShowButtonChat(false)
        toolbarViewModel.update(ChatButtonToolbarUpdate)
    }

    override
    fun onInactive() {
        super.onInactive()
        (activity as? MainActivity)?.shouldShowButtonChat(true)
        // Undoes onResume: the chat button comes back and the toolbar update is called without the
        // chat argument.
        toolbarViewModel.update()
    }

    // endregion

    // region --- Init ---

    private
    fun init() {
        // ADJUST_RESIZE shrinks the window when the keyboard opens, so the page's input stays in
        // view.
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)

        // When this check fails, no WebView is built and the fragment leaves through back
        // navigation after 500 ms.
        if (NetworkHelper.isInternetConnected(context, this.view)) {

            // Only the first connected init creates and loads the page; later instances reuse the
            // loaded WebView, so recreating the screen does not reload the URL.
            if (webView == null) {
                webView = WebView(requireContext().applicationContext)
                webView?.clearCache(true)
                webView?.clearHistory()

                webView?.loadUrl(getString(R.string.url_chat))
            }

            // Clears any children the container already has before the shared WebView is added.
            webViewContainer?.removeAllViews()

            webView?.let {

                // The shared WebView may still be attached to a previous container
                (it.parent as? ViewGroup)?.removeView(it)
                webViewContainer?.addView(it)

                // Settings and clients are set again on each attach, so every fragment instance
                // installs its own WebViewClient.
                it.settings.javaScriptEnabled = true
                it.settings.domStorageEnabled = true

                it.webChromeClient = WebChromeClient()

                // Each link is loaded into this same WebView, so navigation stays inside the chat
                // view.
                it.webViewClient = object : WebViewClient() {
                    override
                    fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                        if (view != null) {
                            view.loadUrl(url ?: "")
                        }

                        return false
                    }
                }
            }
        } else
            Handler().postDelayed({
                masterActivity?.onBackClicked()
            }, 500)
    }

    // endregion
}
