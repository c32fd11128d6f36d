package com.zenvalix.fragment.userProfile

import androidx.fragment.app.Fragment

/** The e-mail edition screen; the first commit only opens it. */
class EditEmailFragment : Fragment() {
    companion object {
        fun newInstance() = EditEmailFragment()
    }
}
