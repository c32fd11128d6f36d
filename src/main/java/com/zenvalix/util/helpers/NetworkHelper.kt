/*
 * Reports network state and API errors with snackbars. onResponseError ties each shown error to a
 * fresh random id, so an event-bus listener can tell which failed request's retry was pressed.
 */
package com.zenvalix.util.helpers

import android.content.Context
import android.net.ConnectivityManager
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
    /** Whether the device has a connection; without one, the view (if any) says so. */
    fun isInternetConnected(context: Context?, view: View?): Boolean {
        val manager = context?.getSystemService(ConnectivityManager::class.java)
        // A missing manager or no active network both count as offline.
        val connected = manager?.activeNetworkInfo?.isConnected == true
        if (!connected) view?.let { Snackbar.make(it, AzaApiError.NETWORK_ERROR, Snackbar.LENGTH_LONG).show() }
        return connected
    }

    fun onResponseError(view: View, error: ResponseModelBase?): String? {
        // Only an AzaApiError supplies its message; any other or null error shows the generic
        // unknown-error text.
        val message = (error as? AzaApiError)?.firstMessage ?: AzaApiError.UNKNOWN_ERROR
        val uuid = UUID.randomUUID().toString()
        Snackbar.make(view, message, Snackbar.LENGTH_INDEFINITE)
            .setAction(R.string.retry) { EventBus.post(NetworkingEvents.ErrorMessage(uuid)) }
            .show()
        return uuid
    }
}
