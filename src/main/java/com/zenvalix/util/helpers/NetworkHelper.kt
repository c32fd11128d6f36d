package com.zenvalix.util.helpers

import android.view.View
import com.google.android.material.snackbar.Snackbar
import com.zenvalix.R
import com.zenvalix.events.EventBus
import com.zenvalix.events.model.NetworkingEvents
import com.zenvalix.model.azaApi.ResponseModelBase
import com.zenvalix.services.AzaApiError
import java.util.UUID

/** Shows API errors; "Ponów" posts NetworkingEvents.ErrorMessage with the id returned here. */
object NetworkHelper {
    fun onResponseError(view: View, error: ResponseModelBase?): String? {
        val message = (error as? AzaApiError)?.firstMessage ?: AzaApiError.UNKNOWN_ERROR
        val uuid = UUID.randomUUID().toString()
        Snackbar.make(view, message, Snackbar.LENGTH_INDEFINITE)
            .setAction(R.string.retry) { EventBus.post(NetworkingEvents.ErrorMessage(uuid)) }
            .show()
        return uuid
    }
}
