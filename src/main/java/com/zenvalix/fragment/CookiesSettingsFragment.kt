/*
 * Builds the cookie consent list from the app config's agreements and presets each switch from
 * stored preferences. On save it writes the choices back, passes them to Firebase Analytics
 * consent, and pops itself off the back stack. The agreements list is handed to the adapter, and
 * the save listener reads isChecked from the same objects. Agreement keys are matched against four
 * fixed strings in the companion.
 */
package com.zenvalix.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.analytics.setConsent
import com.google.firebase.ktx.Firebase
import com.zenvalix.R
import com.zenvalix.activity.main.MainActivityToolbarViewModel
import com.zenvalix.activity.main.setTitle
import com.zenvalix.activity.main.showBack
import com.zenvalix.adapter.CookieAgreementAdapter
import com.zenvalix.fragment.base.ToolbarChildFragment
import com.zenvalix.repository.PreferenceRepository
import com.zenvalix.tasks.AppDataCollection
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel

/**
 * The cookie settings (COOKIE deeplink): the config's cookie agreements with their switches, all on
 * after "accept all"; save sets the consents (analytics by "cookie_analytics", ads by
 * "cookie_marketing") and stores them, allCookies true only when every one is on.
 */
class CookiesSettingsFragment : ToolbarChildFragment() {
    /**
     * Source of the app config whose cookieInfo supplies the agreements and their current version.
     */
    private val appDataCollection: AppDataCollection by inject()
    private val preferenceRepository: PreferenceRepository by inject()
    private val toolbarViewModel: MainActivityToolbarViewModel by activityViewModel()
    /**
     * Set in onCreateView; reading it before then throws UninitializedPropertyAccessException.
     */
    internal lateinit var adapter: CookieAgreementAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_cookies_settings, container, false)
        // With no app config or no cookieInfo, agreements is empty. The list then shows nothing,
        // and save stores an empty key set, while all{} on an empty list gives true for
        // allCookies.
        val cookieInfo = appDataCollection.appConfig?.cookieInfo
        val accepted = preferenceRepository.acceptedCookies
        val agreements = cookieInfo?.agreements.orEmpty()
        // Technical is always on; any other agreement is on if everything was accepted before or
        // its key is in the stored set. Example: stored {cookie_analytics} with allCookies false
        // gives technical on, analytics on, and marketing off.
        agreements.forEach { it.isChecked = it.key == TECHNICAL || preferenceRepository.allCookies || it.key in accepted }
        // The "all" row is on only when every agreement other than itself and technical is on. In
        // the example above, marketing is off, so it is off; without an "all" row, nothing
        // changes.
        agreements.firstOrNull { it.key == ALL }?.isChecked = agreements.filter { it.key != ALL && it.key != TECHNICAL }.all { it.isChecked }
        adapter = CookieAgreementAdapter(agreements)
        view.findViewById<RecyclerView>(R.id.agreements).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@CookiesSettingsFragment.adapter
        }
        view.findViewById<View>(R.id.save).setOnClickListener {
            // Agreements without a key cannot be stored and are dropped; duplicates collapse in
            // the set.
            val keys = agreements.filter { it.isChecked && it.key != null }.mapNotNull { it.key }.toSet()
            // True only when every agreement, including the technical and "all" rows, is checked.
            preferenceRepository.saveAllCookies(agreements.all { it.isChecked })
            preferenceRepository.saveAcceptedCookies(keys)
            // Stores the config's current version, which is null when there is no cookieInfo.
            preferenceRepository.saveLastCookieVersion(cookieInfo?.currentVersion)
            // Consent follows only the two keys: analytics storage by cookie_analytics, all three
            // ad settings by cookie_marketing.
            setConsent(ANALYTICS in keys, MARKETING in keys)
            parentFragmentManager.popBackStack()
        }
        return view
    }

    override fun onActive() {
        toolbarViewModel.update { it.showBack().setTitle(getString(R.string.cookies_settings)) }
    }

    private fun setConsent(analytics: Boolean, marketing: Boolean) {
        // Maps each flag to GRANTED or DENIED. Marketing alone drives ad storage, ad user data and
        // ad personalization together.
        fun status(granted: Boolean) = if (granted) FirebaseAnalytics.ConsentStatus.GRANTED else FirebaseAnalytics.ConsentStatus.DENIED
        Firebase.analytics.setConsent {
            analyticsStorage = status(analytics)
            adStorage = status(marketing)
            adUserData = status(marketing)
            adPersonalization = status(marketing)
        }
    }

    companion object {
        /**
         * Matched against agreement keys: technical is forced on, all mirrors the rest, and
         * analytics and marketing decide consent.
         */
        private const val TECHNICAL = "cookie_technical"
        private const val ALL = "cookie_all"
        private const val ANALYTICS = "cookie_analytics"
        private const val MARKETING = "cookie_marketing"

        fun newInstance() = CookiesSettingsFragment()
    }
}
