package com.zenvalix.adapter.cart

import androidx.recyclerview.widget.DiffUtil
import com.zenvalix.model.azaApi.cart.CartItem

/**
 * Rows are the same section when their types match (items: the same product and size); unchanged when
 * their data is equal. The promotion row's data is only its text, not the extra products it shows, so
 * it is always rebound.
 */
class CartDiffUtilCallBack(
    private val old: ArrayList<Pair<Int, CartSectionItem>>,
    private val new: ArrayList<Pair<Int, CartSectionItem>>
) : DiffUtil.Callback() {
    override fun getOldListSize() = old.size

    override fun getNewListSize() = new.size

    override fun areItemsTheSame(oldPosition: Int, newPosition: Int): Boolean {
        val (oldType, oldItem) = old[oldPosition]
        val (newType, newItem) = new[newPosition]
        val oldCartItem = oldItem.data as? CartItem
        val newCartItem = newItem.data as? CartItem
        return oldType == newType && (oldCartItem == null || newCartItem == null || (oldCartItem.productId == newCartItem.productId && oldCartItem.sizeId == newCartItem.sizeId))
    }

    override fun areContentsTheSame(oldPosition: Int, newPosition: Int) =
        old[oldPosition].first != CartFragmentAdapter.PROMOTION_ITEM && old[oldPosition].second == new[newPosition].second
}
