/*
 * Gathers the main screen's navigation routes as default interface methods. Each route either
 * builds a destination fragment from its arguments and passes it to nextFragment, or resolves a
 * title and a URL from string resources and passes both to showStaticPage. An implementing class
 * supplies getString, the two showProductListView overloads and whatever NavigationHandler and
 * MainRouter require, and in return gets every route defined here. Several routes take deep-link
 * URI objects and either unpack them or forward them whole. The routes that log analytics always
 * do it before the navigation call.
 */
package com.zenvalix.activity.main

import com.zenvalix.R
import com.zenvalix.fragment.AboutEkomiFragment
import com.zenvalix.fragment.AgreementsAnonymousFragment
import com.zenvalix.fragment.AppSettingsFragment
import com.zenvalix.fragment.ChatWebViewFragment
import com.zenvalix.fragment.CookiesSettingsFragment
import com.zenvalix.fragment.LanguagePickerFragment
import com.zenvalix.fragment.NewsletterFragment
import com.zenvalix.fragment.OpenSourceLicensesFragment
import com.zenvalix.fragment.PromotionDetailsFragment
import com.zenvalix.fragment.PromotionFragment
import com.zenvalix.fragment.RateAppFragment
import com.zenvalix.fragment.ReplacementInfoFragment
import com.zenvalix.fragment.SendAppOpinionFragment
import com.zenvalix.fragment.UnificationFragment
import com.zenvalix.fragment.cart.AboutPayPoFragment
import com.zenvalix.fragment.cart.CartFragment
import com.zenvalix.fragment.home.HomeTabFragment
import com.zenvalix.fragment.home.SearchFragment
import com.zenvalix.fragment.instagram.StylizationFragment
import com.zenvalix.fragment.menu.SettingsFragment
import com.zenvalix.fragment.orders.AddProductReviewFragment
import com.zenvalix.fragment.orders.MyOrdersFragment
import com.zenvalix.fragment.orders.MyReturnsAndExchangesFragment
import com.zenvalix.fragment.orders.OrderDetailsFragment
import com.zenvalix.fragment.product.NewProductViewFragment
import com.zenvalix.fragment.product.ProductReviewsFragment
import com.zenvalix.fragment.product.ProductSizeSubscriptionFragment
import com.zenvalix.fragment.purchaseRecommended.PurchaseRecommendedFragment
import com.zenvalix.fragment.returns.PendingReturnFragment
import com.zenvalix.fragment.returns.ReturnsFragment
import com.zenvalix.fragment.returns.ReturnsUnauthorizedFragment
import com.zenvalix.fragment.staticPage.ContactBOKFragment
import com.zenvalix.fragment.staticPage.StaticPageFragment
import com.zenvalix.fragment.userProfile.AgreementsFragment
import com.zenvalix.fragment.userProfile.EditEmailFragment
import com.zenvalix.fragment.userProfile.EditPasswordFragment
import com.zenvalix.fragment.userProfile.MyPointsFragment
import com.zenvalix.fragment.userProfile.UserProfileFragment
import com.zenvalix.fragment.wishlist.WishListFragment
import com.zenvalix.interfaces.routes.MainRouter
import com.zenvalix.manager.analytics.AnalyticsConst
import com.zenvalix.manager.analytics.AnalyticsManager
import com.zenvalix.model.analitics.AnalyticsItem
import com.zenvalix.model.azaApi.instagram.InstagramPost
import com.zenvalix.model.azaApi.orders.Order
import com.zenvalix.model.toolbar.ToolbarItemType
import com.zenvalix.navigation.NavigationHandler
import com.zenvalix.navigation.deeplink.uri.AddProductReviewUri
import com.zenvalix.navigation.deeplink.uri.OrderDetailsUri
import com.zenvalix.navigation.deeplink.uri.PendingReturnUri
import com.zenvalix.navigation.deeplink.uri.ProductReviewsUri
import com.zenvalix.navigation.deeplink.uri.ProductSizeSubscriptionUri
import com.zenvalix.navigation.deeplink.uri.PromotionDetailsUri
import com.zenvalix.navigation.deeplink.uri.PurchaseRecommendedProductViewUri
import com.zenvalix.navigation.deeplink.uri.ReplacementInfoUri
import com.zenvalix.navigation.deeplink.uri.ReturnsUri
import com.zenvalix.navigation.deeplink.uri.StylizationUri
import com.zenvalix.stream.LiveStreamFragment

