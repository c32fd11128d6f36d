/*
 * Hosts the main screen. On a fresh start it puts the side menu in its drawer, opens the home page
 * and routes the launching deeplink; after recreation it relies on the screens its fragment
 * manager restores. The toolbar's look comes from MainActivityToolbarViewModel's LiveData, and its
 * clicks come back as drawer toggles or navigation calls. Each resume compares the sign-in state
 * with the one last fetched, and reloads profile, cart and wishlist only when it changed. Rx
 * subscriptions gather in one CompositeDisposable, which is cleared in onDestroy.
 */
package com.zenvalix.activity.main

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.PopupMenu
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.zenvalix.R
import com.zenvalix.activity.TableSizesActivity
import com.zenvalix.activity.base.ToolbaredActivity
import com.zenvalix.databinding.ActivityMainBinding
import com.zenvalix.events.EventBus
import com.zenvalix.events.model.MenuState
import com.zenvalix.events.model.SimpleEvents
import com.zenvalix.activity.CheckoutActivityV2
import com.zenvalix.fragment.ChatWebViewFragment
import com.zenvalix.fragment.CookiesFragment
import com.zenvalix.fragment.LoyalInfoFragment
import com.zenvalix.fragment.NewProductListFragment
import com.zenvalix.fragment.address.AddressFormFragment
import com.zenvalix.fragment.address.AddressesFragment
import com.zenvalix.fragment.menu.MainMenuFragment
import com.zenvalix.fragment.userProfile.JoinLoyalFragment
import com.zenvalix.manager.EnvironmentHelper
import com.zenvalix.manager.LanguageManager
import com.zenvalix.model.gender.Gender
import com.zenvalix.model.gender.getTranslation
import com.zenvalix.model.toolbar.ToolbarItemType
import com.zenvalix.navigation.NavigationManager
import com.zenvalix.repository.PreferenceRepository
import com.zenvalix.tasks.AppDataCollection
import com.zenvalix.utils.ErrorMessageBuilder
import com.zenvalix.manager.analytics.SunriseManager
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.zenvalix.navigation.deeplink.uri.GalleryActivityUri
import com.zenvalix.repository.CartRepository
import com.zenvalix.repository.GenderRepository
import com.zenvalix.repository.ListingRepo
import com.zenvalix.repository.userRepository.UserRepository
import com.zenvalix.repository.WishlistRepository
import com.zenvalix.view.toolbar.ToolbarView
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.plusAssign
import io.reactivex.rxjava3.schedulers.Schedulers
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The main screen: the toolbar, the side menu and filters drawers, and the screens shown one over
 * another in its container; it opens the home tab first and routes the deeplink it is started with.
 */
class MainActivity : ToolbaredActivity(), MainActivityNavigationHandlerHelper {

    override val fragmentsContainer = R.id.container

    lateinit var binding: ActivityMainBinding
        private set

    private val environmentHelper: EnvironmentHelper by lazy(EnvironmentHelperInjection(this, null, null))
    private val languageManager: LanguageManager by lazy(LanguageManagerInjection(this, null, null))
    val genderRepository: GenderRepository by inject()
    val cartRepository: CartRepository by inject()
    val wishlistRepository: WishlistRepository by inject()
    private val userRepository: UserRepository by inject()
    private val listingRepo: ListingRepo by inject()
    private val navigationManager: NavigationManager by inject()
    private val preferenceRepository: PreferenceRepository by inject()
    private val appDataCollection: AppDataCollection by inject()
    /**
     * The sign-in state the user data was last fetched for. It is null until the first onResume,
     * so the first resume always fetches.
     */
    private var fetchedSignedIn: Boolean? = null
    private val toolbarViewModel: MainActivityToolbarViewModel by viewModel()
    /**
     * Holds the EventBus, fetch, cookie and checkout subscriptions; onDestroy clears them all.
     */
    private val disposables = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initToolbar()
        binding.chatButton.setOnClickListener { showChatWebView() }
        // Only the CLOSE state is handled here; other menu states do nothing in this activity.
        disposables += EventBus.listen(SimpleEvents.MenuAction::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { if (it.state == MenuState.CLOSE) binding.mainDrawerLayout.closeDrawers() }
        // A null count shows as 0 on the cart badge.
        cartRepository.cartCount.observe(this) { binding.toolbar.updateBadge(ToolbarItemType.CART, it ?: 0) }
        // The event carries no count, so the badge is read again from wishlistRepository.count
        // each time.
        disposables += EventBus.listen(SimpleEvents.PossibleWishlistUpdate::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { binding.toolbar.updateBadge(ToolbarItemType.WISHLIST, wishlistRepository.count) }
        // Only a successful lookup reaches DynamicLinkLogger. This call does not route the link;
        // routeDeeplink does that.
        FirebaseDynamicLinks.getInstance().getDynamicLink(intent).addOnSuccessListener(DynamicLinkLogger)
        // Runs only on a fresh start. After recreation the fragment manager restores the menu and
        // the back stack itself, and the launching deeplink, still held in intent, would otherwise
        // be routed a second time.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(R.id.main_menu_fragment, MainMenuFragment.newInstance()).commit()
            showHomePage()
            routeDeeplink(intent)
        }
        // Runs on every creation, recreations included; the tag check inside keeps a restored
        // dialog from being shown twice.
        showCookiesWhenNewVersion()
    }

