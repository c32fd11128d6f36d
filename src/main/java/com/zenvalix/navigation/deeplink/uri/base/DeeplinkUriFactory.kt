package com.zenvalix.navigation.deeplink.uri.base

import android.net.Uri

/**
 * Reads a deeplink value back from its Uri; implemented by the companion objects of the Uri value
 * classes. T may be nullable when a Uri can carry no value.
 */
interface DeeplinkUriFactory<T> {
    fun extractFromUri(uri: Uri): T
}
