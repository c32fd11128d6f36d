package com.zenvalix.stream

import androidx.fragment.app.Fragment

/** The live stream screen. */
class LiveStreamFragment : Fragment() {
    companion object {
        fun newInstance() = LiveStreamFragment()
    }
}
