package com.zenvalix.fragment.userProfile

import com.zenvalix.fragment.base.ToolbarChildFragment

/** The join-the-loyalty-programme screen (compile-only here; the loyalty area makes it work). */
class JoinLoyalFragment : ToolbarChildFragment() {
    companion object {
        fun newInstance() = JoinLoyalFragment()
    }
}
