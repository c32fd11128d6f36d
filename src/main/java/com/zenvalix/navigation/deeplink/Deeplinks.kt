package com.zenvalix.navigation.deeplink

/**
 * The scheme of the app's deeplinks, e.g. "zenvalix:/product_view?id=1". The manifest's deeplink
 * intent filter must name the same scheme.
 */
fun applicationScheme(): String = "zenvalix"
