/*
 * Lists summary lines whose extra text opens and closes in place. A tap on a holder calls back to
 * the adapter, which marks that position changed with a payload. The payload bind only toggles the
 * text, while a full bind resets the line to collapsed, so setData closes every open line.
 */
package com.zenvalix.fragment.checkout

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zenvalix.R
import com.zenvalix.model.azaApi.cart.PromoInfo
import com.zenvalix.util.ui.textview.TextViewB2b
import com.zenvalix.utils.view.mapToVisible

/** One summary line (title and value); a tap on a line with a longer text shows or hides it. */
class PromoInfoViewHolder(parent: ViewGroup, private val onToggle: (Int) -> Unit) :
    RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.promo_info_item, parent, false)) {
    private val title: TextViewB2b = itemView.findViewById(R.id.title)
    private val value: TextViewB2b = itemView.findViewById(R.id.value)
    private val description: TextViewB2b = itemView.findViewById(R.id.description)

    init {
        // bindingAdapterPosition is negative for a holder that is no longer bound, so such taps
        // are dropped.
        itemView.setOnClickListener { if (bindingAdapterPosition >= 0) onToggle(bindingAdapterPosition) }
    }

    fun bind(info: PromoInfo?) {
        title.text = info?.title?.label
        value.text = info?.stringValue?.label
        // The text is cleared first so a reused holder keeps nothing from its last line; without
        // longTitle, the description label is used.
        description.text = null
        info?.longTitle?.applyToTextView(description) ?: run { description.text = info?.description?.label }
        description.visibility = (false).mapToVisible()
    }

    fun toggleInfo() {
        // Expands only a hidden line that has text; a visible line closes, and a line with empty
        // text stays hidden.
        description.visibility = (description.visibility != android.view.View.VISIBLE && !description.text.isNullOrEmpty()).mapToVisible()
    }
}

/** The checkout summary lines. */
class PromoInfoAdapter(private val context: Context, private var items: List<PromoInfo>) : RecyclerView.Adapter<PromoInfoViewHolder>() {
    fun setData(newItems: List<PromoInfo>?) {
        items = newItems.orEmpty()
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = PromoInfoViewHolder(parent) { notifyItemChanged(it, "toggle") }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: PromoInfoViewHolder, position: Int) = holder.bind(items[position])

    override fun onBindViewHolder(holder: PromoInfoViewHolder, position: Int, payloads: MutableList<Any>) =
        if (payloads.isNotEmpty()) holder.toggleInfo() else holder.bind(items[position])
}
