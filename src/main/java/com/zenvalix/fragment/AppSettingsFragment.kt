/*
 * A fragment with no view or arguments of its own; newInstance only constructs it.
 */
package com.zenvalix.fragment

import androidx.fragment.app.Fragment

/** The app settings screen. */
class AppSettingsFragment : Fragment() {
    companion object {
        fun newInstance() = AppSettingsFragment()
    }
}
