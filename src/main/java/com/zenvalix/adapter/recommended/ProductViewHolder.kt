/*
 * Holds the views of a simple product card found by id in itemView. The only behaviour it adds is
 * forwarding clicks on the product image to showProductClick; bind leaves every view as it is.
 */
package com.zenvalix.adapter.recommended

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import com.zenvalix.R
import com.zenvalix.adapter.viewHolder.base.AzaBaseViewHolder
import com.zenvalix.util.ui.textview.TextViewB2b
import com.zenvalix.view.AddToWishListView

class ProductViewHolder(itemView: View, showProductClick: View.OnClickListener) : AzaBaseViewHolder<String>(itemView) {
    val imgProduct: ImageView = itemView.findViewById(R.id.img_simple_product)
    val tvTitle = itemView.findViewById<TextViewB2b>(R.id.simple_product_name)
    val tvPriceOld = itemView.findViewById<TextViewB2b>(R.id.simple_product_old_price)
    val tvPrice = itemView.findViewById<TextViewB2b>(R.id.simple_product_price)
    /**
     * These views are public properties; this class sets none of their content or listeners.
     */
    val rootView = itemView.findViewById<View>(R.id.simple_product_root)
    val heart = itemView.findViewById<AddToWishListView>(R.id.btn_simple_product_wishlist)
    val couponContainer = itemView.findViewById<LinearLayout>(R.id.coupon_container)
    val clubContainer = itemView.findViewById<LinearLayout>(R.id.additional_coupon)
    val couponPriceLine = itemView.findViewById<TextViewB2b>(R.id.coupon_price)
    val clubLabel = itemView.findViewById<TextViewB2b>(R.id.club_label)
    val lowest30 = itemView.findViewById<TextViewB2b>(R.id.lowest_30)

    init {
        // Only the image gets the click listener; taps on the title or price do not trigger it.
        imgProduct.setOnClickListener(showProductClick)
    }

    /**
     * The String passed in is ignored.
     */
    override fun bind(data: String) {
    }
}
