package com.zenvalix.fragment

import androidx.fragment.app.Fragment

/** The open source licences screen. */
class OpenSourceLicensesFragment : Fragment() {
    companion object {
        fun newInstance() = OpenSourceLicensesFragment()
    }
}
