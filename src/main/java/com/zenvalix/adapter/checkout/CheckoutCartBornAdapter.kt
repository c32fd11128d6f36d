/*
 * Shows cart lines as checkout product rows. onCreateViewHolder inflates one row layout, the view
 * holder looks up its child views once, and onBindViewHolder fills them from the CartItem the
 * provider returns for the position. Size is shown as one labelled line, or as producer and
 * international lines when a unified size exists. The points text and icon appear only when
 * pointsLabel is set, and the product code line only when isFromResult is true. Prices are passed
 * to PriceHelper as an undiscounted and a current value.
 */
package com.zenvalix.adapter.checkout

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.zenvalix.R
import com.zenvalix.adapter.base.BaseAdapterProvider
import com.zenvalix.adapter.base.BaseBornAdapter
import com.zenvalix.fragment.checkout.applyToTextView
import com.zenvalix.model.azaApi.cart.CartItem
import com.zenvalix.repository.userRepository.UserRepository
import com.zenvalix.util.ImageLoader
import com.zenvalix.util.helpers.PriceHelper
import com.zenvalix.util.ui.textview.TextViewB2b
import com.zenvalix.utils.view.mapToVisible
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * isFromResult is fixed at construction and here only decides whether the product code line is
 * visible; the item data itself comes from the provider.
 */
class CheckoutCartBornAdapter(
    val isFromResult: Boolean,
    provider: BaseAdapterProvider<CartItem>
) :
    BaseBornAdapter<CheckoutCartBornAdapter.CheckoutCartViewHolder, BaseAdapterProvider<CartItem>>(
        provider
    ), KoinComponent {

    /**
     * Resolved through Koin, lazily on first access, because the class implements KoinComponent.
     */
    private val userRepository: UserRepository by inject()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CheckoutCartViewHolder {

        // Passing the parent with attachToRoot false gives the row the parent's layout params
        // while leaving attachment to RecyclerView.
        val itemView =
            LayoutInflater.from(provider.context).inflate(R.layout.checkout_product_item, parent, false)
        return CheckoutCartViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: CheckoutCartViewHolder, position: Int) {
        val cartItem = provider.getItem(position)
        ImageLoader.loadImage(provider.context, cartItem.photo, holder.imgProduct)
        holder.tvTitle.text = cartItem.name
        holder.tvCode.visibility = isFromResult.mapToVisible()
        // With no unified size, the producer size view shows the size under the generic size
        // label, and the international view is hidden.
        if (cartItem.decodedSizeUnified == null) {
            holder.producerSizeTV.text =
                "${provider.context?.getString(R.string.size)}: ${cartItem.decodedSize}"
            holder.internationalSizeTV.visibility = View.GONE
        } else {
            // Rows are recycled, so each branch sets the international view's visibility
            // explicitly rather than relying on the layout default.
            holder.internationalSizeTV.visibility = View.VISIBLE
            holder.internationalSizeTV.text =
                "${provider.context?.getString(R.string.international_size)}: ${cartItem.decodedSizeUnified}"
            holder.producerSizeTV.text =
                "${provider.context?.getString(R.string.producer_size)}: ${cartItem.decodedSize}"
        }
        holder.tvColor.text =
            String.format("%s: %s", provider.context?.getString(R.string.color), cartItem.color)
        // The count comes first and the unit shortcut after it, so a quantity of 3 is shown as "3"
        // followed by a space and the shortcut.
        holder.tvQuantity.text = String.format(
            "%s %s",
            cartItem.quantity.toString(),
            provider.context?.getString(R.string.product_amount_shortcut)
        )
        holder.tvCode.text = String.format(
            "%s: %s",
            provider.context?.getString(R.string.product_code),
            cartItem.productCode
        )
        // When pointsLabel is present, it is applied to tvPoints and both the text and the icon
        // are shown; otherwise both are hidden so a recycled row drops an earlier label.
        cartItem.pointsLabel?.let {
            it.applyToTextView(holder.tvPoints)
            holder.tvPoints.visibility = View.VISIBLE
            holder.imgPoints.visibility = View.VISIBLE
        } ?: run {
            holder.tvPoints.visibility = View.GONE
            holder.imgPoints.visibility = View.GONE
        }

        holder.imgPoints.apply{
            userRepository.isUserLoggedIn()
            setImageResource(R.drawable.skarbonka)
        }

        // Receives the old-price view, the current-price view, priceWithoutDiscount and price, in
        // that order.
        PriceHelper.setUpPriceTexts(
            holder.tvOldPrice,
            holder.tvPrice,
            cartItem.priceWithoutDiscount,
            cartItem.price
        )
    }


    /**
     * Looks up every child view once when the holder is created, so binding only assigns values.
     */
    inner class CheckoutCartViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvPrice: TextViewB2b = itemView.findViewById(R.id.cartPrice)
        val tvOldPrice: TextViewB2b = itemView.findViewById(R.id.oldPrice)
        val tvTitle: TextViewB2b = itemView.findViewById(R.id.itemName)
        val tvQuantity: TextViewB2b = itemView.findViewById(R.id.itemQuantity)
        val tvColor: TextViewB2b = itemView.findViewById(R.id.itemColor)
        val imgProduct: ImageView = itemView.findViewById(R.id.itemImage)
        val tvCode: TextViewB2b = itemView.findViewById(R.id.itemProductCode)
        val imgPoints: ImageView = itemView.findViewById(R.id.itemPointsImage)
        val tvPoints: TextViewB2b = itemView.findViewById(R.id.itemPoints)
        val producerSizeTV = itemView.findViewById<TextViewB2b>(R.id.itemSize)
        val internationalSizeTV = itemView.findViewById<TextViewB2b>(R.id.itemInternationalSize)
    }

}
