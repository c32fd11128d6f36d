package com.zenvalix.adapter.base

import androidx.recyclerview.widget.RecyclerView

/** An adapter whose rows come from its provider. */
abstract class NewBaseAdapter<VH : RecyclerView.ViewHolder, P : NewBaseAdapterProvider<*>>(protected val provider: P) :
    RecyclerView.Adapter<VH>() {
    override fun getItemCount(): Int = provider.collection?.size ?: 0
}
