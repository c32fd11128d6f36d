package com.zenvalix.fragment.orders

import androidx.fragment.app.Fragment

/** The user's orders screen; the first commit only opens it. */
class MyOrdersFragment : Fragment() {
    companion object {
        fun newInstance() = MyOrdersFragment()
    }
}
