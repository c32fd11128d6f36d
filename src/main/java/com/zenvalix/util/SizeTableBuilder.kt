/*
 * Builds and shows a bottom sheet that lists a product's sizes, lets the user pick one and then
 * adds it to the cart. create only gathers the arguments. show inflates the layout and adds one
 * text row per size; the picked size lives in a local variable shared by the row and button click
 * handlers. A row becomes picked only when onSizeClick accepts it, and the add button stays
 * disabled until then.
 */
package com.zenvalix.util

import android.content.Context
import android.widget.LinearLayout
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.zenvalix.R
import com.zenvalix.model.azaApi.product.ProductSize
import com.zenvalix.util.ui.button.ButtonB2b
import com.zenvalix.util.ui.textview.TextViewB2b

/** The size picker sheet: one row per size (its unified name when given), then "add to cart" for the picked one. */
class SizeTableBuilder private constructor(
    private val context: Context,
    private val sizes: List<ProductSize>,
    private val replacementSizes: Map<String, String>?,
    private val addToCartButtonLoadingState: Boolean,
    private val bonusPoints: String?,
    private val onSizeClick: (ProductSize) -> Boolean,
    private val onAddClick: (Context, ProductSize) -> Unit
) {
    fun show(): BottomSheetDialog = BottomSheetDialog(context).apply {
        setContentView(R.layout.size_table)
        // The layout must contain size_rows and size_add_to_cart; without them, !! throws before
        // anything is shown.
        val rows = findViewById<LinearLayout>(R.id.size_rows)!!
        val add = findViewById<ButtonB2b>(R.id.size_add_to_cart)!!
        findViewById<TextViewB2b>(R.id.size_bonus_points)?.text = bonusPoints.orEmpty()
        var picked: ProductSize? = null
        add.isEnabled = false
        sizes.forEach { size ->
            rows.addView(TextViewB2b(context).apply {
                text = replacementSizes?.get(size.name) ?: size.name
                setPadding(32, 24, 32, 24)
                // Unavailable sizes are only dimmed; they stay clickable, and onSizeClick decides
                // whether they can be picked.
                alpha = if (size.available) 1f else 0.4f
                setOnClickListener {
                    if (onSizeClick(size)) {
                        picked = size
                        // Marks only this row as selected by comparing every child with the
                        // clicked view.
                        for (i in 0 until rows.childCount) rows.getChildAt(i).isSelected = rows.getChildAt(i) == this
                        setBackgroundResource(R.color.gray_header_background)
                        // With addToCartButtonLoadingState true the button never turns on, since
                        // the flag is fixed when the builder is created.
                        add.isEnabled = !addToCartButtonLoadingState
                    }
                }
            })
        }
        add.setOnClickListener {
            picked?.let { onAddClick(this@SizeTableBuilder.context, it) }
            dismiss()
        }
        // This is the dialog's own show, called inside apply; the builder's show returns that same
        // dialog.
        show()
    }

    companion object {
        fun create(
            context: Context,
            sizes: List<ProductSize>,
            replacementSizes: Map<String, String>?,
            addToCartButtonLoadingState: Boolean,
            bonusPoints: String?,
            onSizeClick: (ProductSize) -> Boolean,
            onAddClick: (Context, ProductSize) -> Unit
        ) = SizeTableBuilder(context, sizes, replacementSizes, addToCartButtonLoadingState, bonusPoints, onSizeClick, onAddClick)
    }
}
