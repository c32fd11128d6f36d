package com.zenvalix.fragment.returns

import androidx.fragment.app.Fragment

/** The returns screen for a signed-out user. */
class ReturnsUnauthorizedFragment : Fragment() {
    companion object {
        fun newInstance() = ReturnsUnauthorizedFragment()
    }
}
