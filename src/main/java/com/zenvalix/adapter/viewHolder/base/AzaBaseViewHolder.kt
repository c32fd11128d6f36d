package com.zenvalix.adapter.viewHolder.base

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A view holder bound with one value. */
abstract class AzaBaseViewHolder<T>(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val context: Context get() = itemView.context

    abstract fun bind(data: T)
}
