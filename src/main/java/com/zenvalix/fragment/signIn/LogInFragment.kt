/*
 * Shows an email and password sign-in screen with Facebook and Google buttons and a personal-data
 * notice that switches between a short and a long form. The hosting activity must implement both
 * callback interfaces, which onAttach checks. Credential submission, social clicks and the
 * forgot-password action are all passed to the host rather than handled here. On view creation the
 * fields are wired, then the app config is fetched to hide Facebook login and fill the notice
 * text.
 */
package com.zenvalix.fragment.signIn

import android.content.Context
import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.zenvalix.R
import com.zenvalix.activity.NewSignInInterface
import com.zenvalix.fragment.base.ToolbarChildFragment
import com.zenvalix.fragment.checkout.applyToTextView
import com.zenvalix.interfaces.OnBackPressedHandler
import com.zenvalix.interfaces.SignInLoginInterface
import com.zenvalix.manager.analytics.AnalyticsConst
import com.zenvalix.manager.analytics.AnalyticsManager
import com.zenvalix.manager.analytics.SunriseManager
import com.zenvalix.model.azaApi.onSuccess
import com.zenvalix.model.azaApi.subscribeAzaResponse
import com.zenvalix.model.azaApi.config.StartPage
import com.zenvalix.model.azaApi.user.Login
import com.zenvalix.tasks.GetAppConfigTask
import com.zenvalix.util.InterfaceImplementationException
import com.zenvalix.util.Validations
import com.zenvalix.util.helpers.EditTextHelper
import com.zenvalix.util.ui.editText.EditTextFloatingHintB2b
import com.zenvalix.util.ui.textview.TextViewB2b
import com.facebook.CallbackManager
import org.koin.android.ext.android.inject

class LogInFragment : ToolbarChildFragment(), View.OnClickListener, OnBackPressedHandler {

    private val getAppConfigTask: GetAppConfigTask by inject()
    private var newSignCallback: NewSignInInterface? = null
    private var signInLoginInterface: SignInLoginInterface? = null

    private var logginButton: View? = null

    private var etEmail: EditTextFloatingHintB2b? = null
    private var etPassword: EditTextFloatingHintB2b? = null
    internal var fbLoginButton: LinearLayout? = null
    private var googleLoginButton: LinearLayout? = null
    private var fragmentContainer: FrameLayout? = null
    private var facebookCallbackManager: CallbackManager? = null
    private var text: TextViewB2b? = null

    /**
     * Returns false once the fragment is detached from a context. Both checks run before their
     * results are combined, so the password check still runs when the email is wrong.
     */
    private val isValid: Boolean
        get() {
            val context = context
            if (context == null) {
                return false
            }
            val isEmailCorrect =
                Validations.isEmailCorrect(requireContext(), etEmail)
            val isPasswordFilled = Validations.isNotEmpty(etPassword!!)
            return isEmailCorrect && isPasswordFilled
        }

    /**
     * The host is checked for NewSignInInterface first, so a host missing both interfaces fails on
     * that one. Either failure throws InterfaceImplementationException during attach.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is NewSignInInterface) {
            newSignCallback = context
        } else {
            throw InterfaceImplementationException(context, NewSignInInterface::class)
        }

        if (context is SignInLoginInterface) {
            signInLoginInterface = context
        } else {
            throw InterfaceImplementationException(context, SignInLoginInterface::class)
        }
    }

    /**
     * Clearing the host references turns later social clicks and login calls into no-ops through
     * the safe calls.
     */
    override fun onDetach() {
        super.onDetach()
        newSignCallback = null
        signInLoginInterface = null
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val rootView = inflater.inflate(R.layout.fragment_login, container, false)
        initAndSetUpComponents(rootView)
        setUpSocialLogin(rootView)
        AnalyticsManager.screenView(AnalyticsConst.Screen.login_screen)
        SunriseManager.screenView(AnalyticsConst.Screen.login_screen)
        return rootView
    }

