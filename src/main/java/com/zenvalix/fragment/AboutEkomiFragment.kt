package com.zenvalix.fragment

import androidx.fragment.app.Fragment

/** The about-eKomi screen; the first commit only opens it. */
class AboutEkomiFragment : Fragment() {
    companion object {
        fun newInstance() = AboutEkomiFragment()
    }
}
