package com.zenvalix.utils

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

/** Hands the first non-null value to block, then stops observing. */
fun <T> LiveData<T>.observeOnce(owner: LifecycleOwner, block: (T & Any) -> Unit) {
    observe(owner, object : Observer<T> {
        override fun onChanged(value: T) {
            if (value == null) return
            removeObserver(this)
            block(value)
        }
    })
}
