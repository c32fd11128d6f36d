package com.zenvalix.fragment

import androidx.fragment.app.Fragment

/** The newsletter subscription screen; the first commit only opens it. */
class NewsletterFragment : Fragment() {
    companion object {
        fun newInstance() = NewsletterFragment()
    }
}
