/*
 * Shows the home tab as a vertical list of sections driven by one HomePageSectionsAdapter, fed by
 * LiveData from an activity-scoped homepage view model, the drawer's menu view model and a
 * fragment-scoped live view model. onCreateView builds the views and adapter first, then binds
 * every observer to the view lifecycle, and finally requests a forced fetch. The loading flag
 * switches between a loader layout and the list, while the app config decides whether an update
 * banner is shown. onResume refreshes hot deals, config and the live banner, and registers bus
 * handlers that refetch after error messages or cache events.
 */
package com.zenvalix.fragment.home.tabs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.zenvalix.Application
import com.zenvalix.BuildConfig
import com.zenvalix.R
import com.zenvalix.activity.main.MainActivity
import com.zenvalix.adapter.home.HomePageSectionsAdapter
import com.zenvalix.events.registerForBus
import com.zenvalix.events.registerForSingleEvent
import com.zenvalix.events.model.CacheEvents
import com.zenvalix.events.model.NetworkingEvents
import com.zenvalix.fragment.LiveViewModel
import com.zenvalix.fragment.base.ToolbarChildFragment
import com.zenvalix.fragment.checkout.applyToTextView
import com.zenvalix.fragment.home.HomeTabsItem
import com.zenvalix.fragment.menu.MainMenuFragmentViewModel
import com.zenvalix.manager.analytics.AnalyticsConst
import com.zenvalix.manager.analytics.AnalyticsManager
import com.zenvalix.manager.analytics.SunriseManager
import com.zenvalix.model.azaApi.homepage.HomePageData
import com.zenvalix.model.azaApi.instagram.InstagramData
import com.zenvalix.model.gender.getTranslation
import com.zenvalix.model.ixlera.model.IxleraProduct
import com.zenvalix.navigation.NavHelper
import com.zenvalix.navigation.deeplink.DeeplinkEndpoints
import com.zenvalix.repository.GenderRepository
import com.zenvalix.repository.PreferenceRepository
import com.zenvalix.tasks.AppDataCollection
import com.zenvalix.util.helpers.ActivityHelper
import com.zenvalix.util.helpers.NetworkHelper
import com.zenvalix.util.ui.button.ButtonB2b
import com.zenvalix.util.ui.search.SearchBar
import com.zenvalix.util.ui.textview.TextViewB2b
import com.zenvalix.utils.scrollToTop
import com.zenvalix.utils.view.hide
import com.zenvalix.utils.view.show
import com.google.android.material.floatingactionbutton.FloatingActionButton
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import timber.log.Timber

class HomePageFragment : ToolbarChildFragment(), View.OnClickListener, HomeTabsItem {

    /**
     * Only the try-again button is wired to this listener; other ids fall through the when and do
     * nothing.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.btn_try_again -> viewModel.reloadData()
        }
    }

    /**
     * Update-banner views found in initAndSetUpComponents and used only by the config observer.
     */
    private var close: ImageView? = null
    private var update: ButtonB2b? = null
    private var updateContainer: RelativeLayout? = null
    private var title: TextViewB2b? = null

    companion object {
        fun newInstance(): HomePageFragment {
            return HomePageFragment()
        }
    }

    private val genderRepository: GenderRepository by inject()
    private val preferenceRepository: PreferenceRepository by inject()
    private val appDataCollection: AppDataCollection by inject()

    /**
     * Scoped to the activity, so the homepage data outlives this fragment's view. The menu's is the
     * drawer's (the activity's), which loads it for the signed-in user; the live view model is
     * scoped to this fragment.
     */
    internal val viewModel: HomePageFragmentViewModel by sharedViewModel( parameters = { parametersOf(defaultRxErrorHandler)})
    private val menuViewModel: MainMenuFragmentViewModel by sharedViewModel( parameters = { parametersOf(defaultRxErrorHandler)})
    private val liveViewModel: LiveViewModel by viewModel( parameters = { parametersOf(defaultRxErrorHandler)})

    private var isShown = false

