/*
 * A fragment with no view or arguments of its own; newInstance only constructs it.
 */
package com.zenvalix.fragment

import androidx.fragment.app.Fragment

/** The send-an-opinion-about-the-app screen. */
class SendAppOpinionFragment : Fragment() {
    companion object {
        fun newInstance() = SendAppOpinionFragment()
    }
}
