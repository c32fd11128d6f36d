package com.zenvalix.fragment.menu

import androidx.fragment.app.Fragment

/** The settings screen; the first commit only opens it. */
class SettingsFragment : Fragment() {
    companion object {
        fun newInstance() = SettingsFragment()
    }
}
