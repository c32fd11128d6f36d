/*
 * Runs sign-in by password or by a Facebook or Google token, then loads the profile and returns.
 * Each attempt goes through signIn, which shows a LoadToast and branches on the response: a token
 * leads to loadProfile, error content opens SocialLoginModal, and anything else marks failure.
 * When the modal is answered, fetchUserProfile repeats the stored social sign-in or loads the
 * profile. loadProfile stores the user, and returnToApp then sets RESULT_OK and finishes.
 */
package com.zenvalix.activity

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import com.facebook.AccessToken
import com.zenvalix.R
import com.zenvalix.activity.base.ToolbaredActivity
import com.zenvalix.fragment.signIn.LogInFragment
import com.zenvalix.fragment.signIn.RegisterFragment
import com.zenvalix.fragment.signIn.RemindPasswordFragment
import com.zenvalix.fragment.signIn.SocialLoginModal
import com.zenvalix.interfaces.OnBackPressedHandler
import com.zenvalix.interfaces.SignInLoginInterface
import com.zenvalix.manager.analytics.SunriseManager
import com.zenvalix.model.azaApi.onError
import com.zenvalix.model.azaApi.onSuccess
import com.zenvalix.model.azaApi.subscribeAzaResponse
import com.zenvalix.model.azaApi.user.Login
import com.zenvalix.model.azaApi.user.LoginResponse
import com.zenvalix.model.azaApi.user.LoginSocial
import com.zenvalix.model.azaApi.user.SmallModalContent
import com.zenvalix.model.azaApi.AzaResponse
import com.zenvalix.navigation.NavHelper
import com.zenvalix.navigation.deeplink.DeeplinkEndpoints
import com.zenvalix.navigation.getExtraData
import com.zenvalix.navigation.getRequestExtra
import com.zenvalix.navigation.makeDeeplinkIntent
import com.zenvalix.repository.PreferenceRepository
import com.zenvalix.repository.userRepository.UserRepository
import com.zenvalix.utils.ErrorMessageBuilder
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import net.steamcrafted.loadtoast.LoadToast
import org.koin.android.ext.android.inject
import java.io.Serializable

/**
 * Sign-in and registration (LOGIN and REGISTER deeplinks, the checkout's login action). A signed-in
 * user goes back where they came from: the request's caller gets RESULT_OK, a deeplink given as the
 * "extra" data is opened.
 */
class NewSignActivity : ToolbaredActivity(), NewSignInInterface, SignInLoginInterface {
    override val fragmentsContainer: Int = R.id.sign_container

