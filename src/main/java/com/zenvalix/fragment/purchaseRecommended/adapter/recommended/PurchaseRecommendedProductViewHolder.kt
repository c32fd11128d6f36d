/*
 * Shows one recommended Product in a row with its title, prices and image. The click listener
 * comes from the adapter and is attached to the root view once, when the holder is created. Each
 * bind writes the holder's position into the root view's tag so that listener can find the clicked
 * item.
 */
package com.zenvalix.fragment.purchaseRecommended.adapter.recommended

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.zenvalix.R
import com.zenvalix.adapter.viewHolder.base.AzaBaseViewHolder
import com.zenvalix.model.azaApi.productList.Product
import com.zenvalix.util.ImageLoader
import com.zenvalix.util.helpers.PriceHelper
import com.zenvalix.util.ui.textview.TextViewB2b

class PurchaseRecommendedProductViewHolder(itemView: View, showProductClick: View.OnClickListener) : AzaBaseViewHolder<Product>(itemView) {
    val imgProduct: ImageView = itemView.findViewById(R.id.img_recommended_product)
    val tvTitle: TextViewB2b = itemView.findViewById(R.id.tv_recommended_product_title)
    val tvPriceOld: TextViewB2b = itemView.findViewById(R.id.tv_recommended_product_old_price)
    val tvPrice: TextViewB2b = itemView.findViewById(R.id.tv_recommended_product_price)
    val rootView: View = itemView.findViewById(R.id.recommended_product_root)

    init {
        rootView.setOnClickListener(showProductClick)
    }

    override fun bind(data: Product) {
        // A null name is shown as empty text.
        setUpTextView(tvTitle, data.name ?: "")
        // Both price views and both prices are passed together, so PriceHelper sets the two texts
        // at once.
        PriceHelper.setUpPriceTexts(tvPriceOld, tvPrice, data.sellPrice, data.price)
        ImageLoader.loadImageForRecomendation(context, data.photoGallery, imgProduct)
        // The position is read back by the adapter's click listener
        rootView.tag = position
    }

    /**
     * If textView is null, nothing is set.
     */
    private fun setUpTextView(textView: TextView?, text: String) {
        textView?.text = text
    }
}
