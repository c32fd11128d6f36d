package com.zenvalix.fragment.returns

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.zenvalix.navigation.deeplink.uri.ReturnsUri

/** The returns screen; the first commit only opens it. */
class ReturnsFragment : Fragment() {
    companion object {
        const val URI = "uri"

        fun newInstance(uri: ReturnsUri) = ReturnsFragment().apply { arguments = bundleOf(URI to uri) }
    }
}
