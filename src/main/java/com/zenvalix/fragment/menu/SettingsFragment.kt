/*
 * Holds only a factory that makes the screen without arguments.
 */
package com.zenvalix.fragment.menu

import androidx.fragment.app.Fragment

/** The settings screen. */
class SettingsFragment : Fragment() {
    companion object {
        fun newInstance() = SettingsFragment()
    }
}
