package com.zenvalix.fragment

import androidx.fragment.app.Fragment

/** The send-an-opinion-about-the-app screen; the first commit only opens it. */
class SendAppOpinionFragment : Fragment() {
    companion object {
        fun newInstance() = SendAppOpinionFragment()
    }
}
