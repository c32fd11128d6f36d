package com.zenvalix.navigation.deeplink

import android.net.Uri

/**
 * Reads the app's deeplinks: which endpoint a Uri names, which endpoints need a signed-in user and
 * which close the side menu, and the values some of them carry.
 */
class DeeplinkMapper {

    fun parseUrl(uri: Uri): DeeplinkEndpoints? =
        if (uri.scheme != applicationScheme()) null
        else DeeplinkEndpoints.values().firstOrNull { it.pathForUri == uri.path }

    fun containsDeeplinkEndpoint(url: String): Boolean = parseUrl(Uri.parse(url)) != null

    /** Screens of the user's own account whose handlers do not check the sign-in themselves. */
    fun isAuthorizationRequired(endpoint: DeeplinkEndpoints?): Boolean = endpoint in AUTHORIZED

    /** Every endpoint that changes the main screen's content closes the menu. */
    fun isCloseMenuNeeded(endpoint: DeeplinkEndpoints?): Boolean = endpoint != null && endpoint !in KEEP_MENU

    fun extractTitle(uri: Uri): String? = uri.getQueryParameter("title")

    fun extractUrl(uri: Uri): String? = uri.getQueryParameter("url")

    fun extractProductId(uri: Uri): String? = uri.getQueryParameter("id")

    private companion object {
        val AUTHORIZED = setOf(
            DeeplinkEndpoints.MY_ACCOUNT, DeeplinkEndpoints.MY_AGREEMENTS, DeeplinkEndpoints.MY_ORDERS,
            DeeplinkEndpoints.ORDERS, DeeplinkEndpoints.ORDER_DETAILS, DeeplinkEndpoints.MY_POINTS,
            DeeplinkEndpoints.MY_PROMOTION, DeeplinkEndpoints.CHANGE_PASSWORD, DeeplinkEndpoints.ADDRESSES_LIST,
            DeeplinkEndpoints.CHANGE_SHIPMENT_ADDRESS, DeeplinkEndpoints.ADD_PRODUCT_REVIEW
        )

        /** These start another activity or only toggle a panel, so the menu stays as it is. */
        val KEEP_MENU = setOf(
            DeeplinkEndpoints.LOGIN, DeeplinkEndpoints.REGISTER, DeeplinkEndpoints.CHECKOUT,
            DeeplinkEndpoints.FILTERS, DeeplinkEndpoints.SIZE_TABLE, DeeplinkEndpoints.GALLERY,
            DeeplinkEndpoints.RECOMMEND_APP, DeeplinkEndpoints.SHARE_FRIENDS
        )
    }
}