/**
 * Mixin for the class that hosts main navigation. Only getString and the two showProductListView
 * overloads are left abstract here; nextFragment, showStaticPage and showMyPoints come from the
 * two supertypes.
 */
interface MainActivityNavigationHandlerHelper : NavigationHandler, MainRouter {

    /**
     * Implementers resolve a string resource id to text. Every route that builds a static page
     * uses it for both the title and the URL, so the resources must hold the final strings.
     */
    fun getString(res: Int): String

    fun openPromotion() {
        nextFragment(PromotionFragment.newInstance(), false)
    }

    /**
     * Only the id is taken from the URI; any other fields it carries are not forwarded to the
     * fragment.
     */
    fun openPromotionDetails(promotionDetailsUri: PromotionDetailsUri) {
        nextFragment(PromotionDetailsFragment.newInstance(promotionDetailsUri.id), false)
    }

    fun showAboutApplication() {
        nextFragment(OpenSourceLicensesFragment.newInstance(), false)
    }

    fun showAgreementsAnonymous() {
        nextFragment(AgreementsAnonymousFragment.newInstance(), false)
    }

    /**
     * Marked override because a supertype declares it, so callers holding only a MainRouter or
     * NavigationHandler reference reach this default.
     */
    override fun showMyPoints() {
        nextFragment(MyPointsFragment.newInstance(), false)
    }

    /**
     * Both parameters are optional: a plain showCart() passes a null code and false as the second
     * nextFragment argument, while callers can forward a code and their own flag.
     */
    fun showCart(clearStack: Boolean = false, code: String? = null) {
        nextFragment(CartFragment.newInstance(code), clearStack)
    }

    fun showContact() {
        nextFragment(ContactBOKFragment.newInstance(), false)
    }

    fun showDeliveryInfo() {
        nextFragment(StaticPageFragment.deliveryInfo(), false)
    }

    /**
     * With no argument, the fragment receives a null id; a caller with a specific return or
     * exchange id passes it through.
     */
    fun showExchangesAndReturns(id: Long? = null) {
        nextFragment(MyReturnsAndExchangesFragment.newInstance(id), false)
    }

    /**
     * Needs both the already loaded order and the URI it came from; note that the factory takes
     * them in the reverse order of this method's parameters.
     */
    fun showOrderDetails(order: Order, orderDetailsUri: OrderDetailsUri) {
        nextFragment(OrderDetailsFragment.newInstance(orderDetailsUri, order), false)
    }

    fun showFAQ() {
        nextFragment(StaticPageFragment.faq(), false)
    }

    fun showAgreementsFragment() {
        nextFragment(AgreementsFragment.newInstance(), false)
    }

    /**
     * Builds the fragment with its constructor rather than a factory, so no arguments are
     * attached.
     */
    fun showHomePage() {
        nextFragment(HomeTabFragment(), false)
    }

    /**
     * Only this route, showCart, showWishlist, showCookieSettings and showPurchaseRecommended let
     * the caller choose the second nextFragment argument; every other route passes false.
     */
    fun showLiveStream(clearStack: Boolean = false) {
        nextFragment(LiveStreamFragment.newInstance(), clearStack)
    }

    fun showNewsletterSubscriptionFragment() {
        nextFragment(NewsletterFragment.newInstance(), false)
    }

    fun showWishlist(clearStack: Boolean = false) {
        nextFragment(WishListFragment.newInstance(), clearStack)
    }

    fun showOrders() {
        nextFragment(MyOrdersFragment.newInstance(), false)
    }

    fun showPaymentsInfo() {
        nextFragment(StaticPageFragment.paymentInfo(), false)
    }

    fun showPersonalDataProcessing() {
        nextFragment(StaticPageFragment.personalDataProcessing(), false)
    }

    fun showPendingReturnFragment(pendingReturnUri: PendingReturnUri) {
        nextFragment(PendingReturnFragment.newInstance(pendingReturnUri), false)
    }

    /**
     * Logs the screen view first, so the event is recorded even if navigation does nothing
     * afterwards.
     */
    fun showPrivacyPolicy() {
        AnalyticsManager.screenView(AnalyticsConst.Screen.privacy_policy_screen)
        nextFragment(StaticPageFragment.privacyPolicy(), false)
    }

    fun showProfile() {
        nextFragment(UserProfileFragment.newInstance(), false)
    }

    fun showPromoRegulation() {
        nextFragment(StaticPageFragment.promotionRegulations(), false)
    }

