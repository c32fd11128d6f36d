/*
 * Carries a promotion's id in the PROMOTION_DETAILS deeplink. The id is a String, not a Long, so
 * extractFromUri copies it unparsed. generateUri and the companion must agree on the id query key.
 * Because the value is Serializable, it can also travel as an intent extra.
 */
package com.zenvalix.navigation.deeplink.uri

import android.net.Uri
import com.zenvalix.navigation.deeplink.DeeplinkEndpoints
import com.zenvalix.navigation.deeplink.applicationScheme
import com.zenvalix.navigation.deeplink.uri.base.DeeplinkUriBuilder
import com.zenvalix.navigation.deeplink.uri.base.DeeplinkUriFactory
import java.io.Serializable

/** Deeplink value of a promotion's details; id is the promotion's clientPromotionId. */
data class PromotionDetailsUri(val id: String) : DeeplinkUriBuilder, Serializable {
    /**
     * id is not nullable, so the key is always written, even when its value is empty.
     */
    override fun generateUri(): Uri = Uri.Builder()
            .scheme(applicationScheme())
            .path(DeeplinkEndpoints.PROMOTION_DETAILS.pathForUri)
            .appendQueryParameter("id", id)
            .build()

    companion object : DeeplinkUriFactory<PromotionDetailsUri> {
        // A missing id becomes "".
        override fun extractFromUri(uri: Uri): PromotionDetailsUri =
                PromotionDetailsUri(uri.getQueryParameter("id") ?: "")
    }
}
