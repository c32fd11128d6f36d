package com.zenvalix.navigation.deeplink.uri.base

import android.net.Uri

/**
 * A deeplink value that can write itself as the app's deeplink Uri.
 */
interface DeeplinkUriBuilder {
    fun generateUri(): Uri
}
