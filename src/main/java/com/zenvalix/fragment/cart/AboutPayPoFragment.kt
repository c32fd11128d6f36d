/*
 * Holds only a factory that makes the screen without arguments.
 */
package com.zenvalix.fragment.cart

import androidx.fragment.app.Fragment

/** The about-PayPo screen. */
class AboutPayPoFragment : Fragment() {
    companion object {
        fun newInstance() = AboutPayPoFragment()
    }
}
