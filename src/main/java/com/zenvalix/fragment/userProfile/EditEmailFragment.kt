/*
 * Creates the e-mail edition fragment with no arguments.
 */
package com.zenvalix.fragment.userProfile

import androidx.fragment.app.Fragment

/** The e-mail edition screen. */
class EditEmailFragment : Fragment() {
    companion object {
        fun newInstance() = EditEmailFragment()
    }
}
