/*
 * Creates the user agreements fragment with no arguments.
 */
package com.zenvalix.fragment.userProfile

import androidx.fragment.app.Fragment

/** The user's agreements screen. */
class AgreementsFragment : Fragment() {
    companion object {
        fun newInstance() = AgreementsFragment()
    }
}