    private var recomendedProducts: List<IxleraProduct>? = null
    private var bestsellerProducts: List<IxleraProduct>? = null
    private var rvHomepage: RecyclerView? = null
    private var homePageSectionsAdapter: HomePageSectionsAdapter? = null
    private var noContentRootView: View? = null
    private var noContentInfoView: View? = null
    private var btnTryAgain: FloatingActionButton? = null
    /**
     * Starts hidden and is toggled by the scroll listener; internal, so other code in the module
     * can reach it.
     */
    internal var stickyView: FrameLayout? = null

    private var homePageData: HomePageData? = null
    private var instagramData: InstagramData? = null

    /**
     * Components must be initialised before the observers are registered, because every observer
     * writes into homePageSectionsAdapter, and those calls are skipped while it is null.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Timber.d("onCreateView")
        val view = inflater.inflate(R.layout.fragment_home_page, container, false)


        initAndSetUpComponents(view)

        SunriseManager.logHomeSeen()
        SunriseManager.screenView(screenName = AnalyticsConst.Screen.homepage_screen)

        (activity as MainActivity).shouldShowButtonChat(true)

        viewModel.hotDealResponse.observe(viewLifecycleOwner, { response ->
            homePageSectionsAdapter?.setHotDealData(response.response?.data?.hotDeal)
        })

        liveViewModel.bannerLiveResponse.observe(viewLifecycleOwner, { response -> homePageSectionsAdapter?.setBannerLiveData(response.response?.data) })

        // Jumps back to the top before replacing the sections, so new homepage data is shown from
        // its start.
        viewModel.homePageData.observe(viewLifecycleOwner, { response ->
            rvHomepage.scrollToTop()
            homePageSectionsAdapter?.setData(response.data)

        })

        viewModel.bestSellersProducts.observe(viewLifecycleOwner, { response ->
            homePageSectionsAdapter?.setBestseller(true, response)
        })

        viewModel.recommendedProducts.observe(viewLifecycleOwner, { response ->
            homePageSectionsAdapter?.setRecomended(true, response)
        })

        viewModel.loadingState.observe(viewLifecycleOwner, { isLoading ->
            if (isLoading) showLoadingLayout() else showHomepageContentView()
        })


        viewModel.userName.observe(viewLifecycleOwner, { name ->
            homePageSectionsAdapter?.setUserName(name)
        })

        menuViewModel.menu.observe(viewLifecycleOwner, { response -> homePageSectionsAdapter?.setLoyalData(response.response?.data?.motivationDetails) })

        // NetworkHelper.onResponseError returns a uuid or null; with a uuid, a one-off handler
        // waits for the ErrorMessage whose uuid matches and then forces a refetch, so only the
        // message raised for this error triggers a retry.
        viewModel.errors.observe(viewLifecycleOwner, { error ->
            NetworkHelper.onResponseError(requireView(), error)?.let { uuid ->
                registerForSingleEvent(fragment = this@HomePageFragment,
                        eventClazz = NetworkingEvents.ErrorMessage::class.java,
                        predicate = { it.uuid == uuid },
                        success = { viewModel.forceFetch() })
            }
        })

        // LiveData hands an observer its current value once the observer becomes active, so an
        // already-set gender also causes a reload when the view is recreated, not only on later
        // changes.
        viewModel.currentGender.observe(viewLifecycleOwner, {
            viewModel.reloadData()
        })

        // If the config or its inner config is null, the banner is left as it was. Example: with
        // build 120 and last dismissed 125, a shop version of 126 shows the banner, while 125
        // hides it.
        appDataCollection.configLiveData.observe(viewLifecycleOwner, { success ->
            success.response.configData?.config?.let { config ->
                // Offer the update banner only for a newer shop version that the user hasn't dismissed yet
                if (config.shopApplicationVersion > BuildConfig.VERSION_CODE && config.shopApplicationVersion > preferenceRepository.lastAppVersion) {
                    // Dismissing stores the shown version, so the same version fails the
                    // lastAppVersion check next time and the banner stays hidden.
                    close?.setOnClickListener {
                        updateContainer?.let { hide(it) }
                        preferenceRepository.saveAppLastUpdateVersion(config.shopApplicationVersion)
                    }
                    update?.setOnClickListener {
                        goToPlayStore()
                    }
                    // Only applied when updateInfo is present; otherwise the title keeps its
                    // previous text.
                    success.response.configData?.updateInfo?.let { it.applyToTextView(title) }
                    updateContainer?.let { show(it) }
                } else {
                    updateContainer?.let { hide(it) }
                }
            }
        })

        // Called last so the fetched results reach observers that are already registered.
        viewModel.forceFetch()

        return view
    }

    private fun goToPlayStore() {
        ActivityHelper.goToGooglePlayAppSite(requireActivity())
    }

    /**
     * Runs on every resume, so hot deals, app config and the live banner are re-requested each
     * time the tab comes back into view.
     */
    override fun onResume() {
        super.onResume()

        // The welcome-popup analytics calls are skipped on the first app launch and made from the
        // second launch on.
        if (preferenceRepository.appLaunchCount > 1) {
            AnalyticsManager.screenView(screen = AnalyticsConst.Screen.homepage_screen, variant = getTranslation(genderRepository.getLastGender()))
            AnalyticsManager.welcomePopupPushAllow()
            SunriseManager.welcomePopupPush()
            SunriseManager.welcomePopupPushAllow()
        }

        // A networking error message reloads everything this screen shows: homepage data, the
        // drawer menu and the app config.
        registerForBus(fragment = this@HomePageFragment, eventClazz = NetworkingEvents.ErrorMessage::class.java, success = {
            viewModel.forceFetch()
            menuViewModel.forceFetch()
            appDataCollection.loadAppConfig()
        })

        viewModel.forceFetchHotDeal()
        viewModel.fetchAppConfig()

        liveViewModel.forceFetchBannerLive()
        AnalyticsManager.screenView(screen = AnalyticsConst.Screen.homepage_screen)

        // A homepage cache event only re-renders the adapter's sections and makes no new request.
        registerForBus(fragment = this@HomePageFragment, eventClazz = CacheEvents.AllHomePages::class.java, success = {
            homePageSectionsAdapter?.refreshSections()
        })
        registerForBus(fragment = this@HomePageFragment, eventClazz = CacheEvents.RefreshBannerLive::class.java, success = {
            liveViewModel.forceFetchBannerLive()
        })
    }

