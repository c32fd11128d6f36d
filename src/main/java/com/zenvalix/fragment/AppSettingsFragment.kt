package com.zenvalix.fragment

import androidx.fragment.app.Fragment

/** The app settings screen; the first commit only opens it. */
class AppSettingsFragment : Fragment() {
    companion object {
        fun newInstance() = AppSettingsFragment()
    }
}