    override fun onResume() {
        super.onResume()
        // The check runs on every resume. Coming back after a sign-in or sign-out triggers exactly
        // one reload, and resumes with the same state fetch nothing.
        val signedIn = userRepository.isUserLoggedIn()
        if (fetchedSignedIn != signedIn) {
            fetchedSignedIn = signedIn
            fetchUserData(signedIn)
        }
    }

    override fun onStop() {
        // onCloseApp is reported only when the activity is really finishing, not when it just goes
        // to the background; flush runs on every stop.
        if (isFinishing) SunriseManager.onCloseApp()
        SunriseManager.flush()
        super.onStop()
    }

    /** At start and after a sign-in: the profile (and its gender), then the cart, then the wishlist. */
    private fun fetchUserData(signedIn: Boolean) {
        // When signed in, the profile is fetched on the io scheduler and FetchCartAfterGender
        // turns it into the cart Single. When signed out, the cart is fetched directly.
        val cart = if (signedIn) userRepository.fetchUserProfile().subscribeOn(Schedulers.io()).flatMap(FetchCartAfterGender(this))
        else cartRepository.fetchCart(false)
        // Both branches end in the cart, so the wishlist fetch always comes after it. An error at
        // any step stops the fetches after it.
        disposables += cart.flatMap(FetchWishlistAfterCart(this))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ }, { })
    }

    /** The cookie consent shows when the config's cookie version is not the one last accepted. */
    private fun showCookiesWhenNewVersion() {
        // Only the first value of load() is used, so a later config reload does not bring the
        // dialog back from here.
        disposables += appDataCollection.load().firstOrError()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                val version = appDataCollection.appConfig?.cookieInfo?.currentVersion
                // Example: config version 3 against a stored 2 shows the dialog. Equal versions, a
                // missing config or version, a finishing activity, or a dialog already tagged
                // COOKIES show nothing.
                if (version != null && version != preferenceRepository.lastCookieVersion && !isFinishing &&
                    supportFragmentManager.findFragmentByTag(COOKIES) == null
                ) {
                    CookiesFragment.newInstance().show(supportFragmentManager, COOKIES)
                }
            }, { })
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the request started by goToCheckout is handled. Codes 900 to 906 choose a screen or
        // message, and any other code, RESULT_CANCELED included, only refreshes the cart.
        if (requestCode != REQUEST_CHECKOUT) return
        when (resultCode) {
            CHECKOUT_SUCCESS -> showHomePage()
            CHECKOUT_SHOW_ORDERS -> showOrders()
            CHECKOUT_FAILURE -> ErrorMessageBuilder.withStringRes(R.string.checkout_failed).show(binding.container)
            // Shows nothing when the result has no data or no checkout_message extra.
            CHECKOUT_MESSAGE -> data?.getStringExtra("checkout_message")?.let {
                ErrorMessageBuilder.withString(it).show(binding.container)
            }
            CHECKOUT_RATE_APP -> showRateApplication()
        }
        // The cart is refetched after every checkout result, whatever the code.
        disposables += cartRepository.fetchCart(false).subscribe({ }, { })
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent comes first, so later reads of intent see the new deeplink and not the
        // launching one.
        setIntent(intent)
        routeDeeplink(intent)
    }

    override fun onDestroy() {
        // Ends the listeners and any fetch still running, so none calls back into a destroyed
        // activity.
        disposables.clear()
        super.onDestroy()
    }

    private fun routeDeeplink(intent: Intent) {
        intent.data?.let { SunriseManager.logDeepLink(it.toString()) }
        // An intent with no data, such as a plain launcher start, is neither logged nor routed.
        if (intent.data != null) navigationManager.handleDeeplink(this, intent)
    }

    private fun initToolbar() {
        val toolbar = binding.toolbar
        ToolbarView.ToolbarBuilder(this, environmentHelper)
            .setWishListItem()
            .setCartItem()
            .setFiltersItem()
            .setChatMiniEnabled()
            .setChatCloseEnabled()
            .setListener(object : ToolbarView.ToolbarAction() {
                override fun onDrawerToggle() = toggleDrawer(GravityCompat.START)

                override fun onBackClicked() = this@MainActivity.onBackClicked()

                override fun onHomeClicked() = showHomePage()

                override fun onItemClicked(type: ToolbarItemType) {
                    when (type) {
                        ToolbarItemType.WISHLIST -> showWishlist()
                        ToolbarItemType.CART -> showCart()
                        ToolbarItemType.FILTERS -> showFilters()
                        // Minimizing the chat is a plain back step. Closing it first sets the
                        // static ChatWebViewFragment.webView to null, then steps back the same
                        // way.
                        ToolbarItemType.CHAT_MINI -> onBackClicked()
                        ToolbarItemType.CHAT_CLOSE -> {
                            ChatWebViewFragment.webView = null
                            onBackClicked()
                        }
                        ToolbarItemType.OTHER -> Unit
                    }
                }

                override fun onToggleGenderMenu(view: View) = showGenderPicker(view)
            })
            .build(toolbar)
        // The last screen shows no back arrow: nothing is under it
        toolbarViewModel.state.observe(this) { toolbar.updateView(if (supportFragmentManager.backStackEntryCount > 1) it else it.hideBack()) }
        toolbarViewModel.title.observe(this) { toolbar.setTitle(it) }
        toolbarViewModel.showToolbar.observe(this) { toolbar.visibility = if (it) View.VISIBLE else View.GONE }
        toolbarViewModel.mainMenuEnabled.observe(this) { setDrawerEnabled(GravityCompat.START, it) }
        toolbarViewModel.filtersMenuEnabled.observe(this) { setDrawerEnabled(GravityCompat.END, it) }
    }

    private fun toggleDrawer(gravity: Int) {
        val drawer = binding.mainDrawerLayout
        if (drawer.isDrawerOpen(gravity)) drawer.closeDrawer(gravity) else drawer.openDrawer(gravity)
    }

    /**
     * When disabled, a drawer is locked closed, so an edge swipe cannot open it either.
     */
    private fun setDrawerEnabled(gravity: Int, enabled: Boolean) {
        binding.mainDrawerLayout.setDrawerLockMode(
            if (enabled) DrawerLayout.LOCK_MODE_UNLOCKED else DrawerLayout.LOCK_MODE_LOCKED_CLOSED, gravity
        )
    }

    private fun showGenderPicker(anchor: View) {
        PopupMenu(this, anchor).apply {
            val genders = listOf(Gender.WOMEN, Gender.MEN, Gender.KIDS)
            // Item ids are list indexes (WOMEN 0, MEN 1, KIDS 2), so a click maps back through
            // genders[itemId].
            genders.forEachIndexed { index, gender -> menu.add(0, index, index, gender.getTranslation()) }
            setOnMenuItemClickListener {
                genderRepository.setGender(genders[it.itemId])
                true
            }
        }.show()
    }

    /**
     * Back closes the start drawer first, then the end drawer, and only then steps through the
     * screens. With one screen or none left it finishes the activity instead of popping to an
     * empty container.
     */
    override fun onBackPressed() {
        val drawer = binding.mainDrawerLayout
        when {
            drawer.isDrawerOpen(GravityCompat.START) -> drawer.closeDrawer(GravityCompat.START)
            drawer.isDrawerOpen(GravityCompat.END) -> drawer.closeDrawer(GravityCompat.END)
            supportFragmentManager.backStackEntryCount <= 1 -> finish()
            else -> super.onBackPressed()
        }
    }

    fun shouldShowButtonChat(show: Boolean) {
        binding.chatButton.visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun removeSplash() {
        binding.tempSplash.visibility = View.GONE
    }

    fun showFilters() = binding.mainDrawerLayout.openDrawer(GravityCompat.END)

    fun hideFilters() = binding.mainDrawerLayout.closeDrawer(GravityCompat.END)

    fun shareApp() {
        // Built from packageName at run time, so the link always carries the installed app's id.
        val link = "https://play.google.com/store/apps/details?id=$packageName"
        val share = Intent(Intent.ACTION_SEND).setType("text/plain")
            .putExtra(Intent.EXTRA_TEXT, getString(R.string.share_app_text, link))
        startActivity(Intent.createChooser(share, getString(R.string.app_name)))
    }

    /** The gallery of a product is its product page. */
    fun showGallery(activity: Activity, galleryActivityUri: GalleryActivityUri) {
        // Opens the product page for productId, or product 0 when the uri has no id.
        showProductView(ToolbarItemType.OTHER, galleryActivityUri.productId ?: 0, "", false)
    }

    override fun showProductListView(categoryId: Int?, title: String?, params: List<String>?, link: String?) {
        // The listing repository is set before the fragment is added. The fragment gets only the
        // title, or an empty string when title is null.
        listingRepo.openCategory(categoryId, params, link)
        nextFragment(NewProductListFragment.newInstance(title.orEmpty()), false)
    }

    override fun showProductListView(searchQuery: String) {
        // Search works the same way, and the query also serves as the list's title.
        listingRepo.openSearch(searchQuery)
        nextFragment(NewProductListFragment.newInstance(searchQuery), false)
    }

    override fun showAddressEditionFragment() = nextFragment(AddressFormFragment.newInstance(), false)

    override fun showAddressesFragment() = nextFragment(AddressesFragment(), false)

    override fun showJoinLoyalProgramScreen(extra: String?, isFromCart: Boolean) =
        nextFragment(JoinLoyalFragment.newInstance(extra, isFromCart), false)

    override fun showOnlyLoyalFragment(extra: String?) = nextFragment(JoinLoyalFragment.newOnlyLoyalInstance(extra), false)

    override fun showRewardsInfo(isUpdateLoyal: Boolean) = nextFragment(LoyalInfoFragment.newInstance(isUpdateLoyal), false)

    /** Starts the checkout when the profile and the cart allow it (CheckoutEligibility). */
    fun goToCheckout() {
        // Profile and cart are fetched together on the io scheduler. Checkout opens only when both
        // are Success and CheckoutEligibility accepts them; otherwise, and on an error, nothing
        // happens.
        disposables += Single.zip(userRepository.fetchUserProfile(), cartRepository.fetchCart(false)) { user, cart ->
            user is com.zenvalix.model.azaApi.AzaResponse.Success && cart is com.zenvalix.model.azaApi.AzaResponse.Success &&
                CheckoutEligibility.apply(user, cart)
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({ eligible ->
            if (eligible) SunriseManager.beginCheckoutEvent()
            // The result comes back to onActivityResult under REQUEST_CHECKOUT.
            if (eligible) startActivityForResult(Intent(this, CheckoutActivityV2::class.java), REQUEST_CHECKOUT)
        }, { })
    }

    fun showSizeTable(productId: Long) {
        startActivity(Intent(this, TableSizesActivity::class.java).putExtra(TableSizesActivity.PRODUCT_ID, productId))
    }

    companion object {
        /**
         * The checkout request code, and the result codes onActivityResult turns into screens or
         * messages.
         */
        const val REQUEST_CHECKOUT = 1000
        const val CHECKOUT_SUCCESS = 900
        const val CHECKOUT_SHOW_ORDERS = 901
        const val CHECKOUT_FAILURE = 904
        const val CHECKOUT_MESSAGE = 905
        const val CHECKOUT_RATE_APP = 906
        /**
         * Fragment tag of the cookie dialog, also used to find one that is already showing.
         */
        private const val COOKIES = "cookies"
    }
}
