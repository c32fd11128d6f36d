/*
 * Holds only a no-argument factory for the orders screen.
 */
package com.zenvalix.fragment.orders

import androidx.fragment.app.Fragment

/** The user's orders screen. */
class MyOrdersFragment : Fragment() {
    companion object {
        fun newInstance() = MyOrdersFragment()
    }
}
