package com.zenvalix.fragment.returns

import androidx.fragment.app.Fragment

/** The returns screen for a signed-out user; the first commit only opens it. */
class ReturnsUnauthorizedFragment : Fragment() {
    companion object {
        fun newInstance() = ReturnsUnauthorizedFragment()
    }
}
