/*
 * A fragment with no view or arguments of its own; newInstance only constructs it.
 */
package com.zenvalix.fragment

import androidx.fragment.app.Fragment

/** The rate-the-app screen. */
class RateAppFragment : Fragment() {
    companion object {
        fun newInstance() = RateAppFragment()
    }
}
