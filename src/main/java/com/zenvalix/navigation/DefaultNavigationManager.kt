/*
 * Turns deep link URIs into screen changes. handleDeeplink reads the URI from an intent's data and
 * asks the DeeplinkMapper which endpoint it names. If the mapper marks that endpoint as needing
 * authorization and the user is logged out, it sends them to the login screen; otherwise it
 * dispatches to one open method per endpoint. Each open method either drives the current activity
 * directly, when that activity has the type that hosts the screen, or starts MainActivity or
 * NewSignActivity with an intent built from the same URI. Most open methods read the optional
 * clearStack query parameter before showing anything, and a successful dispatch may post a
 * menu-close event on EventBus.
 */
package com.zenvalix.navigation

import android.app.Activity
import android.content.Intent
import android.net.Uri

import androidx.core.app.TaskStackBuilder

import com.zenvalix.activity.NewSignActivity
import com.zenvalix.activity.main.MainActivity
import com.zenvalix.events.EventBus
import com.zenvalix.events.model.MenuState
import com.zenvalix.events.model.SimpleEvents
import com.zenvalix.interfaces.routes.MainRouter
import com.zenvalix.model.azaApi.orders.Order
import com.zenvalix.model.toolbar.ToolbarItemType
import com.zenvalix.navigation.deeplink.DeeplinkEndpoints
import com.zenvalix.navigation.deeplink.DeeplinkMapper
import com.zenvalix.navigation.deeplink.generateStaticPageUri
import com.zenvalix.navigation.deeplink.generateUri
import com.zenvalix.navigation.deeplink.uri.AddProductReviewUri
import com.zenvalix.navigation.deeplink.uri.FiltersStateUri
import com.zenvalix.navigation.deeplink.uri.GalleryActivityUri
import com.zenvalix.navigation.deeplink.uri.OrderDetailsUri
import com.zenvalix.navigation.deeplink.uri.PendingReturnUri
import com.zenvalix.navigation.deeplink.uri.ProductListViewUri
import com.zenvalix.navigation.deeplink.uri.ProductReviewsUri
import com.zenvalix.navigation.deeplink.uri.ProductSizeSubscriptionUri
import com.zenvalix.navigation.deeplink.uri.ProductViewUri
import com.zenvalix.navigation.deeplink.uri.PromotionDetailsUri
import com.zenvalix.navigation.deeplink.uri.PurchaseRecommendedProductViewUri
import com.zenvalix.navigation.deeplink.uri.ReplacementInfoUri
import com.zenvalix.navigation.deeplink.uri.ReturnsUri
import com.zenvalix.navigation.deeplink.uri.StylizationUri
import com.zenvalix.navigation.deeplink.uri.UnificationUri
import com.zenvalix.repository.userRepository.UserRepository

import timber.log.Timber

/**
 * Holds no navigation state of its own. The mapper decides parsing and per-endpoint policy, and
 * userRepository is asked on every call for login status and rewards membership, so the branch
 * taken reflects the user's state when the link is handled.
 */
