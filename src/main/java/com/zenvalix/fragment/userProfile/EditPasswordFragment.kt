package com.zenvalix.fragment.userProfile

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment

/** The password change screen, or with a token the password reset. */
class EditPasswordFragment : Fragment() {
    companion object {
        const val TOKEN = "token"

        fun newInstance() = EditPasswordFragment()

        fun resetPassword(token: String) = EditPasswordFragment().apply { arguments = bundleOf(TOKEN to token) }
    }
}
