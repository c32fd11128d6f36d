package com.zenvalix.model.toolbar

/** The toolbar's buttons, and OTHER for a screen opened from elsewhere. */
enum class ToolbarItemType {
    WISHLIST, CART, FILTERS, CHAT_MINI, CHAT_CLOSE, OTHER
}
