/*
 * Shows a list of plain strings, putting each one into the name view of an inflated
 * replacement-info item. ListAdapter keeps the current list and compares each submitted list using
 * DIFF_CALLBACK.
 */
package com.zenvalix.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.zenvalix.databinding.ItemReplacementInfoBinding

class ReplacementInfoAdapter : ListAdapter<String, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    class ViewHolder(val binding: ItemReplacementInfoBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(ItemReplacementInfoBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    /**
     * The cast holds because onCreateViewHolder only creates this ViewHolder type.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        with(getItem(position)) {
            (holder as ViewHolder).binding.name.text = this
        }
    }
}