    /**
     * The URI is forwarded whole to the fragment; clearStack defaults to false like the other
     * optional flags.
     */
    fun showPurchaseRecommended(
        purchaseRecommendedProductViewUri: PurchaseRecommendedProductViewUri,
        clearStack: Boolean = false
    ) {
        nextFragment(PurchaseRecommendedFragment.newInstance(purchaseRecommendedProductViewUri), clearStack)
    }

    fun showRate() {
        nextFragment(RateAppFragment.newInstance(), false)
    }

    /**
     * Unlike showDeliveryInfo or showFAQ, which use StaticPageFragment factories, this route
     * builds its page from two string resources through showStaticPage.
     */
    fun showReturnsInfo() {
        showStaticPage(getString(R.string.returns), getString(R.string.returns_url))
    }

    /**
     * Logs the search screen view and then builds SearchFragment with its constructor.
     */
    fun showSearchFragment() {
        AnalyticsManager.screenView(AnalyticsConst.Screen.search_screen)
        nextFragment(SearchFragment(), false)
    }

    fun showAppSettings() {
        nextFragment(AppSettingsFragment.newInstance(), false)
    }

    fun showSettings() {
        nextFragment(SettingsFragment.newInstance(), false)
    }

    /**
     * The title and URL come from separate resources, so changing one does not change the other.
     */
    fun showShopRegulation() {
        showStaticPage(
            getString(R.string.regulations_of_shopping),
            getString(R.string.regulation_appliaction_shopping_rules_url)
        )
    }

    /**
     * The only regulation route that logs a screen view before opening its page.
     */
    fun showAppRegulation() {
        AnalyticsManager.screenView(AnalyticsConst.Screen.regulations_screen)
        showStaticPage(getString(R.string.regulations_of_app), getString(R.string.regulation_application_pdf_url))
    }

    fun showNewsletterRegulations() {
        showStaticPage(getString(R.string.regulations_of_newsletter), getString(R.string.regulation_newsletter_pdf_url))
    }

    /**
     * Opens the same fragment with the same arguments as showRate, so both entry points behave
     * identically.
     */
    fun showRateApplication() {
        nextFragment(RateAppFragment.newInstance(), false)
    }

    fun showSendOpinion() {
        nextFragment(SendAppOpinionFragment.newInstance(), false)
    }

    fun addReviewToOrderProduct(addProductReviewUri: AddProductReviewUri) {
        nextFragment(AddProductReviewFragment.newInstance(addProductReviewUri), false)
    }

    fun showEmailEditionFragment() {
        nextFragment(EditEmailFragment.newInstance(), false)
    }

    fun showEditPasswordFragment() {
        nextFragment(EditPasswordFragment.newInstance(), false)
    }

    fun showCookieSettings(clearStack: Boolean = false) {
        nextFragment(CookiesSettingsFragment.newInstance(), clearStack)
    }

    fun showLanguagePicker() {
        nextFragment(LanguagePickerFragment.newInstance(), false)
    }

    fun showChatWebView() {
        nextFragment(ChatWebViewFragment.newInstance(), false)
    }

    /**
     * Each privacy-policy and data-protection route below follows the same pattern: resolve a
     * section title and its document URL, then call showStaticPage with the title first.
     */
    fun showPrivacyPolicyGeneral() {
        showStaticPage(getString(R.string.general), getString(R.string.privacy_policy_general_pdf_url))
    }

    fun showPrivacyPolicyCustomerService() {
        showStaticPage(
            getString(R.string.customer_service),
            getString(R.string.privacy_policy_customer_service_pdf_url)
        )
    }

    fun showPrivacyPolicyShopping() {
        showStaticPage(
            getString(R.string.shopping_and_using_account),
            getString(R.string.privacy_policy_shopping_pdf_url)
        )
    }

    fun showPrivacyPolicyNewsletter() {
        showStaticPage(getString(R.string.newsletter), getString(R.string.privacy_policy_newsletter_pdf_url))
    }

    fun showPrivacyPolicySocialMedia() {
        showStaticPage(
            getString(R.string.social_media_info_rest),
            getString(R.string.privacy_policy_social_media_pdf_url)
        )
    }

    fun showPrivacyPolicyMobileApp() {
        showStaticPage(
            getString(R.string.info_about_mobile_app),
            getString(R.string.privacy_policy_mobile_app_pdf_url)
        )
    }

    fun showPersonalDataProtectionRegistration() {
        showStaticPage(
            getString(R.string.registration),
            getString(R.string.personal_data_protection_registration_pdf_url)
        )
    }

    fun showPersonalDataProtectionReviews() {
        showStaticPage(
            getString(R.string.products_reviews),
            getString(R.string.personal_data_protection_opniniowanie_pdf_url)
        )
    }

