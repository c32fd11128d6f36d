package com.zenvalix.manager.analytics

/** Names of the screens in the analytics events. */
object AnalyticsConst {
    object Screen {
        const val homepage_screen = "homepage_screen"
        const val login_screen = "login_screen"
        const val registration_screen = "registration_screen"
        const val search_screen = "search_screen"
        const val product_view = "product_view"
        const val cart = "cart"
        const val availability_notification = "availability_notification"
    }
}
