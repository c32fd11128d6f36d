/*
 * Shows the extra consent step of a social sign-in. It fills the header, info and regulation texts
 * from an ErrorContent, lists its agreements in a RecyclerView and can ask for an email. When the
 * done button is tapped and validation passes, it takes a token from the Facebook SDK or from the
 * stored Google token and sends a SocialAgreement to socialAcceptConditions. It then either opens
 * a small modal or fetches the user profile through NewSignInInterface. newInstance must set data
 * and provider before onCreateView runs, and the attaching context must implement both sign-in
 * interfaces.
 */
package com.zenvalix.fragment.signIn

import android.app.Activity
import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenvalix.R
import com.zenvalix.activity.NewSignInInterface
import com.zenvalix.adapter.AgreementAdapterProvider
import com.zenvalix.adapter.AgreementBornAdapter
import com.zenvalix.fragment.base.ToolbarChildFragment
import com.zenvalix.fragment.checkout.applyToTextView
import com.zenvalix.interfaces.SignInLoginInterface
import com.zenvalix.manager.analytics.SunriseManager
import com.zenvalix.model.azaApi.mapAzaResponse
import com.zenvalix.model.azaApi.mapErrors
import com.zenvalix.model.azaApi.mapNetworkErrors
import com.zenvalix.model.azaApi.onSuccess
import com.zenvalix.model.azaApi.subscribeAzaResponse
import com.zenvalix.model.azaApi.config.AgreementItem
import com.zenvalix.model.azaApi.config.AgreementsSections
import com.zenvalix.model.azaApi.config.RichText
import com.zenvalix.model.azaApi.config.RichTextType
import com.zenvalix.model.azaApi.user.LoginSocial
import com.zenvalix.model.azaApi.user.SocialAgreement
import com.zenvalix.model.requestDataModel.ErrorContent
import com.zenvalix.repository.PreferenceRepository
import com.zenvalix.util.InterfaceImplementationException
import com.zenvalix.util.Validations
import com.zenvalix.util.isEmailCorrect
import com.zenvalix.util.ui.button.ButtonB2b
import com.zenvalix.util.ui.editText.EditTextFloatingHintB2b
import com.zenvalix.util.ui.textview.TextViewB2b
import com.zenvalix.utils.ErrorMessageBuilder
import com.zenvalix.utils.isNotEmptyOrNull
import com.zenvalix.utils.view.hide
import com.zenvalix.utils.view.show
import com.facebook.AccessToken
import org.koin.android.ext.android.inject

class SocialLoginModal : ToolbarChildFragment() {
    private var rvAgreement: RecyclerView? = null
    var emailContainer: LinearLayout? = null
    var emailTitle: TextViewB2b? = null
    var emailInput: EditTextFloatingHintB2b? = null
    /**
     * Set by newInstance. When null, onCreateView leaves the texts, agreement list and email
     * section untouched, and isFieldsCorrect skips the email check.
     */
    var data: ErrorContent? = null
    var headerTextView: TextViewB2b? = null
    var infoTextView: TextViewB2b? = null
    var regulationTextView: TextViewB2b? = null
    var doneButton: ButtonB2b? = null
    private var adapter: AgreementBornAdapter? = null
    /**
     * Stays empty until setupAgreementsRecycler runs. After that it is the same list object the
     * adapter's provider returns, and it is sent as-is in the request.
     */
    private var agreementList = listOf<AgreementItem>()
    /**
     * Only "facebook" and "google" choose a token source. Any other value gives a null token, so
     * no request is sent.
     */
    var provider: String? = null
    var newSignCallback: NewSignInInterface? = null
    private var signInLoginInterface: SignInLoginInterface? = null
    private val preferenceRepository: PreferenceRepository by inject()
    /**
     * Flags every unaccepted required agreement and every invalid accepted phone input, redrawing
     * the rows so they show errors. It returns true only when the email, agreements and phones all
     * pass.
     */
    private fun isFieldsCorrect(): Boolean {
        var emailCorrect = true
        data?.let { error ->
            if (error.requiredEmail != null) {
                // The email is checked only when the server asked for one. A missing input view
                // counts as incorrect.
                emailCorrect = emailInput?.isEmailCorrect() == true
            }
        }
        var isCorrect = true
        // The strict comparison with false means an agreement whose acceptance state is null is
        // not flagged here.
        var unacceptedRequired = agreementList.filter { it.isRequired && (it.isUserAccepted == false) }
        if (unacceptedRequired.isNotEmpty()) {
            unacceptedRequired.forEach { item ->
                isCorrect = false
                item.errorSet = true
            }
            // The rows are redrawn so the flagged agreements show their error.
            adapter?.notifyDataSetChanged()
        }
        // This message covers only email and agreement failures. A phone failure found below does
        // not trigger it.
        if (!emailCorrect || !isCorrect) {
            ErrorMessageBuilder.withStringRes(R.string.agreement_needed).show(requireView())
        }
        // Accepted phone inputs: required ones must be valid, optional ones only when filled in
        val agreeElements = agreementList.filter { it.isUserAccepted == true && it.input?.isPhone == true }.toMutableList()
        agreeElements.forEach {
            // Example: a required phone input with an empty value fails, an optional one left
            // empty passes, and an optional one filled with a bad number fails.
            val isPhoneInvalid = if (it.input?.isRequired == true) {
                !Validations.isPhoneStringCorrect(it.input?.value)
            } else if (it.input?.value.isNotEmptyOrNull()) {
                !Validations.isPhoneStringCorrect(it.input?.value)
            } else {
                false
            }
            if (isPhoneInvalid) {
                // Sets afterValidate on the adapter before the redraw, once for each invalid phone
                // found.
                adapter?.afterValidate = true
                adapter?.notifyDataSetChanged()
                isCorrect = false
            }
        }
        return emailCorrect && isCorrect
    }

