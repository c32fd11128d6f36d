package com.zenvalix.fragment

import androidx.fragment.app.Fragment

/** The agreements screen for a signed-out user. */
class AgreementsAnonymousFragment : Fragment() {
    companion object {
        fun newInstance() = AgreementsAnonymousFragment()
    }
}
