package com.zenvalix.utils

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

/** Hands the first value (a null one too: AddressFormFragment's new address) to block, then stops observing. */
fun <T> LiveData<T>.observeOnce(owner: LifecycleOwner, block: (T & Any) -> Unit) {
    observe(owner, object : Observer<T> {
        override fun onChanged(value: T) {
            removeObserver(this)
            @Suppress("UNCHECKED_CAST")
            (block as (T) -> Unit)(value)
        }
    })
}