    /**
     * Left empty, so resuming the fragment does nothing beyond the superclass behaviour.
     */
    override fun onActive() {
    }

    override fun onResume() {
        super.onResume()
        onActive()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.btn_login -> login()
            // Only the login button and the forgot-password link use this fragment as their
            // listener; the social buttons use their own lambdas.
            R.id.tv_forgot_password -> if (signInLoginInterface != null) signInLoginInterface!!.selectRemindFragment()
        }
    }

    private fun initAndSetUpComponents(rootView: View) {
        etEmail = rootView.findViewById(R.id.sign_in_email)
        etPassword = rootView.findViewById(R.id.sign_in_password)
        text = rootView.findViewById(R.id.text)
        // The email helper gets a possibly null context here, because it is read through the
        // nullable property rather than requireContext.
        EditTextHelper.setOnFocusChangeListenersToEmailEditText(context, etEmail!!)
        // The input types give the email field an email keyboard and mask the password characters.
        etEmail!!.editText.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
        etPassword!!.editText.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        logginButton = rootView.findViewById(R.id.btn_login)
        logginButton!!.setOnClickListener(this)
        rootView.findViewById<View>(R.id.tv_forgot_password).setOnClickListener(this)
        fragmentContainer = rootView.findViewById(R.id.fragment_container)
    }

    fun setUpSocialLogin(fragmentView: View) {
        fbLoginButton = fragmentView.findViewById(R.id.btn_facebook_b2b)
        googleLoginButton = fragmentView.findViewById(R.id.btn_google)
        facebookCallbackManager = CallbackManager.Factory.create()

        // The config arrives asynchronously, and only a success with non-null configData changes
        // the screen. On failure or missing config the Facebook button stays visible and the
        // notice text is not set.
        getAppConfigTask()
            .bindToLifeCycle()
            .subscribeAzaResponse {
                this.onSuccess {
                    response.configData?.let { config ->
                        // Hide the Facebook login when it is disabled in the app config
                        if (!config.config.socialAuth.facebookEnabled) {
                            fbLoginButton?.visibility = View.GONE
                            // The Facebook claim text is hidden together with the button, so no
                            // caption is left without its button.
                            fragmentView.findViewById<TextViewB2b>(R.id.btn_facebook_b2b_claim).visibility =
                                View.GONE
                        }
                        setShortDesc(config.startPage)
                    }
                }
            }

        fbLoginButton?.setOnClickListener {
            newSignCallback?.onFacebookClicked()
        }

        googleLoginButton?.setOnClickListener {
            newSignCallback?.onGoogleClicked()
        }
    }


    /**
     * If startPage or its short text is null, the text view is left unchanged. A link in the short
     * text with action "personalData_all" renders personalDataAll instead. That long text's
     * "personalData_short" link calls back here, so the two forms can swap back and forth any
     * number of times.
     */
    internal fun setShortDesc(startPage: StartPage?) {
        val shortText = startPage?.personalDataShort
        if (shortText != null) {
            shortText.applyToTextView(text) {
                if (it.action == "personalData_all")
                    setLongDesc(startPage)
            }
        }
    }

    private fun setLongDesc(startPage: StartPage?) {
        val longText = startPage?.personalDataAll
        if (longText != null) {
            longText.applyToTextView(text) {
                if (it.action == "personalData_short")
                    setShortDesc(startPage)
            }
        }
    }

    private fun login() {
        if (isValid) {
            // The trimmed email is asserted non-null, while the trimmed password is passed on as
            // it is. Nothing is sent when validation fails.
            val login = Login(etEmail!!.trimmedText!!, etPassword!!.trimmedText)

            newSignCallback?.loginUser(login)
        }
    }

    /**
     * Logs the login exit event and then always returns true.
     */
    override fun onBackPressed(): Boolean {
        AnalyticsManager.loginExit()
        return true
    }
}
