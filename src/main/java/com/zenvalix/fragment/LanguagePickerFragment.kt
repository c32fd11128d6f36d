/*
 * A fragment that takes no arguments; newInstance returns a new one on every call.
 */
package com.zenvalix.fragment

import androidx.fragment.app.Fragment

/** The language picker screen. */
class LanguagePickerFragment : Fragment() {
    companion object {
        fun newInstance() = LanguagePickerFragment()
    }
}
