/*
 * Logs the link from pending dynamic link data at error level, or logs null when no data arrived.
 */
package com.zenvalix.activity.main

import com.google.firebase.dynamiclinks.PendingDynamicLinkData
import timber.log.Timber

object DynamicLinkLogger: (PendingDynamicLinkData?) -> Unit {

    override fun invoke(data: PendingDynamicLinkData?) {
        Timber.e("Dynamic link handled: %s", data?.link)
    }

}
