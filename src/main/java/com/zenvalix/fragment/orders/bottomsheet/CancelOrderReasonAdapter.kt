/*
 * Lists cancellation reasons as radio buttons and keeps one selected by writing isActive on the
 * reason objects themselves. A click clears the previously active reason and marks the clicked
 * one, then asks the list to redraw both rows. The dialog reads the choice back through
 * getActiveItem. After each click, the callback is told whether the chosen reason's value is
 * OTHER.
 */
package com.zenvalix.fragment.orders.bottomsheet

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.zenvalix.databinding.NewDesignCancelOrderReasonItemBinding
import com.zenvalix.model.azaApi.CancellationReason

class CancelOrderReasonAdapter(
    private val otherReasonAction: ((Boolean) -> Unit)
) : RecyclerView.Adapter<CancelOrderReasonAdapter.CancelOrderReasonViewHolder>() {

    inner class CancelOrderReasonViewHolder(
        private val binding: NewDesignCancelOrderReasonItemBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(
            item: CancellationReason,
            onItemClick: () -> Unit,
        ) = with(binding) {
            // The checked state comes from the model, so the redraw after notifyItemChanged shows
            // the click.
            binding.radioButton.isChecked = item.isActive
            binding.radioButton.text = item.text
            binding.radioButton.setOnClickListener {
                onItemClick()
            }
        }
    }

    /**
     * Written and read only inside the click handler; it holds the index that was just cleared.
     */
    private var previousPosition: Int? = null
    /**
     * setData stores the caller's list itself, so isActive changes land on the same reason objects
     * the caller passed in.
     */
    private var reasons: List<CancellationReason> = mutableListOf()

    fun setData(newReasons: List<CancellationReason>) {
        reasons = newReasons
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CancelOrderReasonViewHolder {
        val binding = NewDesignCancelOrderReasonItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return CancelOrderReasonViewHolder(binding)
    }

    fun getActiveItem(): CancellationReason? {
        // Returns the first active reason, or null when none is active.
        return reasons.firstOrNull { it.isActive }
    }

    override fun getItemCount(): Int {
        return reasons.size
    }

    override fun onBindViewHolder(holder: CancelOrderReasonViewHolder, position: Int) {
        val item = reasons[position]
        holder.bind(
            item = item,
            onItemClick = {
                // Deselect the currently active reason before selecting the clicked one
                previousPosition = reasons.firstOrNull { it.isActive }?.let(reasons::indexOf) ?: position
                previousPosition?.let {
                    // Example: with the reason at index 1 active and a click on index 3, index 1
                    // is cleared and redrawn, then index 3 is set. With none active, the clicked
                    // position itself is cleared and then set again.
                    reasons[it].isActive = false
                    notifyItemChanged(it)
                }
                reasons[position].isActive = true
                otherReasonAction(reasons[position].value == OTHER_REASON)
                notifyItemChanged(position)
            },
        )
    }

    companion object {
        const val OTHER_REASON = "OTHER"
    }

}
