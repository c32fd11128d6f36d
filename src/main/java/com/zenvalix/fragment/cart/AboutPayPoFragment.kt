package com.zenvalix.fragment.cart

import androidx.fragment.app.Fragment

/** The about-PayPo screen; the first commit only opens it. */
class AboutPayPoFragment : Fragment() {
    companion object {
        fun newInstance() = AboutPayPoFragment()
    }
}
