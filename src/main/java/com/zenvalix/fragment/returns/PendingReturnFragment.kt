/*
 * Creates the pending return fragment with its PendingReturnUri stored in the arguments under the
 * URI key.
 */
package com.zenvalix.fragment.returns

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.zenvalix.navigation.deeplink.uri.PendingReturnUri

/** The pending return screen. */
class PendingReturnFragment : Fragment() {
    companion object {
        const val URI = "uri"

        fun newInstance(uri: PendingReturnUri) = PendingReturnFragment().apply { arguments = bundleOf(URI to uri) }
    }
}
