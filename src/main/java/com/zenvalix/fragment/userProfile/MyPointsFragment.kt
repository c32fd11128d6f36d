/*
 * Shows the user's loyalty points: balances, progress within the current segment, a segment icon,
 * labels and a history list that switches between active and inactive points. onCreateView binds
 * the views, then observes MyPointsFragmentViewModel. Each allPointsData value goes through
 * setView. Each isActivePointsMode value drives two observers: one swaps the adapter's list and
 * one restyles the two buttons. Clicks on those buttons call viewModel.setMode, which comes back
 * through that same LiveData. Loading starts with forceLoadData on every view creation, and an
 * error offers a retry that calls forceLoadData again.
 */
package com.zenvalix.fragment.userProfile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zenvalix.R
import com.zenvalix.activity.main.MainActivityToolbarViewModel
import com.zenvalix.activity.main.hideExtraButtons
import com.zenvalix.activity.main.setTitle
import com.zenvalix.activity.main.showBack
import com.zenvalix.adapter.PointsHistoryAdapter
import com.zenvalix.fragment.base.ToolbarChildFragment
import com.zenvalix.fragment.checkout.applyToTextView
import com.zenvalix.fragment.menu.MainMenuFragmentViewModel
import com.zenvalix.manager.analytics.AnalyticsConst
import com.zenvalix.manager.analytics.SunriseManager
import com.zenvalix.model.GeneralPoints
import com.zenvalix.model.azaApi.MyPointsData
import com.zenvalix.navigation.NavHelper
import com.zenvalix.navigation.deeplink.DeeplinkEndpoints
import com.zenvalix.util.ui.button.ButtonB2b
import com.zenvalix.util.ui.textview.TextViewB2b
import com.zenvalix.utils.view.mapToVisible

import kotlin.collections.emptyList
import kotlin.math.roundToInt

