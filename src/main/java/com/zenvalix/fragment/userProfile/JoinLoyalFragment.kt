/*
 * On view creation the fragment binds its layout, attaches the benefits-and-agreements adapter and
 * requests the programme data. That data fills the adapter and the title, text and three segment
 * views. The join button runs isValid, which sets each agreement's error flag and checks phone
 * inputs, and only a valid form is sent as a join request. On success the returned user replaces
 * the stored one and the MY_POINTS endpoint event is sent. Errors from either request show their
 * first message, if there is one.
 */
package com.zenvalix.fragment.userProfile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import com.zenvalix.R
import com.zenvalix.adapter.BenefitsAndAgreementsAdapter
import com.zenvalix.databinding.FragmentJoinLoyalProgramBinding
import com.zenvalix.fragment.base.ToolbarChildFragment
import com.zenvalix.model.JoinLoyalRequest
import com.zenvalix.model.azaApi.mapAzaResponse
import com.zenvalix.model.azaApi.onError
import com.zenvalix.model.azaApi.onSuccess
import com.zenvalix.model.azaApi.subscribeAzaResponse
import com.zenvalix.navigation.NavHelper
import com.zenvalix.navigation.deeplink.DeeplinkEndpoints
import com.zenvalix.repository.userRepository.UserRepository
import com.zenvalix.services.aza.AzaApiConnection
import com.zenvalix.util.Validations
import com.zenvalix.utils.ErrorMessageBuilder
import io.reactivex.rxjava3.schedulers.Schedulers
import org.koin.android.ext.android.inject

/**
 * Joining the loyalty programme (JOIN_LOYAL_PROGRAM for a non-member, JOIN_LOYAL, ONLY_LOYAL): the
 * programme's benefits and agreements from the server; join sends the accepted agreements.
 */
class JoinLoyalFragment : ToolbarChildFragment() {
    private val api: AzaApiConnection by inject()
    private val userRepository: UserRepository by inject()
    internal lateinit var binding: FragmentJoinLoyalProgramBinding
    /**
     * Links in rich texts go to NavHelper's unknown-url handling; a rich text without a url does
     * nothing.
     */
    internal val adapter = BenefitsAndAgreementsAdapter { rich -> rich.url?.let { NavHelper.handleUnknownUrl(it) } }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentJoinLoyalProgramBinding.inflate(inflater, container, false)
        binding.agreementRv.layoutManager = LinearLayoutManager(context)
        binding.agreementRv.adapter = adapter
        // Only newOnlyLoyalInstance sets this flag; newInstance never writes it, so the flag reads
        // false there and skip stays visible.
        binding.skipButton.visibility = if (requireArguments().getBoolean(ARG_ONLY_LOYAL)) View.GONE else View.VISIBLE
        binding.skipButton.setOnClickListener { activity?.onBackPressedDispatcher?.onBackPressed() }
        binding.signIn.setOnClickListener { join() }
        bindToLifeCycle(api.getLoyalData().subscribeOn(Schedulers.io()).mapAzaResponse()).subscribeAzaResponse {
            onSuccess {
                response.data?.let { data ->
                    adapter.data = data
                    // Segments are paired in order with the bronze, silver and gold views; zip
                    // stops at the shorter list, so extra segments are not shown and views without
                    // a segment keep their text.
                    data.showOn(binding.loyalTitle, binding.loyalText, listOf(
                        binding.bronzeTitle to binding.bronzeValue, binding.silverTitle to binding.silverValue, binding.goldTitle to binding.goldValue))
                }
            }
            onError { showMessage(error.firstMessage) }
        }
        return binding.root
    }

    /** Every required agreement must be accepted and a filled (or required) phone must have 9 digits. */
    internal fun isValid(): Boolean {
        val agreements = adapter.agreementList.orEmpty()
        // Error flags are recomputed for every agreement on each check, so an earlier error clears
        // once its agreement is accepted.
        agreements.forEach { it.errorSet = it.isRequired && !it.isUserAccepted }
        // Only accepted agreements with a phone input are checked; an optional empty phone passes,
        // and any other value must satisfy isPhoneStringCorrect.
        val phonesCorrect = agreements.filter { it.isUserAccepted && it.input?.isPhone == true }
            .all { (it.input?.isRequired != true && it.input?.value.isNullOrEmpty()) || Validations.isPhoneStringCorrect(it.input?.value) }
        // The adapter is refreshed with isAfterValidate set, so its rows are redrawn with the new
        // error flags.
        adapter.isAfterValidate = true
        adapter.notifyDataSetChanged()
        // For example, one unaccepted required agreement fails the form even when every phone is
        // correct, and an empty agreement list passes.
        return agreements.none { it.errorSet } && phonesCorrect
    }

    private fun join() {
        if (!isValid()) {
            ErrorMessageBuilder.withStringRes(R.string.agreements_needed).show(binding.root)
            return
        }
        // The request carries the whole agreement list, accepted or not, as the adapter holds it.
        val request = api.joinLoyalProgram(JoinLoyalRequest(adapter.agreementList.orEmpty())).subscribeOn(Schedulers.io()).mapAzaResponse()
        bindToLifeCycle(request).subscribeAzaResponse {
            onSuccess {
                userRepository.setUser(response.data)
                // The MY_POINTS event is sent only after the returned user has been stored.
                NavHelper.endpoint(DeeplinkEndpoints.MY_POINTS).sendEvent()
            }
            onError { showMessage(error.firstMessage) }
        }
    }

    private fun showMessage(message: String?) {
        message?.let { ErrorMessageBuilder.withString(it).show(binding.root) }
    }

    companion object {
        private const val ARG_EXTRA = "extra"
        private const val ARG_FROM_CART = "isFromCart"
        private const val ARG_ONLY_LOYAL = "onlyLoyal"

        /** extra: the data the JOIN_LOYAL deeplink carried; isFromCart: opened from the cart. */
        fun newInstance(extra: String? = null, isFromCart: Boolean = false) =
            JoinLoyalFragment().apply { arguments = bundleOf(ARG_EXTRA to extra, ARG_FROM_CART to isFromCart) }

        /** ONLY_LOYAL: the programme alone, without skipping it. */
        fun newOnlyLoyalInstance(extra: String?) =
            JoinLoyalFragment().apply { arguments = bundleOf(ARG_EXTRA to extra, ARG_ONLY_LOYAL to true) }
    }
}