    /**
     * Drops the adapter reference before the view goes, so later observer callbacks using the safe
     * call become no-ops.
     */
    override fun onDestroyView() {
        homePageSectionsAdapter = null
        Timber.e("onDestroyView")

        super.onDestroyView()
    }

    /**
     * Clears the cached data fields, which outlive the view and are released only here.
     */
    override fun onDestroy() {
        Timber.e("onDestroy")
        homePageData = null
        instagramData = null
        recomendedProducts = null
        bestsellerProducts = null
        super.onDestroy()
    }

    /**
     * Does nothing unless all four views have been found, so calling it before
     * initAndSetUpComponents has no effect.
     */
    private fun showEmptyView() {
        if (noContentRootView == null || noContentInfoView == null || btnTryAgain == null || rvHomepage == null)
            return

        noContentRootView?.visibility = View.VISIBLE
        noContentInfoView?.visibility = View.VISIBLE
        btnTryAgain?.show()
        rvHomepage?.visibility = View.GONE
    }

    /**
     * The loader is looked up through the current view on each call, so it quietly does nothing
     * when there is no view; the try-again button is left as it is.
     */
    private fun showHomepageContentView() {

        view?.findViewById<ProgressBar>(R.id.loader)?.visibility = View.GONE

        noContentRootView?.visibility = View.GONE
        noContentInfoView?.visibility = View.GONE
        rvHomepage?.visibility = View.VISIBLE
    }

