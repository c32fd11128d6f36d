/*
 * Four loading phases that a LoadingState carries as its newState.
 */
package com.zenvalix.fragment.wishlist

enum class Loading {
    Loading,
    Success,
    Error,
    None
}
