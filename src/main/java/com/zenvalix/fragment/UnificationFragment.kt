/*
 * Inflates the unification layout and returns its root. newInstance stores the given url in the
 * arguments under URL.
 */
package com.zenvalix.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.zenvalix.databinding.FragmentUnificationBinding

/** The unification screen for an address. */
class UnificationFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentUnificationBinding.inflate(inflater, container, false).root

    companion object {
        /**
         * Public key of the url in the fragment's arguments Bundle.
         */
        const val URL = "url"

        fun newInstance(url: String) = UnificationFragment().apply { arguments = bundleOf(URL to url) }
    }
}
