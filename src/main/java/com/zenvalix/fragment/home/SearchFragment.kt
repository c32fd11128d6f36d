/*
 * Inflates the search dialog's layout through its generated binding and returns the root as the
 * screen's view, with no other setup.
 */
package com.zenvalix.fragment.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.zenvalix.databinding.SearchDialogBinding

/** The search screen. */
class SearchFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        SearchDialogBinding.inflate(inflater, container, false).root
}
