package com.zenvalix.fragment.product.viewHolder

import android.view.ViewGroup
import androidx.annotation.LayoutRes

/** A data holder whose withData block runs with the bound data, as receiver and argument, when there is some. */
abstract class BaseDataViewHolder<T>(parent: ViewGroup, @LayoutRes layout: Int) : DataViewHolder<T>(parent, layout) {
    fun withData(block: T.(T) -> Unit) {
        data?.let { it.block(it) }
    }
}
