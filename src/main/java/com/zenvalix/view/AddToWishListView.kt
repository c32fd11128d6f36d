/*
 * Keeps the heart drawable in step with the view's selected state, so callers toggle its look
 * through isSelected.
 */
package com.zenvalix.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.zenvalix.R

/** The wishlist heart: filled while its product is on the wishlist. */
class AddToWishListView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {
    init {
        setImageResource(R.drawable.ic_heart_empty)
        contentDescription = context.getString(R.string.add_to_wishlist)
    }

    /**
     * Overriding setSelected means that setting isSelected from Kotlin swaps the image as well.
     */
    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        setImageResource(if (selected) R.drawable.ic_heart_full else R.drawable.ic_heart_empty)
    }
}
