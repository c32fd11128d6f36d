package com.zenvalix.fragment.staticPage

import androidx.fragment.app.Fragment

/** The customer service contact screen; the first commit only opens it. */
class ContactBOKFragment : Fragment() {
    companion object {
        fun newInstance() = ContactBOKFragment()
    }
}
