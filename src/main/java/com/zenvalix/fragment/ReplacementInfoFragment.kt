/*
 * Shows the names carried by a ReplacementInfoUri, one row each. newInstance puts the uri in the
 * arguments, and onCreateView reads it back and submits its names to the adapter.
 */
package com.zenvalix.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenvalix.R
import com.zenvalix.adapter.ReplacementInfoAdapter
import com.zenvalix.fragment.base.ToolbarChildFragment
import com.zenvalix.navigation.deeplink.uri.ReplacementInfoUri

/** The replacement texts a REPLACEMENT_INFO deeplink carries, one row each. */
class ReplacementInfoFragment : ToolbarChildFragment() {
    internal val adapter = ReplacementInfoAdapter()

    /**
     * getSerializable(String) is deprecated from Android 13 on; the one-argument form is used here
     * anyway.
     */
    @Suppress("DEPRECATION")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_replacement_info, container, false)
        view.findViewById<RecyclerView>(R.id.list).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@ReplacementInfoFragment.adapter
        }
        // Throws if the arguments are missing or the stored value is absent or not a
        // ReplacementInfoUri.
        adapter.submitList((requireArguments().getSerializable(ARG_URI) as ReplacementInfoUri).names)
        return view
    }

    companion object {
        /**
         * Bundle key shared by newInstance and the read in onCreateView.
         */
        private const val ARG_URI = "uri"

        fun newInstance(uri: ReplacementInfoUri) = ReplacementInfoFragment().apply { arguments = bundleOf(ARG_URI to uri) }
    }
}
