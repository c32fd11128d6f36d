package com.zenvalix.fragment.userProfile

import androidx.fragment.app.Fragment

/** The user profile screen; the first commit only opens it. */
class UserProfileFragment : Fragment() {
    companion object {
        fun newInstance() = UserProfileFragment()
    }
}
