/*
 * A fragment with no arguments, which the companion factory creates anew on each call.
 */
package com.zenvalix.fragment.userProfile

import androidx.fragment.app.Fragment

/** The user profile screen. */
class UserProfileFragment : Fragment() {
    companion object {
        fun newInstance() = UserProfileFragment()
    }
}
