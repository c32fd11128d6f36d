/*
 * Wraps a StaticPageFragment in its own layout. The wrapper and the inner page share the same
 * arguments, the wrapper's title is read from the TITLE argument, and back is handed to the
 * activity's back dispatcher.
 */
package com.zenvalix.fragment.staticPage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.zenvalix.R

/** A static page shown outside MainActivity, with its own bar: its title and a back arrow. */
class StandAloneStaticPage : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_stand_alone_static_page, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A fresh page is built from this fragment's arguments, which newInstance copied from the
        // given page, so the given instance itself is never shown.
        val page = StaticPageFragment().apply { arguments = this@StandAloneStaticPage.arguments }
        view.findViewById<TextView>(R.id.title).text = requireArguments().getString(StaticPageFragment.TITLE)
        view.findViewById<View>(R.id.back).setOnClickListener { requireActivity().onBackPressedDispatcher.onBackPressed() }
        // The page is added only on a first creation; after a restore the fragment manager brings
        // the child back, and the page built above goes unused.
        if (savedInstanceState == null) {
            childFragmentManager.beginTransaction().replace(R.id.container, page).commit()
        }
    }

    companion object {
        fun newInstance(page: StaticPageFragment) = StandAloneStaticPage().apply { arguments = page.arguments }
    }
}
