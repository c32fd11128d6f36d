/*
 * Binds a CartExtraReturnDescription to a cart row, putting the title straight into one text view
 * and the description into another. When the item has both a link label and a link target, the
 * label is appended to the description and made tappable. Tapping it passes the target and title
 * to NavHelper.handleUnknownUrl.
 */
package com.zenvalix.adapter.cart

import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import com.zenvalix.R
import com.zenvalix.fragment.product.viewHolder.BaseDataViewHolder
import com.zenvalix.model.azaApi.cart.CartExtraReturnDescription
import com.zenvalix.navigation.NavHelper
import com.zenvalix.util.ui.textview.TextViewB2b

class ExtraDescriptionReturnHolder(parent: ViewGroup) : BaseDataViewHolder<CartExtraReturnDescription>(parent, R.layout.cart_extra_description) {

    private val titleTextView: TextViewB2b = itemView.findViewById(R.id.title)
    private val descriptionTextView: TextViewB2b = itemView.findViewById(R.id.description)

    override fun bind(data: CartExtraReturnDescription) {
        super.bind(data)
        withData {
            val extraReturn = this
            titleTextView.text = extraReturn.title

            // Both the label and the target must be non-empty; if either is missing, the row shows
            // plain description text with no span.
            val hasLink = extraReturn.linkName.isNullOrEmpty().not() && extraReturn.link.isNullOrEmpty().not()

            if (hasLink) {
                val text = "${extraReturn.description} ${extraReturn.linkName}"
                val spannable = SpannableString(text)
                // The span covers the label appended at the end of the joined text, its last
                // occurrence. The non-null assertions rely on hasLink. For example, "Free returns"
                // plus "Learn more" gives a span of 13..23.
                val clickedTextStart = text.lastIndexOf(extraReturn.linkName!!)
                val clickedTextEnd = clickedTextStart + extraReturn.linkName!!.length

                // SPAN_EXCLUSIVE_EXCLUSIVE keeps the span from growing over text later inserted at
                // either edge.
                spannable.setSpan(object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        NavHelper.handleUnknownUrl(extraReturn.link!!, extraReturn.title)
                    }
                }, clickedTextStart, clickedTextEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)


                descriptionTextView.text = spannable

            } else {
                descriptionTextView.text = extraReturn.description
            }

            // ClickableSpan only receives taps with this movement method; it is set in both
            // branches, so plain-text rows get it too.
            descriptionTextView.movementMethod = LinkMovementMethod.getInstance()
        }
    }

}
