/*
 * Inflates a layout with an icon and a badge into this frame. bind picks the icon from the item's
 * type, and updateBadge sets the count and whether the badge is visible.
 */
package com.zenvalix.view.toolbar

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.zenvalix.R
import com.zenvalix.model.toolbar.ToolbarItem
import com.zenvalix.model.toolbar.ToolbarItemType

/** A toolbar button: the icon of its type and a badge with a count. */
class ToolbarItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private val icon: ImageView
    private val badge: TextView

    init {
        // This must come before the lookups, which find the views that the inflated layout added
        // to this frame.
        inflate(context, R.layout.toolbar_item_view, this)
        icon = findViewById(R.id.icon)
        badge = findViewById(R.id.badge)
    }

    fun bind(item: ToolbarItem) {
        // The when is an expression over the enum, so adding a new ToolbarItemType fails
        // compilation until that type gets an icon.
        icon.setImageResource(
            when (item.type) {
                ToolbarItemType.WISHLIST -> R.drawable.ic_toolbar_wishlist
                ToolbarItemType.CART -> R.drawable.ic_toolbar_cart
                ToolbarItemType.FILTERS -> R.drawable.ic_toolbar_filters
                ToolbarItemType.CHAT_MINI -> R.drawable.ic_toolbar_chat_mini
                ToolbarItemType.CHAT_CLOSE, ToolbarItemType.OTHER -> R.drawable.ic_toolbar_chat_close
            }
        )
        // The enum constant's name, such as CART, serves as the accessibility label.
        icon.contentDescription = item.type.name
    }

    /** The count in the badge; none is shown for zero. */
    fun updateBadge(number: Int) {
        badge.text = number.toString()
        // The text is set either way; 0 and negative counts hide the badge, while 3 shows "3".
        badge.visibility = if (number > 0) View.VISIBLE else View.GONE
    }
}