    private val userRepository: UserRepository by inject()
    private val preferenceRepository: PreferenceRepository by inject()
    private var loadToast: LoadToast? = null
    /**
     * The last social attempt, kept so fetchUserProfile can repeat it and signIn can name its
     * provider in the modal.
     */
    private var socialLogin: LoginSocial? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_new_sign)
        if (savedInstanceState == null) {
            // Only on a fresh start; after re-creation the fragment manager restores the shown
            // fragment itself.
            if (intent.data?.path == DeeplinkEndpoints.REGISTER.pathForUri) selectRegisterFragment() else selectLoginFragment()
        }
    }

    fun selectLoginFragment() = showScreen(LogInFragment())

    fun selectRegisterFragment() = showScreen(RegisterFragment())

    override fun selectRemindFragment() = nextFragment(RemindPasswordFragment())

    private fun showScreen(fragment: Fragment) {
        // Leaves the screen alone when a fragment of the same class is already in the container,
        // so a repeated selection shows no second copy.
        if (supportFragmentManager.findFragmentById(fragmentsContainer)?.javaClass == fragment.javaClass) return
        nextFragment(fragment)
    }

    override fun openUrl(url: String?) {
        url?.let { NavHelper.handleUnknownUrl(it) }
    }

    override fun loginUser(login: Login) = signIn(userRepository.login(login))

    /**
     * runCatching turns a failure while reading the Facebook token into null, which loginSocial
     * reports as having no token.
     */
    override fun onFacebookClicked() = loginSocial(runCatching { AccessToken.getCurrentAccessToken()?.token }.getOrNull(), FACEBOOK)

    override fun onGoogleClicked() = loginSocial(preferenceRepository.googleTokenId, GOOGLE)

    private fun loginSocial(token: String?, provider: String) {
        // With no token no request is made, and a message is shown in the fragment container
        // instead.
        if (token == null) {
            ErrorMessageBuilder.withStringRes(R.string.social_login_no_token).show(findViewById(fragmentsContainer))
            return
        }
        socialLogin = LoginSocial(token, provider)
        signIn(userRepository.loginSocial(LoginSocial(token, provider)))
    }

    /** After the social agreements are accepted: the social sign-in again (now with a token), then the profile. */
    override fun fetchUserProfile() {
        val social = socialLogin
        // When not yet logged in and a social attempt is stored, that attempt is sent again.
        // Otherwise the session is taken as present and the profile is loaded.
        if (!userRepository.isUserLoggedIn() && social != null) signIn(userRepository.loginSocial(social)) else loadProfile()
    }

    /**
     * Each item shows its title and text on separate lines with nulls dropped, and a blank line
     * separates items. OK continues through fetchUserProfile.
     */
    override fun showSmallModal(content: List<SmallModalContent>) {
        AlertDialog.Builder(this)
            .setMessage(content.joinToString("\n\n") { listOfNotNull(it.title, it.text).joinToString("\n") })
            .setPositiveButton(android.R.string.ok) { _, _ -> fetchUserProfile() }
            .show()
    }

    private fun signIn(request: Single<AzaResponse<LoginResponse>>) {
        // Kept in a field so loadProfile and showError can end the same toast as a success or an
        // error.
        loadToast = LoadToast(this).setText(getString(R.string.loading)).show()
        bindToLifeCycle(request.subscribeOn(Schedulers.io())).subscribeAzaResponse {
            onSuccess {
                val errorContent = response.data.errorContent
                when {
                    response.data.token != null -> loadProfile()
                    errorContent != null -> {
                        loadToast?.success()
                        // The provider falls back to GOOGLE when no social attempt is stored, for
                        // example after a password sign-in.
                        nextFragment(SocialLoginModal.newInstance(errorContent, socialLogin?.provider ?: GOOGLE))
                    }
                    else -> loadToast?.error()
                }
            }
            onError { showError(error.firstMessage) }
        }
    }

    private fun loadProfile() {
        bindToLifeCycle(userRepository.fetchUserProfile().subscribeOn(Schedulers.io())).subscribeAzaResponse {
            onSuccess {
                loadToast?.success()
                userRepository.setUser(response.data)
                SunriseManager.loginUser()
                returnToApp()
            }
            onError { showError(error.firstMessage) }
        }
    }

    private fun showError(message: String?) {
        loadToast?.error()
        message?.let { ErrorMessageBuilder.withString(it).show(findViewById(fragmentsContainer)) }
    }

    private fun returnToApp() {
        // Only extra data that is a String and parses to a URI with a scheme counts. A bare path
        // has no scheme, so it is dropped.
        val deeplink = (intent.getExtraData<Serializable>() as? String)?.let { Uri.parse(it) }?.takeIf { it.scheme != null }
        // A caller that sent a request extra only gets RESULT_OK; the deeplink is opened only when
        // no request extra is present.
        if (intent.getRequestExtra() == null && deeplink != null) {
            // setPackage keeps the deeplink inside this app.
            startActivity(makeDeeplinkIntent(deeplink).setPackage(packageName))
        }
        setResult(Activity.RESULT_OK, Intent().putExtra(EXTRA_LOGGED_IN, true))
        finish()
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        val top = supportFragmentManager.findFragmentById(fragmentsContainer)
        // The top fragment is told about Back first, but the activity still pops or finishes after
        // it.
        if (top is OnBackPressedHandler) top.onBackPressed()
        // With one back stack entry or none, Back finishes the activity rather than popping.
        if (supportFragmentManager.backStackEntryCount > 1) supportFragmentManager.popBackStack() else finish()
    }

    companion object {
        const val FACEBOOK = "facebook"
        const val GOOGLE = "google"
        /**
         * Set to true on the result intent so the caller can read that sign-in completed.
         */
        const val EXTRA_LOGGED_IN = "logged_in"
    }
}
