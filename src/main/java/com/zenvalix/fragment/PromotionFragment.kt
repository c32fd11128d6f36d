package com.zenvalix.fragment

import androidx.fragment.app.Fragment

/** The promotions screen; the first commit only opens it. */
class PromotionFragment : Fragment() {
    companion object {
        fun newInstance() = PromotionFragment()
    }
}
