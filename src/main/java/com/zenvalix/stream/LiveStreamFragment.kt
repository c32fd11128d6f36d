package com.zenvalix.stream

import androidx.fragment.app.Fragment

/** The live stream screen; the first commit only opens it. */
class LiveStreamFragment : Fragment() {
    companion object {
        fun newInstance() = LiveStreamFragment()
    }
}
