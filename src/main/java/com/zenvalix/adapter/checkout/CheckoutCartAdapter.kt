/*
 * Binds CartItem entries from a NewBaseAdapterProvider into checkout rows built from
 * CheckoutProductItemBinding. onCreateViewHolder inflates one binding per holder. onBindViewHolder
 * asks the provider for the item at that position and hands it to the holder, which writes the
 * image, name, sizes, colour, quantity, product code, points and prices. Labels are read from
 * string resources through provider.context, and isFromResult decides whether the product code row
 * is shown.
 */
package com.zenvalix.adapter.checkout

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zenvalix.R
import com.zenvalix.adapter.base.NewBaseAdapter
import com.zenvalix.adapter.base.NewBaseAdapterProvider
import com.zenvalix.databinding.CheckoutProductItemBinding
import com.zenvalix.fragment.checkout.applyToTextView
import com.zenvalix.model.azaApi.cart.CartItem
import com.zenvalix.util.ImageLoader
import com.zenvalix.util.helpers.PriceHelper
import com.zenvalix.utils.view.mapToVisible

/**
 * isFromResult is fixed for the adapter's lifetime and applies the same way to every row.
 */
class CheckoutCartAdapter(
        val isFromResult: Boolean,
        provider: NewBaseAdapterProvider<CartItem>
) : NewBaseAdapter<CheckoutCartAdapter.CheckoutCartViewHolder, NewBaseAdapterProvider<CartItem>>(provider) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CheckoutCartViewHolder {
        val binding: CheckoutProductItemBinding = CheckoutProductItemBinding
                .inflate(LayoutInflater.from(parent.context), parent, false)
        return CheckoutCartViewHolder(binding)
    }

    override fun onBindViewHolder(holder: CheckoutCartViewHolder, position: Int) {
        val item = provider.getItem(position)
        // When the provider returns null for a position, bind is not called and the holder's views
        // are left as they were.
        if (item != null) {
            holder.bind(item)
        }
    }

    /**
     * The holder is inner so that bind can reach the enclosing adapter's provider and
     * isFromResult.
     */
    inner class CheckoutCartViewHolder(val binding: CheckoutProductItemBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(cartItem: CartItem) {
            ImageLoader.loadImage(provider.context, cartItem.photo, binding.itemImage)
            binding.itemName.text = cartItem.name
            binding.itemProductCode.visibility = mapToVisible(isFromResult)
            // Without a unified size, one line shows the plain size label and the international
            // line is hidden. With one, for example decodedSizeUnified 38 and decodedSize M,
            // itemInternationalSize shows the international_size label with 38, and itemSize
            // switches to the producer_size label with M.
            if (cartItem.decodedSizeUnified==null) {
                binding.itemSize.text = StringBuilder().append(provider.context?.getString(R.string.size)).append(": ").append(cartItem.decodedSize).toString()
                binding.itemInternationalSize.visibility = View.GONE
            } else {
                binding.itemInternationalSize.visibility = View.VISIBLE
                binding.itemInternationalSize.text = StringBuilder().append(provider.context?.getString(R.string.international_size)).append(": ").append(cartItem.decodedSizeUnified).toString()
                binding.itemSize.text = StringBuilder().append(provider.context?.getString(R.string.producer_size)).append(": ").append(cartItem.decodedSize).toString()

            }
            binding.itemColor.text = java.lang.String.format("%s: %s", provider.context?.getString(R.string.color), cartItem.color)
            // Quantity comes before the unit, so quantity 2 gives "2 " followed by the
            // product_amount_shortcut string.
            binding.itemQuantity.text = java.lang.String.format("%s %s", cartItem.quantity.toString(), provider.context?.getString(R.string.product_amount_shortcut))
            binding.itemProductCode.text = java.lang.String.format("%s: %s", provider.context?.getString(R.string.product_code), cartItem.productCode)
            val pointsLabel = cartItem.pointsLabel
            // The points text and its icon are shown or hidden together, so a recycled row without
            // pointsLabel does not keep the previous item's points.
            if (pointsLabel != null) {
                pointsLabel.applyToTextView(binding.itemPoints, pointsLabelFormatter)
                binding.itemPoints.visibility = View.VISIBLE
                binding.itemPointsImage.visibility = View.VISIBLE
            } else {
                binding.itemPoints.visibility = View.GONE
                binding.itemPointsImage.visibility = View.GONE
            }
            binding.itemPointsImage.setImageResource(R.drawable.skarbonka)
            // Passes the undiscounted price and the current price, plus isHasDiscountPrice, which
            // the promo rows' call to the same helper does not pass.
            PriceHelper.setUpNewPriceTexts(binding.oldPrice, binding.cartPrice, cartItem.priceWithoutDiscount, cartItem.price, cartItem.isHasDiscountPrice)
        }



    }


}
