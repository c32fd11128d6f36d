package com.zenvalix.fragment

import androidx.fragment.app.Fragment

/** The rate-the-app screen; the first commit only opens it. */
class RateAppFragment : Fragment() {
    companion object {
        fun newInstance() = RateAppFragment()
    }
}
