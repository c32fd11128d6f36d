/*
 * Pairs a Loading phase with an optional title, null by default in every factory, and the
 * companion factories build one per phase, so LoadingState.Error("x") equals
 * LoadingState(Loading.Error, "x").
 */
package com.zenvalix.fragment.wishlist

data class LoadingState(val newState: Loading, val title: String? = null) {
    companion object {
        fun Loading(title: String? = null): LoadingState {
            return LoadingState(Loading.Loading, title)
        }
        fun Success(title: String? = null): LoadingState {
            return LoadingState(Loading.Success, title)
        }
        fun Error(title: String? = null): LoadingState {
            return LoadingState(Loading.Error, title)
        }
        fun None(title: String? = null): LoadingState {
            return LoadingState(Loading.None, title)
        }
    }
}
