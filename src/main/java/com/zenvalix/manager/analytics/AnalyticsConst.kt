/*
 * Fixed strings for analytics: Screen holds the screen names passed to AnalyticsManager.screenView
 * and screenViewCategory, and Params holds parameter keys plus, under Values, strings used as
 * parameter values.
 */
package com.zenvalix.manager.analytics

/** Names of the screens and parameters in the analytics events. */
object AnalyticsConst {
    /**
     * Each constant's value is the exact string that gets logged, so changing one changes what the
     * analytics receive.
     */
    object Screen {
        const val homepage_screen = "homepage_screen"
        const val login_screen = "login_screen"
        const val registration_screen = "registration_screen"
        const val search_screen = "search_screen"
        const val regulations_screen = "regulations_screen"
        const val privacy_policy_screen = "privacy_policy_screen"
        const val wishlist = "wishlist"
        const val view_loyal_program = "view_loyal_program"
        const val product_view = "product_view"
        const val listing = "listing"
        const val cart = "cart"
        const val availability_notification = "availability_notification"
    }

    object Params {
        const val screen_name = "screen_name"
        const val variant = "variant"

        object Values {
            const val add_to_cart_recommended = "add_to_cart_recommended"
            const val cart_screen = "cart_screen"
        }
    }
}
