/*
 * Shows a cookie consent dialog that cannot be cancelled, built from the cookie info in the app
 * config. The save button, and any action link in the description, record the choice in Firebase
 * Analytics consent and in preferences, store the current cookie version, then dismiss the dialog.
 * A URL link is passed to NavHelper and also dismisses. onStart sizes the dialog to 96% of the
 * screen width.
 */
package com.zenvalix.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.zenvalix.databinding.FragmentCookiesBinding
import com.zenvalix.fragment.checkout.applyToTextView
import com.zenvalix.navigation.NavHelper
import com.zenvalix.repository.PreferenceRepository
import com.zenvalix.tasks.AppDataCollection
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.analytics.setConsent
import com.google.firebase.ktx.Firebase
import org.koin.android.ext.android.inject

class CookiesFragment : DialogFragment() {

    companion object {
        @JvmStatic
        fun newInstance(): CookiesFragment = CookiesFragment()
    }

    lateinit var binding: FragmentCookiesBinding

    private val appDataCollection: AppDataCollection by inject()
    private val preferenceRepository: PreferenceRepository by inject()

    override
    fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentCookiesBinding.inflate(inflater, container, false)
        initView()
        return binding.root
    }

    fun initView() {
        dialog?.setCancelable(false)
        // The fragment flag also covers back press and touches outside, so the dialog closes only
        // through save or a description link.
        isCancelable = false

        // If the config or its cookie info is null, the title is null, no description is applied
        // and save stores a null version.
        val cookieInfo = appDataCollection.appConfig?.cookieInfo

        binding.title.text = cookieInfo?.info?.title

        binding.save.setOnClickListener {
            setCookiesConsent(true)
            preferenceRepository.saveAllCookies(true)
            preferenceRepository.saveLastCookieVersion(cookieInfo?.currentVersion)
            dismiss()
        }

        // A link item may carry a url, an action or both; each field that is present is handled in
        // turn.
        cookieInfo?.info?.description?.applyToTextView(binding.desc) {
            it.url?.let {
                NavHelper.handleUnknownUrl(it)
                dismiss()
            }

            it.action?.let {
                // Only the exact action "cookie_accept" grants consent; any other action string
                // denies it.
                if (it == "cookie_accept") {
                    setCookiesConsent(true)
                    preferenceRepository.saveAllCookies(true)
                } else {
                    setCookiesConsent(false)
                    preferenceRepository.saveAllCookies(false)
                }

                // The version is stored for both choices, so either answer counts as a reply to
                // this version.
                preferenceRepository.saveLastCookieVersion(cookieInfo?.currentVersion)
                dismiss()
            }
        }
    }

    private fun setCookiesConsent(isAccepted: Boolean) {
        val consentSetting =
            if (isAccepted) FirebaseAnalytics.ConsentStatus.GRANTED else FirebaseAnalytics.ConsentStatus.DENIED

        // All four consent types are set together to the same status.
        Firebase.analytics.setConsent {
            adStorage = consentSetting
            analyticsStorage = consentSetting
            adUserData = consentSetting
            adPersonalization = consentSetting
        }
    }

    override
    fun onStart() {
        super.onStart()
        // For a screen 1080 px wide, 1080 × 0.96 = 1036.8 is cut to 1036 px; the height wraps the
        // content.
        val width = (resources.displayMetrics.widthPixels * 0.96).toInt()
        dialog?.window?.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
    }
}
