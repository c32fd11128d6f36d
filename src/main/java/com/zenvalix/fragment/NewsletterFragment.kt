/*
 * A fragment with no view or arguments of its own; newInstance only constructs it.
 */
package com.zenvalix.fragment

import androidx.fragment.app.Fragment

/** The newsletter subscription screen. */
class NewsletterFragment : Fragment() {
    companion object {
        fun newInstance() = NewsletterFragment()
    }
}
