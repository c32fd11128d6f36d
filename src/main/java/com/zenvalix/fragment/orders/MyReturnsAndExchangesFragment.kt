/*
 * Builds the screen with an optional id; a null id leaves the arguments empty rather than storing
 * a key.
 */
package com.zenvalix.fragment.orders

import android.os.Bundle
import androidx.fragment.app.Fragment

/** The user's returns and exchanges screen. */
class MyReturnsAndExchangesFragment : Fragment() {
    companion object {
        const val ID = "id"

        fun newInstance(id: Long?) = MyReturnsAndExchangesFragment().apply {
            arguments = Bundle().apply { id?.let { putLong(ID, it) } }
        }
    }
}