    fun showPersonalDataProtectionBokInfo() {
        showStaticPage(getString(R.string.bok_infolinia), getString(R.string.personal_data_protection_bok_info_pdf_url))
    }

    fun showPersonalDataProtectionBokEmail() {
        showStaticPage(getString(R.string.bok_email), getString(R.string.personal_data_protection_bok_email_pdf_url))
    }

    fun showPersonalDataProtectionBokChat() {
        showStaticPage(getString(R.string.bok_czat), getString(R.string.personal_data_protection_bok_chat_pdf_url))
    }

    /**
     * Empty or null data is tolerated. A null product list becomes an empty list, and the image
     * URL becomes an empty string when imageUrls is null, empty, or its first entry has no url.
     * For example, a post with imageUrls = [] yields imgUrl "". The username is forwarded
     * unchanged.
     */
    fun showInstagramDetailsFragment(fromStack: ToolbarItemType, instagramPost: InstagramPost) {
        nextFragment(
            StylizationFragment.newInstance(
                products = instagramPost.products ?: emptyList(),
                imgUrl = instagramPost.imageUrls?.firstOrNull()?.url ?: "",
                username = instagramPost.username
            ), false
        )
    }

    fun showUnificationFragment(url: String) {
        nextFragment(UnificationFragment.newInstance(url), false)
    }

    fun showUnauthorizedReturnsFragment() {
        nextFragment(ReturnsUnauthorizedFragment.newInstance(), false)
    }

    /**
     * Passes the id, photo and hot-deal flag to the fragment factory in that order.
     */
    fun showProductView(fromStack: ToolbarItemType, productId: Long, photo: String, isHotDeal: Boolean) {
        nextFragment(NewProductViewFragment.newInstance(productId, photo, isHotDeal), false)
    }

    /**
     * Implementer decides how a category id, title, filter params or link, any of which may be
     * null, map to a product list.
     */
    fun showProductListView(categoryId: Int?, title: String?, params: List<String>?, link: String?)

    /**
     * Search-query overload; the implementer must supply it alongside the category overload.
     */
    fun showProductListView(searchQuery: String)

    /**
     * The analytics event fires only when an item is supplied; navigation happens in both cases.
     */
    fun showProductReviews(productReviewsUri: ProductReviewsUri, analyticsItem: AnalyticsItem?) {
        analyticsItem?.let { AnalyticsManager.viewItemShowOpinionMore(it) }
        nextFragment(ProductReviewsFragment.newInstance(productReviewsUri), false)
    }

    /**
     * The analytics item is used twice: it is logged when present and also passed to the fragment,
     * so the fragment may receive null.
     */
    fun showProductSizeSubscription(
        productSizeSubscriptionUri: ProductSizeSubscriptionUri,
        analyticsItem: AnalyticsItem?
    ) {
        analyticsItem?.let { AnalyticsManager.unavailableProductGetNotifiScreen(it) }
        nextFragment(ProductSizeSubscriptionFragment.newInstance(productSizeSubscriptionUri, analyticsItem), false)
    }

    fun showReplacementInfoFragment(data: ReplacementInfoUri) {
        nextFragment(ReplacementInfoFragment.newInstance(data), false)
    }

    /**
     * Reuses the password-editing screen through its resetPassword factory, which takes a token in
     * place of the empty newInstance call used by showEditPasswordFragment.
     */
    fun showResetPasswordFragment(token: String) {
        nextFragment(EditPasswordFragment.resetPassword(token), false)
    }

    fun showReturnFragment(returnsUri: ReturnsUri) {
        nextFragment(ReturnsFragment.newInstance(returnsUri), false)
    }
    /**
     * A second way into StylizationFragment, built from a product id and image URL taken from the
     * deep link instead of the product list used by showInstagramDetailsFragment.
     */
    fun showStylization(stylizationUri: StylizationUri){
        nextFragment(StylizationFragment.newInstance(stylizationUri.productId, stylizationUri.imgUrl), false)
    }

    /**
     * Uses a dedicated StaticPageFragment factory, like showFAQ and showDeliveryInfo, rather than
     * resolving resources through showStaticPage.
     */
    fun showAboutUs(){
        nextFragment(StaticPageFragment.aboutZenvaLix(), false)
    }

    fun showAboutEkomi(){
        nextFragment(AboutEkomiFragment.newInstance(), false)
    }

    fun showAboutPayPo(){
        nextFragment(AboutPayPoFragment.newInstance(), false)
    }
}
