package com.zenvalix.events.model

/** Plain app events. */
sealed class SimpleEvents {
    object FiltersUpdate : SimpleEvents()
    object WishlistUpdate : SimpleEvents()
    object PossibleWishlistUpdate : SimpleEvents()

    /** Opens or closes the side menu. */
    data class MenuAction(val state: MenuState) : SimpleEvents()
}

/** Cached data to refresh. */
sealed class CacheEvents {
    object RefreshBannerLive : CacheEvents()
    object AllHomePages : CacheEvents()
}

/** Network error events; ErrorMessage is a retry asked for on the error with that id. */
sealed class NetworkingEvents {
    data class ErrorMessage(val uuid: String) : NetworkingEvents()
}
