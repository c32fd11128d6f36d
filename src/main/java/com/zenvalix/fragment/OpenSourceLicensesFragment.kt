package com.zenvalix.fragment

import androidx.fragment.app.Fragment

/** The open source licences screen; the first commit only opens it. */
class OpenSourceLicensesFragment : Fragment() {
    companion object {
        fun newInstance() = OpenSourceLicensesFragment()
    }
}
