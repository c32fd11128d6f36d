/*
 * A grid layout manager that logs and swallows an IndexOutOfBoundsException thrown during layout
 * instead of crashing, and turns predictive item animations off.
 */
package com.zenvalix.utils.lists

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/** A grid layout manager that survives the adapter changing under a running layout. */
class GridLayoutManagerWrapper(context: Context?, spanCount: Int, orientation: Int, reverse: Boolean) :
    GridLayoutManager(context, spanCount, orientation, reverse) {
    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
        try {
            // When super throws, nothing is rethrown and this layout pass simply ends early.
            super.onLayoutChildren(recycler, state)
        } catch (e: IndexOutOfBoundsException) {
            timber.log.Timber.e(e)
        }
    }

    /**
     * With this false, RecyclerView runs no pre-layout pass for item animations.
     */
    override fun supportsPredictiveItemAnimations() = false
}
