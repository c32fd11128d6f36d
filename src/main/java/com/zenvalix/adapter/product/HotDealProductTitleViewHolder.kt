/*
 * Shows the hot-deal header with its fixed title and the end date formatted into the description.
 */
package com.zenvalix.adapter.product

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zenvalix.R
import com.zenvalix.util.ui.textview.TextViewB2b

/** The hot-deal header: its title and, when inCart, the date the deal lasts to. */
class HotDealProductTitleViewHolder(context: Context, parent: ViewGroup, private val inCart: Boolean) :
    RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.cart_extra_description, parent, false)) {
    private val title: TextViewB2b = itemView.findViewById(R.id.title)
    private val description: TextViewB2b = itemView.findViewById(R.id.description)

    /**
     * The title always comes from the string resource; dateTo is inserted into the
     * hot_deal_date_to format.
     */
    fun bind(dateTo: String) {
        title.setText(R.string.hot_deal_title)
        description.text = itemView.context.getString(R.string.hot_deal_date_to, dateTo)
    }
}
