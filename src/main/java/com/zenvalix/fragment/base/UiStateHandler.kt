package com.zenvalix.fragment.base

import android.view.View
import com.google.android.material.snackbar.Snackbar
import com.zenvalix.R
import com.zenvalix.services.AzaApiError

/** Shows a failed load's message over the screen, with a retry. */
class UiStateHandler {
    fun handleError(parentView: View, error: AzaApiError, onRetry: View.OnClickListener) {
        Snackbar.make(parentView, error.firstMessage ?: AzaApiError.UNKNOWN_ERROR, Snackbar.LENGTH_INDEFINITE)
            .setAction(R.string.retry, onRetry)
            .show()
    }
}