    /**
     * The root layout stays visible to hold the loader, while the info view is made INVISIBLE,
     * which keeps its space, and the retry button is hidden.
     */
    private fun showLoadingLayout() {
        view?.findViewById<ProgressBar>(R.id.loader)?.visibility = View.VISIBLE
        noContentRootView?.visibility = View.VISIBLE
        noContentInfoView?.visibility = View.INVISIBLE
        btnTryAgain?.hide()
        rvHomepage?.visibility = View.GONE
    }

    /**
     * Caches view references, configures the RecyclerView and creates the adapter; it must run
     * before any observer can deliver data.
     */
    private fun initAndSetUpComponents(homepageView: View) {

        Timber.e("initAndSetUpComponents")
        rvHomepage = homepageView.findViewById(R.id.rv_homepage_banners_section)
        noContentRootView = homepageView.findViewById(R.id.no_content_loading_layout)
        noContentInfoView = homepageView.findViewById(R.id.no_content_info_layout)
        btnTryAgain = homepageView.findViewById(R.id.btn_try_again)
        stickyView = homepageView.findViewById(R.id.sticky_view)

        title = homepageView.findViewById(R.id.title)
        close = homepageView.findViewById(R.id.close)
        update = homepageView.findViewById(R.id.btn_update)
        updateContainer = homepageView.findViewById(R.id.update_container)

        btnTryAgain?.setOnClickListener(this)
        rvHomepage?.visibility = View.VISIBLE
        stickyView?.visibility = View.GONE

        // -1 marks the height as not yet measured; it is captured by the scroll listener and reset
        // each time the view is recreated.
        var greetingSectionHeight = -1

        // The sticky view appears once the first (greeting) section has been scrolled past
        rvHomepage?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // The height is taken from the first attached child on the first scroll, which is the
            // greeting section when the list starts at the top. Example: a height of 300 with a
            // scroll offset of 320 shows the sticky view. With no children, getChildAt returns
            // null and the catch hides it.
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                try {
                    if (greetingSectionHeight == -1)
                        greetingSectionHeight = recyclerView.getChildAt(0).height

                    if (recyclerView.computeVerticalScrollOffset() >= greetingSectionHeight) {
                        stickyView?.visibility = View.VISIBLE
                    } else {
                        stickyView?.visibility = View.GONE
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    stickyView?.visibility = View.GONE
                }
            }
        })

        homepageView.findViewById<SearchBar>(R.id.search_bar)?.setOnBoxClickListener {
            NavHelper.endpoint(DeeplinkEndpoints.SEARCH).sendEvent()
        }

        // A vertical, non-reversed layout with item prefetch enabled.
        val manager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        rvHomepage?.layoutManager = manager
        manager.isItemPrefetchEnabled = true
        manager.initialPrefetchItemCount = 7

        // Caches measurements, keeps the RecyclerView size independent of adapter changes, and
        // holds up to 10 off-screen views for rebinding without re-inflating.
        rvHomepage?.layoutManager?.isMeasurementCacheEnabled = true
        rvHomepage?.setHasFixedSize(true)
        rvHomepage?.setItemViewCacheSize(10)
        rvHomepage?.isNestedScrollingEnabled = false

        // Stable ids require the adapter to return a unique, unchanging id for each section.
        homePageSectionsAdapter = HomePageSectionsAdapter(requireContext()).apply {
            setHasStableIds(true)
        }

        rvHomepage?.adapter = homePageSectionsAdapter

        // Turning off change animations makes setters such as setBestseller or setHotDealData
        // rebind items in place without the default cross-fade.
        val animator = rvHomepage?.itemAnimator
        if (animator is SimpleItemAnimator) {
            animator.supportsChangeAnimations = false
        }

        homePageSectionsAdapter?.bindWithOnLayoutChangeOf(rvHomepage as View)

    }

    /**
     * Tab activation callbacks from HomeTabsItem only log here.
     */
    override fun onActive() {
        super.onActive()

        Timber.e("onActive")
    }

    override fun onInactive() {
        super.onInactive()
        Timber.e("onInactive")
    }

    /**
     * Reads the string through the Application instance, so it does not need the fragment to be
     * attached.
     */
    override fun getTitle(): String = Application.instance.getString(R.string.homepage)
}