    /**
     * Throws if the context lacks either interface. SignInLoginInterface is checked first, so it
     * is the one reported when both are missing.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is SignInLoginInterface) {
            signInLoginInterface = context
        } else {
            throw InterfaceImplementationException(context, SignInLoginInterface::class)
        }
        if (context is NewSignInInterface) {
            newSignCallback = context
        } else {
            throw InterfaceImplementationException(context, NewSignInInterface::class)
        }
    }

    /**
     * Clearing both references turns any later callback through the nullable calls into a no-op.
     */
    override fun onDetach() {
        super.onDetach()
        this.signInLoginInterface = null
        this.newSignCallback = null
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.facebook_login_modal, container, false)
        rvAgreement = root.findViewById(R.id.rv_agreement)
        emailContainer = root.findViewById(R.id.email_container)
        emailInput = root.findViewById(R.id.email)
        emailTitle = root.findViewById(R.id.email_title)
        doneButton = root.findViewById(R.id.doneButton)
        headerTextView = root.findViewById(R.id.header_text)
        infoTextView = root.findViewById(R.id.info_text)
        regulationTextView = root.findViewById(R.id.regulation_text)
        // Each rich text list becomes a Spannable whose link segments route through
        // signInLoginInterface. That reference is set in onAttach, which runs before this method.
        data?.let {
            headerTextView?.text = buildAgreementRichText(signInLoginInterface, it.header)
            infoTextView?.text = buildAgreementRichText(signInLoginInterface, it.infoRules)
            regulationTextView?.text = buildAgreementRichText(signInLoginInterface, it.shopRegulations)
            // The inner it here is the agreement list, which shadows the ErrorContent.
            it.acceptedRules?.agreement?.let {
                setupAgreementsRecycler(it)
            }
            val emailField = it.requiredEmail
            val emailContainer = this.emailContainer
            // The title is filled only when an email is requested. The container is shown only
            // when both the field and the view exist, otherwise it is hidden.
            if (emailField != null) {
                emailField.applyToTextView(this.emailTitle)
            }
            if (emailField != null && emailContainer != null) {
                emailContainer.show()
            } else {
                emailContainer?.hide()
            }
            // LinkMovementMethod is required for the ClickableSpans built by
            // buildAgreementRichText to react to taps.
            headerTextView?.movementMethod = LinkMovementMethod.getInstance()
            infoTextView?.movementMethod = LinkMovementMethod.getInstance()
            regulationTextView?.movementMethod = LinkMovementMethod.getInstance()
        }
        doneButton?.setOnClickListener {
            if (isFieldsCorrect()) {
                loadToast = initLoadToast().setText(getString(R.string.loading)).show()
                // For Facebook, a missing current access token switches the loading toast to an
                // error. For Google, a missing stored token does the same. In both cases the null
                // token stops the request.
                val token = if (provider == "facebook") {
                    val accessToken = AccessToken.getCurrentAccessToken()
                    val token = accessToken?.token
                    if (AccessToken.getCurrentAccessToken() == null || token == null) {
                        signInLoginInterface?.runOnUIThread { loadToast?.error() }
                    }
                    token
                } else if (provider == "google") {
                    val googleToken = preferenceRepository.googleTokenId
                    if (googleToken == null) {
                        signInLoginInterface?.runOnUIThread { loadToast?.error() }
                    }
                    googleToken
                } else {
                    null
                }
                // Only a non-null token goes on to build and send the request.
                if (token != null) {
                    val agreementModel = SocialAgreement()
                    agreementModel.token = token
                    agreementModel.provider = provider
                    agreementModel.ixleraUUID = SunriseManager.getID()
                    agreementModel.agreement = agreementList
                    // The email is included only when the server asked for it, matching the check
                    // in isFieldsCorrect.
                    if (data?.requiredEmail != null) {
                        agreementModel.email = emailInput?.text
                    }
                    // The same token and provider are sent both inside the agreement body and as
                    // the separate LoginSocial parameter.
                    val requestParams = LoginSocial(agreementModel.token, provider)
                    val request = apiDataSource.socialAcceptConditions(agreementModel, requestParams)
                            .mapAzaResponse()
                            .mapNetworkErrors()
                            .doOnError {
                                activity?.runOnUiThread { loadToast?.error() }
                            }
                    // The chain is wrapped by handleNetworking and bindToLifeCycle before
                    // subscribing. Only the success branch is handled here.
                    bindToLifeCycle(handleNetworking(request).mapErrors()).subscribeAzaResponse {
                        onSuccess {
                            SunriseManager.registration()
                            // Example: a non-empty modalContent opens the small modal, while an
                            // empty or null one goes straight to fetching the profile.
                            response.data.modalContent?.let {
                                if (it.isNotEmpty()) {
                                    newSignCallback?.showSmallModal(it)
                                } else {
                                    newSignCallback?.fetchUserProfile()
                                }
                            } ?: run {
                                newSignCallback?.fetchUserProfile()
                            }
                        }
                    }

                }
            } else {
                // Shown whenever validation fails, in addition to any message isFieldsCorrect
                // already displayed.
                ErrorMessageBuilder.withStringRes(R.string.agreements_needed).show(requireView())
            }
        }
        return root
    }

    /**
     * Keeps the list for validation and hands the adapter a provider that returns that same list,
     * with no sections and no action on URL clicks.
     */
    private fun setupAgreementsRecycler(list: List<AgreementItem>) {
        agreementList = list
        adapter = AgreementBornAdapter(
                object : AgreementAdapterProvider {
                    override fun onUrlClicked() {
                    }

                    override fun getSections(): List<AgreementsSections> {
                        return listOf()
                    }

                    override fun getContext(): Context? {
                        return this@SocialLoginModal.context
                    }

                    override fun getActivity(): Activity? {
                        return this@SocialLoginModal.activity
                    }

                    override fun getCollection(): List<AgreementItem> {
                        return list
                    }
                }, false, { _, _ -> })
        // The non-null assertions rely on onCreateView having found rv_agreement, since this
        // method is called from there after the lookup.
        rvAgreement!!.adapter = adapter
        rvAgreement!!.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        rvAgreement!!.isNestedScrollingEnabled = false
        rvAgreement!!.setHasFixedSize(true)
        rvAgreement!!.isFocusable = false
    }

    /**
     * Joins the segments into one text, adding a space after each label. Spans cover only the
     * label, not the space. Example: "Accept" then "rules" gives "Accept rules ", with spans 0..6
     * and 7..12.
     */
    fun buildAgreementRichText(router: SignInLoginInterface?, richText: List<RichText>): Spannable {
        val builder = SpannableStringBuilder()
        richText.forEach {
            val start = builder.length
            builder.append(it.label).append(" ")
            val url = it.url
            // A segment is made clickable when it is UNDERLINE type or has a URL. ClickableSpan's
            // default drawing underlines it and uses the link color. In this branch the label must
            // be non-null.
            if (it.type == RichTextType.UNDERLINE || !url.isNullOrEmpty()) {
                val linkSpan = object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        router?.openUrl(it.url)
                    }
                }
                builder.setSpan(linkSpan, start, start + it.label!!.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            // Bold uses a zero-length span when the label is null, rather than asserting non-null.
            if (it.type == RichTextType.BOLD) {
                builder.setSpan(StyleSpan(Typeface.BOLD), start, start + (it.label?.length ?: 0), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
        return builder
    }

    /**
     * Both values are stored in plain fields rather than in the fragment's arguments Bundle.
     */
    companion object {
        @JvmStatic
        fun newInstance(data: ErrorContent, provider: String): SocialLoginModal {
            val modal = SocialLoginModal()
            modal.data = data
            modal.provider = provider
            return modal
        }
    }
}
