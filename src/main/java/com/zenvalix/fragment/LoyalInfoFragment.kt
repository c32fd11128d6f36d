/*
 * Shows the loyalty programme's info from one getLoyalData request. The adapter shows only
 * benefits unless the fragment was created with isUpdateLoyal true. Once a response arrives, the
 * loader is hidden. On success, the data fills the adapter and the title, text and three tier
 * rows. The code container is shown only to users who are not yet members.
 */
package com.zenvalix.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import com.zenvalix.R
import com.zenvalix.activity.main.MainActivityToolbarViewModel
import com.zenvalix.activity.main.setTitle
import com.zenvalix.activity.main.showBack
import com.zenvalix.adapter.BenefitsAndAgreementsAdapter
import com.zenvalix.databinding.LoyalInfoFragmentBinding
import com.zenvalix.fragment.base.ToolbarChildFragment
import com.zenvalix.fragment.userProfile.showOn
import com.zenvalix.model.azaApi.mapAzaResponse
import com.zenvalix.model.azaApi.onSuccess
import com.zenvalix.model.azaApi.subscribeAzaResponse
import com.zenvalix.navigation.NavHelper
import com.zenvalix.services.aza.AzaApiConnection
import io.reactivex.rxjava3.schedulers.Schedulers
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/** The loyalty programme's info (REWARDS_INFO; UPDATE_LOYAL also lists the programme's agreements). */
class LoyalInfoFragment : ToolbarChildFragment() {
    /**
     * Scoped to this fragment; it only answers whether the user is already a rewards member.
     */
    private val viewModel: LoyalInfoViewModel by viewModel()
    /**
     * Source of the loyalty data request made on each view creation.
     */
    private val api: AzaApiConnection by inject()
    private val toolbarViewModel: MainActivityToolbarViewModel by activityViewModel()

    override fun onActive() {
        toolbarViewModel.update { it.showBack().setTitle(getString(R.string.loyal_program_name)) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = LoyalInfoFragmentBinding.inflate(inflater, container, false)
        // A tapped item opens its url through NavHelper; an item with no url does nothing.
        val adapter = BenefitsAndAgreementsAdapter { rich -> rich.url?.let { NavHelper.handleUnknownUrl(it) } }
        // requireArguments throws if the fragment was built without newInstance; a false flag
        // means benefits only.
        adapter.onlyBenefit = !requireArguments().getBoolean(ARG_UPDATE_LOYAL)
        binding.segmentsRv.layoutManager = LinearLayoutManager(context)
        binding.segmentsRv.adapter = adapter
        // Read once when the view is built, so a membership change later does not update it.
        binding.codeContainer.visibility = if (viewModel.isMember) View.GONE else View.VISIBLE
        // Any response, success or error, hides the loader before the success branch runs.
        bindToLifeCycle(api.getLoyalData().subscribeOn(Schedulers.io()).mapAzaResponse()).subscribeAzaResponse {
            binding.loader.visibility = View.GONE
            onSuccess {
                // A success with null data leaves the list and the texts as they were.
                response.data?.let { data ->
                    adapter.data = data
                    // Tier rows are passed as title-to-value pairs in bronze, silver, gold order.
                    data.showOn(binding.loyalTitle, binding.loyalText, listOf(
                        binding.bronzeTitle to binding.bronzeValue, binding.silverTitle to binding.silverValue, binding.goldTitle to binding.goldValue))
                }
            }
        }
        return binding.root
    }

    companion object {
        /**
         * Bundle key shared by newInstance and the read in onCreateView.
         */
        private const val ARG_UPDATE_LOYAL = "isUpdateLoyal"

        /**
         * The only way the argument is set; onCreateView needs it, since it reads arguments with
         * requireArguments.
         */
        fun newInstance(isUpdateLoyal: Boolean) = LoyalInfoFragment().apply { arguments = bundleOf(ARG_UPDATE_LOYAL to isUpdateLoyal) }
    }
}
