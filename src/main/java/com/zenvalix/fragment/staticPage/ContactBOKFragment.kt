package com.zenvalix.fragment.staticPage

import androidx.fragment.app.Fragment

/** The customer service contact screen. */
class ContactBOKFragment : Fragment() {
    companion object {
        fun newInstance() = ContactBOKFragment()
    }
}