import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class MyPointsFragment() : ToolbarChildFragment(), View.OnClickListener {
    companion object {
        fun newInstance(): MyPointsFragment {
            return MyPointsFragment()
        }
    }

    var isLoaded = false
    var isShown = false

    /**
     * The view references start null and are filled by initViews from the inflated layout. Every
     * use goes through ?., so an id missing from the layout turns its update into a no-op.
     */
    private var recyclerView: RecyclerView? = null
    private var textViewPointsCounter: TextViewB2b? = null
    private var textViewNearlyExpiredPointsCounter: TextViewB2b? = null
    private var textViewToVeryficationPointsCounter: TextViewB2b? = null
    private var expirationContainer: LinearLayout? = null
    private var segmentInfoLabel: TextViewB2b? = null
    private var expirationDate: TextViewB2b? = null
    private var activePointsButton: ButtonB2b? = null
    private var inactivePointsButton: ButtonB2b? = null
    private var pointLabel: TextViewB2b? = null
    private var segmentName: TextViewB2b? = null
    private var levelIcon: ImageView? = null
    private var progressBar: ProgressBar? = null
    private var currentValue: TextView? = null
    private var discountTv: TextViewB2b? = null
    private var details: TextViewB2b? = null
    private var infoRT: TextViewB2b? = null
    private var warningRT: TextViewB2b? = null
    private var warningContainer: LinearLayout? = null
    private val menuViewModel: MainMenuFragmentViewModel by viewModel { parametersOf(defaultRxErrorHandler) }
    /**
     * Scoped to this fragment, and built by Koin with the fragment's defaultRxErrorHandler as its
     * parameter.
     */
    private val viewModel: MyPointsFragmentViewModel by viewModel { parametersOf(defaultRxErrorHandler) }
    /**
     * Shared with the host activity, so updates here change the activity's toolbar and not a
     * fragment-local copy.
     */
    private val toolbarViewModel: MainActivityToolbarViewModel by sharedViewModel()
    /**
     * Created once per fragment instance, so it outlives a destroyed view; initViews attaches it
     * to each new RecyclerView.
     */
    private val adapterPointsHistory = PointsHistoryAdapter()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        val view = inflater.inflate(R.layout.fragment_my_points, container, false)

        // Views and the adapter are bound before any observer is registered, so the observers find
        // their targets when values arrive.
        initViews(view)
        // Each data emission reloads the list with the history of the selected mode.
        viewModel.allPointsData.observe(
            viewLifecycleOwner,
            { data ->
                setView(data)
            }
        )

        viewModel.isActivePointsMode.observe(
            viewLifecycleOwner,
            {
                // The list is taken from the cached data. If no data has loaded yet, the list is
                // left alone and setView picks the right history later. A null history gives an
                // empty list, so switching to a mode with no entries clears the list.
                adapterPointsHistory.activeMode = it
                val points = viewModel.allPointsData.value
                if (points != null) {
                    adapterPointsHistory.contentList = if (it) points.historyPointsActive ?: emptyList() else points.historyPointsInActive ?: emptyList()
                }
            }
        )

        // Loading state is passed through unchanged.
        viewModel.loadingState.observe(
            viewLifecycleOwner,
            {
                mapLoadingState(it)
            }
        )

        viewModel.error.observe(
            viewLifecycleOwner,
            { error ->
                error?.consumeError { err ->
                    uiStateHandler.handleError(
                        parentView = view,
                        error = err,
                        onRetry = View.OnClickListener {
                            // Retry reruns the same load that onCreateView starts.
                            viewModel.forceLoadData()
                        }
                    )
                }
            }
        )

        // Second observer on the same LiveData. Both observers run on every mode change.
        viewModel.isActivePointsMode.observe(
            viewLifecycleOwner,
            {
                updateButtons(it)
                adapterPointsHistory.setMode(it)
            }
        )

        // Runs on every view creation, so coming back to this screen reloads the data instead of
        // reusing the last values.
        viewModel.forceLoadData()
        // Logged once per created view.
        SunriseManager.screenView(AnalyticsConst.Screen.view_loyal_program)
        return view
    }

    override fun onClick(v: View?) {
        // Only the two mode buttons register this listener; any other id is ignored.
        when (v?.id) {
            R.id.activePoints -> viewModel.setMode(true)
            R.id.inactivePoints -> viewModel.setMode(false)
        }
    }

    override fun onActive() {
        super.onActive()
        // Runs each time this child becomes active, so the toolbar is rebuilt with back navigation
        // and this screen's title, without extra buttons.
        toolbarViewModel.update { it.hideExtraButtons().showBack().setTitle(getString(R.string.loyal_program_name)) }
    }

    private fun initViews(view: View?) {
        view?.let {
            recyclerView = it.findViewById(R.id.rv_points_history)
            textViewPointsCounter = it.findViewById(R.id.active_points)
            textViewNearlyExpiredPointsCounter = it.findViewById(R.id.nearly_expired_points)
            textViewToVeryficationPointsCounter = it.findViewById(R.id.to_verify_points)
            expirationContainer = it.findViewById(R.id.expiration_container)
            segmentInfoLabel = it.findViewById(R.id.segment_info_label)
            expirationDate = it.findViewById(R.id.expiration_date)
            activePointsButton = it.findViewById(R.id.activePoints)
            inactivePointsButton = it.findViewById(R.id.inactivePoints)
            discountTv = it.findViewById(R.id.discount_tv)
            details = it.findViewById(R.id.details)
            segmentName = it.findViewById(R.id.segment_name)
            levelIcon = it.findViewById(R.id.level_icon)
            progressBar = it.findViewById(R.id.progress_bar)
            currentValue = it.findViewById(R.id.current_value)
            infoRT = it.findViewById(R.id.info_rt)
            warningContainer = it.findViewById(R.id.warning_container)
            warningRT = it.findViewById(R.id.warningRT)
        }
        activePointsButton?.setOnClickListener(this)
        inactivePointsButton?.setOnClickListener(this)

        // Vertical, not reversed: history entries appear top to bottom in list order.
        recyclerView?.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        recyclerView?.adapter = adapterPointsHistory
    }

    private fun updateDataOnScreen(data: GeneralPoints?) {
        // Null data or a null field shows "0" for the active and not-active counters. The expiring
        // counter has no fallback, so it gets null text and shows empty.
        textViewPointsCounter?.text = data?.activePoints?.toString() ?: "0"
        textViewNearlyExpiredPointsCounter?.text = data?.expiringPoints?.toString()
        textViewToVeryficationPointsCounter?.text = data?.notActivePoints?.toString() ?: "0"
        // The point label is rendered into discountTv when present.
        data?.pointLabel?.applyToTextView(discountTv)
    }

    internal fun setView(data: MyPointsData) {
        (if (viewModel.isActivePointsMode.value != false) data.historyPointsActive else data.historyPointsInActive)?.let {
            adapterPointsHistory.contentList = it
        }
        updateDataOnScreen(data.generalPoints)
        val segmentDetails = data.motivationDetails

        // The balance prefers pointsBalance, then activePoints, then 0. For example, pointsBalance
        // null and activePoints 1500 gives 1500.
        val activePoints = data.generalPoints?.pointsBalance ?: data.generalPoints?.activePoints ?: 0
        val pointsLevelUp = segmentDetails?.segmentPointsTo ?: 0
        val startPoints = segmentDetails?.segmentPointsFrom ?: 0
        // A segment without an upper bound is measured against 10000 points
        val lvlMax = if (pointsLevelUp == 0) 10000 - startPoints else pointsLevelUp - startPoints
        // Example: from 1000, to 3000, balance 1500 gives lvlMax 2000 and progress 0.25. With to 0
        // and from 2000, lvlMax is 8000.
        val progress = (activePoints - startPoints).toDouble() / lvlMax
        segmentDetails?.segmentInfoLabel?.applyToTextView(segmentInfoLabel)
        // The expiration text is applied only when present.
        if (segmentDetails?.expiration != null) {
            expirationContainer?.visibility = View.VISIBLE
            segmentDetails.expiration.applyToTextView(expirationDate)
        }
        // Shows balance over the segment's upper bound, for example "1500/3000". A segment id
        // containing "Gold" shows ∞ instead. A missing bound shows 0.
        currentValue?.text = "${activePoints}/${if (segmentDetails?.segmentId?.contains("Gold") == true) "∞" else pointsLevelUp.toString()}"
        // Scaled to a whole percent, so 0.5 becomes 50. ProgressBar clamps values outside its
        // range. A segment with no room (lvlMax 0) and the balance at its start gives 0/0, shown
        // as 0.
        progressBar?.progress = if (progress.isNaN()) 0 else (progress * 100).roundToInt()
        // Exact id match. Any other id, including a null one, gets ic_girl.
        if (segmentDetails?.segmentId == "Queen")
            levelIcon?.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_queen))
        else if (segmentDetails?.segmentId == "Princess")
            levelIcon?.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_princess))
        else
            levelIcon?.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_girl))
        // A null segment id leaves the name empty.
        segmentName?.text = segmentDetails?.segmentId
        // Set again on each emission, replacing the previous listener. A tap sends the
        // rewards-info deeplink event.
        details?.setOnClickListener { NavHelper.endpoint(DeeplinkEndpoints.REWARDS_INFO).sendEvent() }
        val warning = segmentDetails?.warningLabel
        // Visibility is recomputed on every emission, so a later value without a warning hides the
        // container again.
        warningContainer?.visibility = (warning != null).mapToVisible()
        if (warning != null)
            warning.applyToTextView(warningRT)
        // The info view is only switched to visible here, when a motivation label exists.
        if (segmentDetails?.motivationLabel != null) {
            infoRT?.visibility = View.VISIBLE
            // Links inside the motivation label go to NavHelper. A link with a null url does
            // nothing.
            segmentDetails.motivationLabel.applyToTextView(infoRT) { rich -> rich.url?.let { NavHelper.handleUnknownUrl(it) } }
        }
    }

    private fun updateButtons(isActiveSelected: Boolean) {
        // The two buttons always hold opposite selected states.
        activePointsButton?.isSelected = isActiveSelected
        inactivePointsButton?.isSelected = !isActiveSelected

        // The selected button gets white text and the other gets black.
        activePointsButton?.setTextColor(getButtonColor(isActiveSelected))
        inactivePointsButton?.setTextColor(getButtonColor(!isActiveSelected))
    }

    /**
     * Uses requireContext, so it throws if called while the fragment is detached. In this fragment
     * it is only called from a viewLifecycleOwner observer.
     */
    fun getButtonColor(isActive: Boolean): Int {
        if (isActive)
            return ContextCompat.getColor(requireContext(), R.color.white)
        else
            return ContextCompat.getColor(requireContext(), R.color.black)
    }
}
