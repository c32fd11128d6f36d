/*
 * Two view holders inflate the same cart_extra_description layout, which has a title and a
 * description, and fill it from alert data. One writes only rich text into the description, and
 * the other writes a title and rich text. Rich text lists reach the description view through
 * applyToTextView.
 */
package com.zenvalix.fragment.product.viewHolder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zenvalix.R
import com.zenvalix.adapter.cart.DeliveryBeforeHolidayAlert
import com.zenvalix.fragment.checkout.applyToTextView
import com.zenvalix.model.azaApi.config.SuperRichText
import com.zenvalix.util.ui.textview.TextViewB2b

/** The fast-delivery alert (a rich text). */
class FastDeliveryAlertViewHolder(parent: ViewGroup) :
    RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.cart_extra_description, parent, false)) {
    private val description: TextViewB2b = itemView.findViewById(R.id.description)

    fun bind(data: List<SuperRichText>?) {
        // The fast-delivery alert has no title, so the title is cleared on every bind.
        itemView.findViewById<TextViewB2b>(R.id.title).text = null
        // A null list skips applyToTextView, so the description keeps whatever text it had before.
        data?.applyToTextView(description)
    }
}

/** The alert about deliveries before a holiday: title and rich description. */
class DeliveryBeforeAlertViewHolder private constructor(parent: ViewGroup) :
    RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.cart_extra_description, parent, false)) {
    private val title: TextViewB2b = itemView.findViewById(R.id.title)
    private val description: TextViewB2b = itemView.findViewById(R.id.description)

    fun bind(data: DeliveryBeforeHolidayAlert?) {
        title.text = data?.title
        data?.description?.applyToTextView(description)
    }

    companion object {
        /**
         * The constructor is private, so holders of this type are created only through this
         * factory.
         */
        fun create(parent: ViewGroup) = DeliveryBeforeAlertViewHolder(parent)
    }
}
