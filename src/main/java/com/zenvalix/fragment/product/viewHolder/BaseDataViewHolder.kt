package com.zenvalix.fragment.product.viewHolder

import android.view.ViewGroup
import androidx.annotation.LayoutRes

/** A data view holder whose withData runs only while it holds data. */
abstract class BaseDataViewHolder<T>(parent: ViewGroup, @LayoutRes layout: Int) : DataViewHolder<T>(parent, layout) {
    fun withData(block: T.(T) -> Unit) {
        data?.let { it.block(it) }
    }
}
