package com.zenvalix.fragment

import androidx.fragment.app.Fragment

/** The language picker screen; the first commit only opens it. */
class LanguagePickerFragment : Fragment() {
    companion object {
        fun newInstance() = LanguagePickerFragment()
    }
}
