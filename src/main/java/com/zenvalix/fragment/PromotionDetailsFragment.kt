/*
 * Inflates the promotion details layout and returns its root. newInstance stores the promotion id
 * in the arguments under ID.
 */
package com.zenvalix.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.zenvalix.databinding.FragmentPromotionDetailsBinding

/** A promotion's details screen. */
class PromotionDetailsFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentPromotionDetailsBinding.inflate(inflater, container, false).root

    companion object {
        /**
         * Public key of the id in the fragment's arguments Bundle.
         */
        const val ID = "id"

        fun newInstance(id: String) = PromotionDetailsFragment().apply { arguments = bundleOf(ID to id) }
    }
}
