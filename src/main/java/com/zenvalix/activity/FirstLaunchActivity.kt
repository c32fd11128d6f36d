/*
 * Shows the first-launch screen with login, register and continue actions. Its consent and benefit
 * texts come from an app-config request, and the response is handled only through the onSuccess
 * branch. The consent text is made tappable and can open a static page over the layout. Login and
 * register fire deeplink navigation events. Continue counts the launch, may set first-visit
 * defaults, logs the home screen view and replaces this activity with MainActivity.
 */
package com.zenvalix.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.zenvalix.R
import com.zenvalix.activity.base.BaseActivity
import com.zenvalix.activity.main.MainActivity
import com.zenvalix.fragment.checkout.applyToTextView
import com.zenvalix.fragment.staticPage.StandAloneStaticPage
import com.zenvalix.fragment.staticPage.StaticPageFragment
import com.zenvalix.manager.LanguageManager
import com.zenvalix.manager.analytics.AnalyticsConst
import com.zenvalix.manager.analytics.AnalyticsManager
import com.zenvalix.manager.analytics.SunriseManager
import com.zenvalix.model.azaApi.onSuccess
import com.zenvalix.model.azaApi.subscribeAzaResponse
import com.zenvalix.model.gender.Gender
import com.zenvalix.model.gender.getTranslation
import com.zenvalix.navigation.NavHelper
import com.zenvalix.navigation.deeplink.DeeplinkEndpoints
import com.zenvalix.repository.GenderRepository
import com.zenvalix.repository.PreferenceRepository
import com.zenvalix.tasks.GetAppConfigTask
import com.zenvalix.util.ui.button.ButtonB2b
import com.zenvalix.utils.isNotEmptyOrNull
import org.koin.android.ext.android.inject
import timber.log.Timber

class FirstLaunchActivity : BaseActivity(), View.OnClickListener {
    private val appConfigTask : GetAppConfigTask by inject()
    private val genderRepository: GenderRepository by inject()
    private val preferenceRepository: PreferenceRepository by inject()

    private val languageManager: LanguageManager by inject()


    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_first_lunch_v2)

        // The views are looked up as nullable, so a layout without one of these buttons is skipped
        // rather than crashing.
        val registerButton: ButtonB2b? = findViewById(R.id.register_button)
        registerButton?.setOnClickListener(this)

        val loginButton: ButtonB2b? = findViewById(R.id.login_button)
        loginButton?.setOnClickListener(this)

        val continueButton: TextView? = findViewById(R.id.continueButton)
        continueButton?.setOnClickListener(this)


        // Only a successful response changes the screen; any other outcome leaves the layout's
        // default texts in place.
        bindToLifeCycle(appConfigTask()).subscribeAzaResponse {
            onSuccess {
                val configData = response.configData

                configData?.let {
                    it.startPage?.let{
                        it.consent?.let {
                            // The trailing lambda receives the tapped link item. A page opens only
                            // when its url is non-empty, and a null label falls back to "".
                            // addToBackStack lets back remove the page again.
                            applyToTextView(it, findViewById(R.id.text)){
                                if(isNotEmptyOrNull(it.url)){
                                    supportFragmentManager
                                        .beginTransaction()
                                        .addToBackStack(null)
                                        .add(
                                            R.id.fragment_container,
                                            StandAloneStaticPage.newInstance(StaticPageFragment.custom(it.label ?: "", it.url!!))
                                        )
                                        .commit()
                                }
                            }
                        }
                    }

                    // Benefits are read in a separate pass over startPage, so a missing consent
                    // does not stop the benefit texts from being applied.
                    it.startPage?.let{
                        it.benefits?.let {
                            // The title view is optional; when it is absent, only the three
                            // benefit rows are filled.
                            findViewById<TextView>(R.id.title)?.let {
                                    titleView -> titleView.text = it.label
                            }
                            applyToTextView(it.list.price, findViewById(R.id.priceTV))
                            applyToTextView(it.list.points, findViewById(R.id.pointsTV))
                            applyToTextView(it.list.returns, findViewById(R.id.returnsTV))

                        }
                    }
                }

            }
        }


    }

    var recreateOn: Boolean = false
    fun regulationsOnClick(view: View) {
        AnalyticsManager.screenView(AnalyticsConst.Screen.regulations_screen)

    }

    override fun onBackPressed() {
        // Back is handled only while the fragment manager holds a fragment, such as a static page
        // opened from the consent text. With none, back is ignored, so this screen cannot be left
        // with the back key.
        if (supportFragmentManager.fragments.size > 0) {
            super.onBackPressed()
        }
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.login_button -> {
                NavHelper.endpoint(DeeplinkEndpoints.LOGIN).sendEvent()
            }
            R.id.register_button -> {
                NavHelper.endpoint(DeeplinkEndpoints.REGISTER).sendEvent()
            }
            R.id.continueButton -> {
                // The counter is incremented on every continue tap. The default gender, the
                // first-visit event and the log line run only when the call returns true.
                if(preferenceRepository.incrementAppLaunchCount()){
                    genderRepository.gender = Gender.WOMEN
                    SunriseManager.appFirstVisit()
                    Timber.e("applauch : ${preferenceRepository.appLaunchCount}")
                }
                // The last gender is read after it may have been set above, so on a counted launch
                // the screen view reports WOMEN.
                AnalyticsManager.screenView(AnalyticsConst.Screen.homepage_screen, genderRepository.getLastGender().getTranslation())
                startActivity(Intent(this, MainActivity::class.java))
                // Finishing removes this screen from the task, so back from MainActivity does not
                // return to it.
                finish()
            }
        }
    }
}
