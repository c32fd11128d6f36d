package com.zenvalix.adapter.base

import androidx.recyclerview.widget.RecyclerView

/** An adapter whose rows come from its BaseAdapterProvider. */
abstract class BaseBornAdapter<VH : RecyclerView.ViewHolder, P : BaseAdapterProvider<*>>(protected val provider: P) :
    RecyclerView.Adapter<VH>() {
    override fun getItemCount(): Int = provider.collection?.size ?: 0
}
