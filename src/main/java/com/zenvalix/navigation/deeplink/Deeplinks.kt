package com.zenvalix.navigation.deeplink

import android.net.Uri

/**
 * The scheme of the app's deeplinks, e.g. "zenvalix:/product_view?id=1". The manifest's deeplink
 * intent filter must name the same scheme.
 */
fun applicationScheme(): String = "zenvalix"

/** The bare deeplink of an endpoint, e.g. "zenvalix:/login". */
fun generateUri(endpoint: DeeplinkEndpoints): Uri =
    Uri.Builder().scheme(applicationScheme()).path(endpoint.pathForUri).build()

/** The STATIC_PAGE deeplink that shows a document address, with its title when there is one. */
fun generateStaticPageUri(url: String, title: String?): Uri =
    generateUri(DeeplinkEndpoints.STATIC_PAGE).buildUpon()
        .appendQueryParameter("url", url)
        .apply { title?.let { appendQueryParameter("title", it) } }
        .build()
