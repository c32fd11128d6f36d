package com.zenvalix.util.helpers

import android.content.res.Resources

/** Converts density-independent pixels to screen pixels. */
object DisplayMetricsHelper {
    fun convertDpToPixels(dp: Int): Float = dp * Resources.getSystem().displayMetrics.density
}