internal class DefaultNavigationManager(
    private val _deeplinkMapper: DeeplinkMapper,
    private val userRepository: UserRepository
) : NavigationManager {

    /**
     * Every method in this class reaches the mapper through this property rather than the
     * constructor field, and both names refer to the same object.
     */
    override val deepLinkMapper: DeeplinkMapper
        get() = _deeplinkMapper

    /**
     * Called directly for LOGIN links and also by handleDeeplink when an endpoint needs
     * authorization. In that second case url is a freshly generated LOGIN URI, while intent is
     * still the one that carried the original link.
     */
    override fun openLoginScreen(activity: Activity, url: Uri, intent: Intent) {
        if (activity is NewSignActivity) {
            // String?.toBoolean() is true only for the text "true" in any letter case. So
            // clearStack=TRUE clears, while clearStack=1, clearStack=yes or a missing parameter
            // (null) all give false; every clearStack read in this class behaves the same way.
            val clearStack = url.getQueryParameter("clearStack").toBoolean()
            if (clearStack) {
                activity.clearStack()
            }
            // The login fragment is selected on the already running sign-in activity, so no new
            // activity is started on this branch.
            activity.selectLoginFragment()
        } else {
            // The extra data and the request extra are copied from the incoming intent, so the
            // sign-in screen started here sees what the triggering intent carried; no other extras
            // are copied.
            val i = NewSignActivity::class.java.makeIntent(activity, url)
            i.putExtraData(intent.getExtraData())
            i.putRequestExtra(intent.getRequestExtra())
            i.start(activity)
        }

    }

    /**
     * Routed through handlerSafe, so the clearStack flag is read only when the activity is a
     * NewSignActivity, and clearing runs before the register fragment is selected.
     */
    override fun openRegisterScreen(activity: Activity, url: Uri) {
        handlerSafe<NewSignActivity>(
            activity,
            url,
            makeFallbackIntent = { NewSignActivity::class.java.makeIntent(activity, url) },
            showInPlace = { navigationHandler, clear ->
                if (clear) {
                    navigationHandler.clearStack()
                }
                navigationHandler.selectRegisterFragment()
            }
        )
    }

    /**
     * Here the clearStack flag is handed to showCart instead of being applied with clearStack().
     * The incoming intent's extra data reaches the cart only on the in-place branch, because the
     * fallback intent is built from the activity and URI alone.
     */
    override fun openCartScreen(activity: Activity, url: Uri, intent: Intent) {
        if (activity is MainActivity) {
            val clearStack = url.getQueryParameter("clearStack").toBoolean()
            activity.showCart(clearStack, intent.getExtraData())
        } else {
            val i = MainActivity::class.java.makeIntent(activity, url)
            i.start(activity)
        }
    }

    /**
     * The parsed flag is forwarded to showWishlist rather than applied here.
     */
    override fun openWishlistScreen(activity: Activity, url: Uri) {
        handlerSafe<MainActivity>(
            activity,
            url,
            makeFallbackIntent = { MainActivity::class.java.makeIntent(activity, url) },
            showInPlace = { navigationHandler, clear -> navigationHandler.showWishlist(clear) }
        )
    }

    /**
     * As with the cart, the flag goes to showLiveStream, which applies it for this screen.
     */
    override fun openLiveStreamScreen(activity: Activity, url: Uri) {
        if (activity is MainActivity) {
            val clearStack = url.getQueryParameter("clearStack").toBoolean()
            activity.showLiveStream(clearStack)
        } else {
            val i = MainActivity::class.java.makeIntent(activity, url)
            i.start(activity)
        }
    }

    /**
     * The flag is forwarded to showCookieSettings instead of calling clearStack() here.
     */
    override fun openCookieSettings(activity: Activity, url: Uri) {
        if (activity is MainActivity) {
            val clearStack = url.getQueryParameter("clearStack").toBoolean()
            activity.showCookieSettings(clearStack)
        } else {
            val i = MainActivity::class.java.makeIntent(activity, url)
            i.start(activity)
        }
    }

    /**
     * handlerSafe still reads clearStack, but this lambda ignores its second argument, so a
     * clearStack parameter has no effect on home links.
     */
    override fun openHomeScreen(activity: Activity, url: Uri) {
        handlerSafe<MainActivity>(
            activity,
            url,
            makeFallbackIntent = { MainActivity::class.java.makeIntent(activity, url) },
            showInPlace = { navigationHandler, _ -> navigationHandler.showHomePage() }
        )
    }

    /**
     * This is the shape most methods below share. The type test picks in-place handling,
     * clearStack() runs before the show call, and any other activity starts MainActivity with an
     * intent built from the URI.
     */
    override fun openAboutApp(activity: Activity, url: Uri) {
        if (activity is MainActivity) {
            val clearStack = url.getQueryParameter("clearStack").toBoolean()
            if (clearStack) {
                activity.clearStack()
            }
            activity.showAboutApplication()
        } else {
            val i = MainActivity::class.java.makeIntent(activity, url)
            i.start(activity)
        }
    }

    override fun openAboutShop(activity: Activity, url: Uri) {
        if (activity is MainActivity) {
            val clearStack = url.getQueryParameter("clearStack").toBoolean()
            if (clearStack) {
                activity.clearStack()
            }
            activity.showAboutUs()
        } else {
            val i = MainActivity::class.java.makeIntent(activity, url)
            i.start(activity)
        }
    }

    /**
     * Both APP_REVIEW and RATE_APP links end here.
     */
    override fun openAppReview(activity: Activity, url: Uri) {
        if (activity is MainActivity) {
            val clearStack = url.getQueryParameter("clearStack").toBoolean()
            if (clearStack) {
                activity.clearStack()
            }
            activity.showRateApplication()
        } else {
            val i = MainActivity::class.java.makeIntent(activity, url)
            i.start(activity)
        }
    }

    override fun openChangePassword(activity: Activity, url: Uri) {
        if (activity is MainActivity) {
            val clearStack = url.getQueryParameter("clearStack").toBoolean()
            if (clearStack) {
                activity.clearStack()
            }
            activity.showEditPasswordFragment()
        } else {
            val i = MainActivity::class.java.makeIntent(activity, url)
            i.start(activity)
        }
    }

    /**
     * Tests against the MainRouter interface rather than MainActivity, so any activity
     * implementing MainRouter shows the address editor in place; the fallback still targets
     * MainActivity.
     */
    override fun openChangeShipmentAddress(activity: Activity, url: Uri) {
        if (activity is MainRouter) {
            val clearStack = url.getQueryParameter("clearStack").toBoolean()
            if (clearStack) {
                activity.clearStack()
            }
            activity.showAddressEditionFragment()
        } else {
            val i = MainActivity::class.java.makeIntent(activity, url)
            i.start(activity)
        }
    }

    /**
     * Uses the same MainRouter test as openChangeShipmentAddress.
     */
    override fun openAddressesList(activity: Activity, url: Uri) {
        if (activity is MainRouter) {
            val clearStack = url.getQueryParameter("clearStack").toBoolean()
            if (clearStack) {
                activity.clearStack()
            }
            activity.showAddressesFragment()
        } else {
            val i = MainActivity::class.java.makeIntent(activity, url)
            i.start(activity)
        }
    }

    /**
     * Screen arguments come from ReturnsUri.extractFromUri, which is parsed only on the in-place
     * branch; on the fallback path the URI is passed on unparsed.
     */
    override fun openReturn(activity: Activity, url: Uri) {
        if (activity is MainActivity) {
            val clearStack = url.getQueryParameter("clearStack").toBoolean()
            if (clearStack) {
                activity.clearStack()
            }
            activity.showReturnFragment(
                ReturnsUri.extractFromUri(url)
            )
        } else {
            val i = MainActivity::class.java.makeIntent(activity, url)
            i.start(activity)
        }
    }

    /**
     * PendingReturnUri parses the arguments for the pending return screen, again only when shown
     * in place.
     */
    override fun openPendingReturn(activity: Activity, url: Uri) {
        if (activity is MainActivity) {
            val clearStack = url.getQueryParameter("clearStack").toBoolean()
            if (clearStack) {
                activity.clearStack()
            }
            activity.showPendingReturnFragment(
                PendingReturnUri.extractFromUri(url)
            )
        } else {
            val i = MainActivity::class.java.makeIntent(activity, url)
            i.start(activity)
        }
    }

    /**
     * Login state is read here at dispatch time. Whether handleDeeplink's authorization gate
     * already forced a login for this endpoint depends on the mapper.
     */
    override fun openMyReturns(activity: Activity, url: Uri) {
        if (activity is MainActivity) {
            val clearStack = url.getQueryParameter("clearStack").toBoolean()
            if (clearStack) {
                activity.clearStack()
            }
            // Logged-in users get the exchanges and returns screen. Everyone else gets the
            // unauthorized returns flow.
            if (userRepository.isUserLoggedIn()) {
                activity.showExchangesAndReturns()
            } else {
                activity.showUnauthorizedReturnsFragment()
            }
        } else {
            val i = MainActivity::class.java.makeIntent(activity, url)
            i.start(activity)
        }
    }

    /**
     * Unlike openMyReturns, this shows the unauthorized returns screen whatever the login state
     * is.
     */
    override fun openReturnAuthorize(activity: Activity, url: Uri) {
        if (activity is MainActivity) {
            val clearStack = url.getQueryParameter("clearStack").toBoolean()
            if (clearStack) {
                activity.clearStack()
            }
            activity.showUnauthorizedReturnsFragment()
        } else {
            val i = MainActivity::class.java.makeIntent(activity, url)
            i.start(activity)
        }
    }

    /**
     * Nothing but clearStack is read from the URI; goToCheckout takes no arguments.
     */
    override fun openCheckout(activity: Activity, url: Uri) {
        if (activity is MainActivity) {
            val clearStack = url.getQueryParameter("clearStack").toBoolean()
            if (clearStack) {
                activity.clearStack()
            }
            activity.goToCheckout()
        } else {
            val i = MainActivity::class.java.makeIntent(activity, url)
            i.start(activity)
        }
    }

    override fun openContact(activity: Activity, url: Uri) {
        if (activity is MainActivity) {
            val clearStack = url.getQueryParameter("clearStack").toBoolean()
            if (clearStack) {
                activity.clearStack()
            }
            activity.showContact()
        } else {
            val i = MainActivity::class.java.makeIntent(activity, url)
            i.start(activity)
        }
    }

    override fun openChatWebView(activity: Activity, url: Uri) {
        if (activity is MainActivity) {
            val clearStack = url.getQueryParameter("clearStack").toBoolean()
            if (clearStack) {
                activity.clearStack()
            }
            activity.showChatWebView()
        } else {
            val i = MainActivity::class.java.makeIntent(activity, url)
            i.start(activity)
        }
    }

    /**
     * Rewards program members go to their points screen instead of the join screen, and
     * non-members get the join screen with null extra data.
     */
    override fun openJoinLoyalProgram(activity: Activity, url: Uri) {
        if (activity is MainRouter) {
            val clearStack = url.getQueryParameter("clearStack").toBoolean()
            if (clearStack) {
                activity.clearStack()
            }
            if (userRepository.isRewardsProgramMember()) {
                activity.showMyPoints()
            } else {
                activity.showJoinLoyalProgramScreen(null)
            }
        } else {
            val i = MainActivity::class.java.makeIntent(activity, url)
            i.start(activity)
        }
    }

    /**
     * Members go to the cart with its clearing argument fixed to true, on top of any clearStack()
     * already done. Non-members get the join screen with the incoming intent's extra data and
     * extra boolean.
     */
    override fun openJoinLoyal(activity: Activity, url: Uri, intent: Intent) {
        if (activity is MainActivity) {
            val clearStack = url.getQueryParameter("clearStack").toBoolean()
            if (clearStack) {
                activity.clearStack()
            }
            if (userRepository.isRewardsProgramMember()) {
                activity.showCart(true, intent.getExtraData())
            } else {
                activity.showJoinLoyalProgramScreen(intent.getExtraData(), intent.getExtraBoolean())
            }
        } else {
            // The fallback puts the extra data, read as a String, under the key "extra", plus the
            // extra boolean, so the two values used on the in-place branch are also set on the new
            // intent.
            val i = MainActivity::class.java.makeIntent(activity, url).also {
                it.putExtra("extra", intent.getExtraData<String>())
                it.putExtraBoolean(intent.getExtraBoolean())
            }
            i.start(activity)
        }
    }

    /**
     * The incoming intent's extra data reaches showOnlyLoyalFragment only in place; the fallback
     * intent does not carry it.
     */
    override fun openOnlyLoyal(activity: Activity, url: Uri, intent: Intent) {
        if (activity is MainRouter) {
            val clearStack = url.getQueryParameter("clearStack").toBoolean()
            if (clearStack) {
                activity.clearStack()
            }
            activity.showOnlyLoyalFragment(intent.getExtraData())
        } else {
            val i = MainActivity::class.java.makeIntent(activity, url)
            i.start(activity)
        }
    }

    /**
     * handleDeeplink calls this without the flag for REWARDS_INFO, so the interface default
     * applies there, and with true for UPDATE_LOYAL.
     */
    override fun openRewardsInfo(activity: Activity, url: Uri, isUpdateLoyal: Boolean) {
        if (activity is MainRouter) {
            val clearStack = url.getQueryParameter("clearStack").toBoolean()
            if (clearStack) {
                activity.clearStack()
            }
            activity.showRewardsInfo(isUpdateLoyal)
        } else {
            val i = MainActivity::class.java.makeIntent(activity, url)
            i.start(activity)
        }
    }

    /**
     * Both PROMOTION and MY_PROMOTION links end here.
     */
    override fun openPromotion(activity: Activity, url: Uri) {
        if (activity is MainActivity) {
            val clearStack = url.getQueryParameter("clearStack").toBoolean()
            if (clearStack) {
                activity.clearStack()
            }
            activity.openPromotion()
        } else {
            val i = MainActivity::class.java.makeIntent(activity, url)
            i.start(activity)
        }
    }

    /**
     * PromotionDetailsUri parses which promotion to show from the URI.
     */
    override fun openPromotionDetails(activity: Activity, url: Uri) {
        if (activity is MainActivity) {
            val clearStack = url.getQueryParameter("clearStack").toBoolean()
            if (clearStack) {
                activity.clearStack()
            }
            activity.openPromotionDetails(
                PromotionDetailsUri.extractFromUri(url)
            )
        } else {
            val i = MainActivity::class.java.makeIntent(activity, url)
            i.start(activity)
        }
    }

    /**
     * Uses the MainRouter test again, so any MainRouter activity can show the points screen in
     * place.
     */
    override fun openMyPoints(activity: Activity, url: Uri) {
        if (activity is MainRouter) {
            val clearStack = url.getQueryParameter("clearStack").toBoolean()
            if (clearStack) {
                activity.clearStack()
            }
            activity.showMyPoints()
        } else {
            val i = MainActivity::class.java.makeIntent(activity, url)
            i.start(activity)
        }
    }

    override fun openMyAccount(activity: Activity, url: Uri) {
        if (activity is MainActivity) {
            val clearStack = url.getQueryParameter("clearStack").toBoolean()
            if (clearStack) {
                activity.clearStack()
            }
            activity.showProfile()
        } else {
            val i = MainActivity::class.java.makeIntent(activity, url)
            i.start(activity)
        }
    }

    override fun openMyAgreements(activity: Activity, url: Uri) {
        if (activity is MainActivity) {
            val clearStack = url.getQueryParameter("clearStack").toBoolean()
            if (clearStack) {
                activity.clearStack()
            }
            activity.showAgreementsFragment()
        } else {
            val i = MainActivity::class.java.makeIntent(activity, url)
            i.start(activity)
        }
    }


    /**
     * Both MY_ORDERS and ORDERS links end here.
     */
    override fun openMyOrders(activity: Activity, url: Uri) {
        if (activity is MainActivity) {
            val clearStack = url.getQueryParameter("clearStack").toBoolean()
            if (clearStack) {
                activity.clearStack()
            }
            activity.showOrders()
        } else {
            val i = MainActivity::class.java.makeIntent(activity, url)
            // finish() only marks the current activity to close, so it stays usable as the context
            // for the start call on the next line. Pressing back from the new MainActivity does
            // not return to it.
            activity.finish()
            i.start(activity)
        }
    }

    /**
     * The Order object travels as intent extra data rather than in the URI. The in-place branch
     * reads it from the incoming intent, and the fallback copies that intent's extras.
     */
    override fun openOrderDetails(activity: Activity, url: Uri, intent: Intent) {
        if (activity is MainActivity) {
            val clearStack = url.getQueryParameter("clearStack").toBoolean()
            if (clearStack) {
                activity.clearStack()
            }
            // The order details screen requires extra data on the intent. A link without it (from
            // outside the app) opens nothing.
            intent.getExtraData<Order>()?.let {
                activity.showOrderDetails(
                    it,
                    OrderDetailsUri.extractFromUri(url)
                )
            }
        } else {
            MainActivity::class.java.makeIntent(activity, url) {
                // putExtras(Intent) copies every extra of the incoming intent, including the
                // Order, onto the new MainActivity intent.
                it.putExtras(intent)
            }.start(activity)
        }
    }


    override fun openPasswordReset(activity: Activity, url: Uri) {
        handlerSafe<MainActivity>(
            activity,
            url,
            makeFallbackIntent = { MainActivity::class.java.makeIntent(activity, url) },
            showInPlace = { navigationHandler, clear -> }
        )
    }


    /**
     * A search term in the URI takes precedence. When search is non-null, only it is used and
     * categoryId, title, params and link are ignored, so a URI with both a search term and a
     * category opens search results.
     */
    override fun openProductList(activity: Activity, url: Uri) {
        if (activity is MainActivity) {
            val clearStack = url.getQueryParameter("clearStack").toBoolean()
            if (clearStack) {
                activity.clearStack()
            }
            val productListViewUri = ProductListViewUri.extractFromUri(url)
            val search = productListViewUri.search
            if (search != null) {
                activity.showProductListView(search)
            } else {
                with(productListViewUri) {
                    // with() scopes the parsed object, so these four names are its fields, passed
                    // in this order.
                    activity.showProductListView(categoryId, title, params, link)
                }
            }
        } else {
            val i = MainActivity::class.java.makeIntent(activity, url)
            i.start(activity)
        }
    }

    override fun openProductView(activity: Activity, url: Uri) {
        if (activity is MainActivity) {
            val clearStack = url.getQueryParameter("clearStack").toBoolean()
            if (clearStack) {
                activity.clearStack()
            }
            // A null photo is passed as an empty string.
            val (productId, photo, isHotDeal) = ProductViewUri.extractFromUri(url)
            // The toolbar type is fixed to OTHER for every product link.
            activity.showProductView(
                ToolbarItemType.OTHER,
                productId,
                photo ?: "",
                isHotDeal
            )
        } else {
            val i = MainActivity::class.java.makeIntent(activity, url)
            i.start(activity)
        }
    }

    /**
     * Both RECOMMEND_APP and SHARE_FRIENDS links end here, and shareApp takes no data from the
     * URI.
     */
    override fun openRecommendApp(activity: Activity, url: Uri) {
        if (activity is MainActivity) {
            val clearStack = url.getQueryParameter("clearStack").toBoolean()
            if (clearStack) {
                activity.clearStack()
            }
            activity.shareApp()
        } else {
            val i = MainActivity::class.java.makeIntent(activity, url)
            i.start(activity)
        }
    }

    override fun openAppSettings(activity: Activity, url: Uri) {
        if (activity is MainActivity) {
            val clearStack = url.getQueryParameter("clearStack").toBoolean()
            if (clearStack) {
                activity.clearStack()
            }
            activity.showAppSettings()
        } else {
            val i = MainActivity::class.java.makeIntent(activity, url)
            i.start(activity)
        }
    }

    /**
     * SETTINGS links land here, while APP_SETTINGS links use openAppSettings above and a different
     * show method.
     */
    override fun openSettings(activity: Activity, url: Uri) {
        if (activity is MainActivity) {
            val clearStack = url.getQueryParameter("clearStack").toBoolean()
            if (clearStack) {
                activity.clearStack()
            }
            activity.showSettings()
        } else {
            val i = MainActivity::class.java.makeIntent(activity, url)
            i.start(activity)
        }
    }

    /**
     * Tests against NavigationHandler, the widest type used in this class, so any activity
     * implementing it can show the page. The title and target link are both read from the URI
     * through the mapper.
     */
    override fun openStaticPageScreen(activity: Activity, url: Uri) {
        if (activity is NavigationHandler) {
            val clearStack = url.getQueryParameter("clearStack").toBoolean()
            if (clearStack) {
                activity.clearStack()
            }
            val title = deepLinkMapper.extractTitle(url)
            val link = deepLinkMapper.extractUrl(url).toString()
            activity.showStaticPage(title, link)
        } else {
            val i = MainActivity::class.java.makeIntent(activity, url)
            i.start(activity)
        }
    }

    /**
     * The analytics item is read from the incoming intent in place, and the fallback copies all of
     * that intent's extras onto the MainActivity intent.
     */
    override fun openProductSizeSubscription(activity: Activity, url: Uri, intent: Intent) {
        if (activity is MainActivity) {
            val clearStack = url.getQueryParameter("clearStack").toBoolean()
            if (clearStack) {
                activity.clearStack()
            }
            activity.showProductSizeSubscription(
                ProductSizeSubscriptionUri.extractFromUri(url),
                intent.getAnalyticsItem()
            )
        } else {
            MainActivity::class.java.makeIntent(activity, url) {
                it.putExtras(intent)
            }.start(activity)
        }
    }

    /**
     * Extras are handled the same way as in openProductSizeSubscription, with ProductReviewsUri
     * parsing the review arguments.
     */
    override fun openProductReviews(activity: Activity, url: Uri, intent: Intent) {
        if (activity is MainActivity) {
            val clearStack = url.getQueryParameter("clearStack").toBoolean()
            if (clearStack) {
                activity.clearStack()
            }
            activity.showProductReviews(
                ProductReviewsUri.extractFromUri(url),
                intent.getAnalyticsItem()
            )
        } else {
            MainActivity::class.java.makeIntent(activity, url) {
                it.putExtras(intent)
            }.start(activity)
        }
    }

    /**
     * The open flag parsed from the URI chooses between showing and hiding, so a filters link can
     * also close the filters.
     */
    override fun openFilters(activity: Activity, url: Uri) {
        if (activity is MainActivity) {
            val clearStack = url.getQueryParameter("clearStack").toBoolean()
            if (clearStack) {
                activity.clearStack()
            }
            val filtersStateUri = FiltersStateUri.extractFromUri(url)
            if (filtersStateUri.open) {
                activity.showFilters()
            } else {
                activity.hideFilters()
            }
        } else {
            val i = MainActivity::class.java.makeIntent(activity, url)
            i.start(activity)
        }
    }

    override fun openNewsletter(activity: Activity, url: Uri) {
        if (activity is MainActivity) {
            val clearStack = url.getQueryParameter("clearStack").toBoolean()
            if (clearStack) {
                activity.clearStack()
            }
            activity.showNewsletterSubscriptionFragment()
        } else {
            val i = MainActivity::class.java.makeIntent(activity, url)
            i.start(activity)
        }
    }

    /**
     * clearStack() has already run when a missing url leaves nothing to show, so such a link can
     * empty the stack without opening a screen.
     */
    override fun openUnification(activity: Activity, url: Uri) {
        if (activity is MainActivity) {
            val clearStack = url.getQueryParameter("clearStack").toBoolean()
            if (clearStack) {
                activity.clearStack()
            }
            val uri = UnificationUri.extractFromUri(url).url
            if (uri != null) {
                activity.showUnificationFragment(uri)
            }
        } else {
            val i = MainActivity::class.java.makeIntent(activity, url)
            i.start(activity)
        }
    }

    /**
     * Here the whole parsed result is null-checked, not one of its fields, and a null result skips
     * the screen after any clearing.
     */
    override fun openReplacement(activity: Activity, url: Uri) {
        if (activity is MainActivity) {
            val clearStack = url.getQueryParameter("clearStack").toBoolean()
            if (clearStack) {
                activity.clearStack()
            }
            val uri = ReplacementInfoUri.extractFromUri(url)
            if (uri != null) {
                activity.showReplacementInfoFragment(uri)
            }
        } else {
            val i = MainActivity::class.java.makeIntent(activity, url)
            i.start(activity)
        }
    }

    override fun openSearch(activity: Activity, url: Uri) {
        if (activity is MainActivity) {
            val clearStack = url.getQueryParameter("clearStack").toBoolean()
            if (clearStack) {
                activity.clearStack()
            }
            activity.showSearchFragment()
        } else {
            val i = MainActivity::class.java.makeIntent(activity, url)
            i.start(activity)
        }
    }

    /**
     * When extractProductId returns null, the size table opens for product id 0.
     */
    override fun openSizeTable(activity: Activity, url: Uri) {
        if (activity is MainActivity) {
            val clearStack = url.getQueryParameter("clearStack").toBoolean()
            if (clearStack) {
                activity.clearStack()
            }
            activity.showSizeTable(
                deepLinkMapper.extractProductId(url)?.toLong() ?: 0
            )
        } else {
            val i = MainActivity::class.java.makeIntent(activity, url)
            i.start(activity)
        }
    }

    /**
     * This method is private, so only GALLERY links dispatched by handleDeeplink reach it. The
     * activity is passed both as the receiver and as the first argument.
     */
    private fun openGallery(activity: Activity, url: Uri) {
        if (activity is MainActivity) {
            val clearStack = url.getQueryParameter("clearStack").toBoolean()
            if (clearStack) {
                activity.clearStack()
            }
            activity.showGallery(activity, GalleryActivityUri.extractFromUri(url))
        } else {
            val i = MainActivity::class.java.makeIntent(activity, url)
            i.start(activity)
        }
    }

    override fun openLanguagePicker(activity: Activity, url: Uri) {
        if (activity is MainActivity) {
            val clearStack = url.getQueryParameter("clearStack").toBoolean()
            if (clearStack) {
                activity.clearStack()
            }
            activity.showLanguagePicker()
        } else {
            val i = MainActivity::class.java.makeIntent(activity, url)
            i.start(activity)
        }
    }

    /**
     * StylizationUri parses the stylization arguments from the URI, only on the in-place branch.
     */
    override fun openStylization(activity: Activity, url: Uri) {
        if (activity is MainActivity) {
            val clearStack = url.getQueryParameter("clearStack").toBoolean()
            if (clearStack) {
                activity.clearStack()
            }
            activity.showStylization(
                StylizationUri.extractFromUri(url),
            )
        } else {
            val i = MainActivity::class.java.makeIntent(activity, url)
            i.start(activity)
        }
    }

    /**
     * AddProductReviewUri parses which order product the review is for.
     */
    override fun openAddProductReview(activity: Activity, url: Uri) {
        if (activity is MainActivity) {
            val clearStack = url.getQueryParameter("clearStack").toBoolean()
            if (clearStack) {
                activity.clearStack()
            }

            activity.addReviewToOrderProduct(
                AddProductReviewUri.extractFromUri(url)
            )
        } else {
            val i = MainActivity::class.java.makeIntent(activity, url)
            i.start(activity)
        }
    }

    /**
     * This method is private and is reached only through ABOUT_PAYPO in handleDeeplink.
     */
    private fun openAboutPayPo(activity: Activity, url: Uri) {
        if (activity is MainActivity) {
            val clearStack = url.getQueryParameter("clearStack").toBoolean()
            if (clearStack) {
                activity.clearStack()
            }
            activity.showAboutPayPo()
        } else {
            val i = MainActivity::class.java.makeIntent(activity, url)
            i.start(activity)
        }
    }

    /**
     * This method is private; handleDeeplink routes both ABOUT_EKOMI and VERIFIED_OPINIONS here.
     */
    private fun openAboutEkomi(activity: Activity, url: Uri) {
        if (activity is MainActivity) {
            val clearStack = url.getQueryParameter("clearStack").toBoolean()
            if (clearStack) {
                activity.clearStack()
            }
            activity.showAboutEkomi()
        } else {
            val i = MainActivity::class.java.makeIntent(activity, url)
            i.start(activity)
        }
    }

    override fun sendOpinion(activity: Activity, url: Uri) {
        if (activity is MainActivity) {
            val clearStack = url.getQueryParameter("clearStack").toBoolean()
            if (clearStack) {
                activity.clearStack()
            }
            activity.showSendOpinion()
        } else {
            val i = MainActivity::class.java.makeIntent(activity, url)
            i.start(activity)
        }
    }


    /**
     * The flag is passed as a named argument to showPurchaseRecommended instead of clearing here,
     * so that call handles clearing and showing itself.
     */
    override fun openPurchaseRecommendedScreen(activity: Activity, url: Uri) {
        if (activity is MainActivity) {
            val clearStack = url.getQueryParameter("clearStack").toBoolean()
            activity.showPurchaseRecommended(
                PurchaseRecommendedProductViewUri.extractFromUri(url),
                clearStack = clearStack
            )
        } else {
            val i = MainActivity::class.java.makeIntent(activity, url)
            i.start(activity)
        }
    }

    /**
     * A string the mapper recognises as containing an endpoint is parsed as it is. Any other URL
     * is wrapped by generateStaticPageUri together with title. Either way the result goes through
     * handleDeeplink, and its return value, including false for a null activity, is passed back.
     */
    override fun handleUnknownUrl(activity: Activity?, url: String, title: String?): Boolean {
        return if (deepLinkMapper.containsDeeplinkEndpoint(url)) {
            handleDeeplink(activity, makeDeeplinkIntent(Uri.parse(url)))
        } else {
            handleDeeplink(activity, makeDeeplinkIntent(generateStaticPageUri(url, title)))
        }
    }


    /**
     * Returns true only when an endpoint was dispatched. A null activity, an intent without data,
     * a blocked unauthorized link or an unknown endpoint all return false; the checks run in that
     * order, and nothing is opened before the authorization check.
     */
    override fun handleDeeplink(activity: Activity?, intent: Intent): Boolean {
        if (activity == null) {
            return false
        }

        // The URI comes from intent.data only, and an intent without data returns false without
        // logging.
        val deeplinkUri = intent.data ?: return false

        // The parsed endpoint drives the authorization check, the dispatch below and the
        // menu-close check.
        val deeplink = deepLinkMapper.parseUrl(deeplinkUri)

        // When blocked, the login screen opens with a generated LOGIN URI but with the original
        // intent, so its extras reach the sign-in screen. False is returned even though a screen
        // was opened.
        if (deepLinkMapper.isAuthorizationRequired(deeplink) && !userRepository.isUserLoggedIn()) {
            openLoginScreen(activity, generateUri(DeeplinkEndpoints.LOGIN), intent)
            Timber.e("Deeplink unauthorized access ($deeplinkUri)")
            return false
        }

        // Several endpoints share a handler: APP_REVIEW and RATE_APP, MY_PROMOTION and PROMOTION,
        // MY_ORDERS and ORDERS, RECOMMEND_APP and SHARE_FRIENDS, and ABOUT_EKOMI and
        // VERIFIED_OPINIONS. Only the handlers that read extras are given the intent.
        when (deeplink) {
            DeeplinkEndpoints.LOGIN -> openLoginScreen(activity, deeplinkUri, intent)
            DeeplinkEndpoints.REGISTER -> openRegisterScreen(activity, deeplinkUri)
            DeeplinkEndpoints.CART_SCREEN -> openCartScreen(activity, deeplinkUri, intent)
            DeeplinkEndpoints.WISHLIST_SCREEN -> openWishlistScreen(activity, deeplinkUri)

            DeeplinkEndpoints.HOME_SCREEN -> openHomeScreen(activity, deeplinkUri)
            DeeplinkEndpoints.LIVE -> openLiveStreamScreen(activity, deeplinkUri)
            DeeplinkEndpoints.COOKIE -> openCookieSettings(activity, deeplinkUri)
            DeeplinkEndpoints.CHAT -> openChatWebView(activity, deeplinkUri)

            DeeplinkEndpoints.ABOUT_APP -> openAboutApp(activity, deeplinkUri)
            DeeplinkEndpoints.ABOUT_SHOP -> openAboutShop(activity, deeplinkUri)
            DeeplinkEndpoints.ABOUT_PAYPO -> openAboutPayPo(activity, deeplinkUri)
            DeeplinkEndpoints.ABOUT_EKOMI -> openAboutEkomi(activity, deeplinkUri)
            DeeplinkEndpoints.APP_REVIEW -> openAppReview(activity, deeplinkUri)
            DeeplinkEndpoints.RATE_APP -> openAppReview(activity, deeplinkUri)
            DeeplinkEndpoints.CHANGE_PASSWORD -> openChangePassword(activity, deeplinkUri)
            DeeplinkEndpoints.ADDRESSES_LIST -> openAddressesList(activity, deeplinkUri)
            DeeplinkEndpoints.CHANGE_SHIPMENT_ADDRESS -> openChangeShipmentAddress(
                activity,
                deeplinkUri
            )

            DeeplinkEndpoints.CHECKOUT -> openCheckout(activity, deeplinkUri)
            DeeplinkEndpoints.CONTACT -> openContact(activity, deeplinkUri)
            DeeplinkEndpoints.VERIFIED_OPINIONS -> openAboutEkomi(activity, deeplinkUri)
            DeeplinkEndpoints.REWARDS_INFO -> openRewardsInfo(activity, deeplinkUri)
            DeeplinkEndpoints.UPDATE_LOYAL -> openRewardsInfo(activity, deeplinkUri, true)
            DeeplinkEndpoints.JOIN_LOYAL_PROGRAM -> openJoinLoyalProgram(
                activity, deeplinkUri
            )

            DeeplinkEndpoints.JOIN_LOYAL -> openJoinLoyal(
                activity, deeplinkUri, intent
            )

            DeeplinkEndpoints.ONLY_LOYAL -> openOnlyLoyal(activity, deeplinkUri, intent)

            DeeplinkEndpoints.MY_PROMOTION -> openPromotion(activity, deeplinkUri)
            DeeplinkEndpoints.PROMOTION -> openPromotion(activity, deeplinkUri)
            DeeplinkEndpoints.PROMOTION_DETAILS -> openPromotionDetails(activity, deeplinkUri)

            DeeplinkEndpoints.MY_POINTS -> openMyPoints(activity, deeplinkUri)
            DeeplinkEndpoints.MY_ACCOUNT -> openMyAccount(activity, deeplinkUri)
            DeeplinkEndpoints.MY_AGREEMENTS -> openMyAgreements(activity, deeplinkUri)
            DeeplinkEndpoints.MY_ORDERS -> openMyOrders(activity, deeplinkUri)
            DeeplinkEndpoints.MY_RETURNS -> openMyReturns(activity, deeplinkUri)

            DeeplinkEndpoints.ORDERS -> openMyOrders(activity, deeplinkUri)
            DeeplinkEndpoints.ORDER_DETAILS -> openOrderDetails(activity, deeplinkUri, intent)
            DeeplinkEndpoints.PASSWORD_RESET -> openPasswordReset(activity, deeplinkUri)

            DeeplinkEndpoints.RETURN_PENDING -> openPendingReturn(activity, deeplinkUri)
            DeeplinkEndpoints.RETURNS -> openReturn(activity, deeplinkUri)
            DeeplinkEndpoints.RETURN_AUTHORIZE -> openReturnAuthorize(activity, deeplinkUri)

            DeeplinkEndpoints.PRODUCT_LIST -> openProductList(activity, deeplinkUri)
            DeeplinkEndpoints.PRODUCT_VIEW -> openProductView(activity, deeplinkUri)
            DeeplinkEndpoints.RECOMMEND_APP -> openRecommendApp(activity, deeplinkUri)
            DeeplinkEndpoints.SHARE_FRIENDS -> openRecommendApp(activity, deeplinkUri)
            DeeplinkEndpoints.APP_SETTINGS -> openAppSettings(activity, deeplinkUri)
            DeeplinkEndpoints.SETTINGS -> openSettings(activity, deeplinkUri)
            DeeplinkEndpoints.SIZE_SUBSCRIPTION -> openProductSizeSubscription(
                activity, deeplinkUri, intent
            )

            DeeplinkEndpoints.PRODUCT_REVIEWS -> openProductReviews(activity, deeplinkUri, intent)
            DeeplinkEndpoints.UNIFICATION -> openUnification(activity, deeplinkUri)
            DeeplinkEndpoints.FILTERS -> openFilters(activity, deeplinkUri)
            DeeplinkEndpoints.STATIC_PAGE -> openStaticPageScreen(activity, deeplinkUri)
            DeeplinkEndpoints.NEWSLETTER -> openNewsletter(activity, deeplinkUri)
            DeeplinkEndpoints.SEARCH -> openSearch(activity, deeplinkUri)
            DeeplinkEndpoints.SIZE_TABLE -> openSizeTable(activity, deeplinkUri)
            DeeplinkEndpoints.LANGUAGE_PICKER -> openLanguagePicker(activity, deeplinkUri)
            DeeplinkEndpoints.SEND_OPINION -> sendOpinion(activity, deeplinkUri)
            DeeplinkEndpoints.STYLIZATION -> openStylization(activity, deeplinkUri)

            DeeplinkEndpoints.GALLERY -> openGallery(activity, deeplinkUri)
            DeeplinkEndpoints.ADD_PRODUCT_REVIEW -> openAddProductReview(activity, deeplinkUri)
            DeeplinkEndpoints.PURCHASE_RECOMMENDED -> openPurchaseRecommendedScreen(
                activity, deeplinkUri
            )
            DeeplinkEndpoints.REPLACEMENT_INFO -> openReplacement(activity, deeplinkUri)

            else -> {
                // An endpoint without a branch here returns false before the menu check, so no
                // close event is posted for it.
                Timber.e("Deeplink not recognised ($deeplinkUri)")
                return false
            }
        }

        // This is reached only after a branch ran, whether it showed the screen in place or
        // started a new activity. The mapper decides which endpoints close the menu.
        if (deepLinkMapper.isCloseMenuNeeded(deeplink)) {
            EventBus.post(SimpleEvents.MenuAction(MenuState.CLOSE))
        }
        Timber.e("Deeplink handled successfully: \n${deeplinkUri.prettyPrint()}")
        return true
    }

    // Runs showInPlace when the activity already is a T, otherwise starts the intent built by makeFallbackIntent
    private inline fun <reified T : NavigationHandler> handlerSafe(
        activity: Activity,
        url: Uri,
        makeFallbackIntent: () -> Intent,
        showInPlace: (navigationHandler: T, clearStack: Boolean) -> Unit
    ) {
        // T is reified, so this is a real runtime type check. clearStack is read from the URI only
        // when the activity is a T. Otherwise the intent from makeFallbackIntent is started and the
        // flag is never read.
        if (activity is T) {
            val clearStack = url.getQueryParameter("clearStack").toBoolean()
            showInPlace(activity, clearStack)
        } else {
            // The lambda runs only on this branch, so no fallback intent is built when the screen
            // is shown in place.
            val i = makeFallbackIntent.invoke()
            i.start(activity)
        }
    }

    private fun startActivity(activity: Activity, target: Class<*>) {
        activity.startActivity(Intent(activity, target))
    }

    private fun buildTask(activity: Activity, intent: Intent) {
        TaskStackBuilder.create(activity).let {
            it.addNextIntentWithParentStack(intent)
            it.startActivities()
        }
    }
}
