/*
 * Shows one image per product colour in a single image view. setColorList stores the colours and
 * resets to the first one. setColorPosition clamps the index and loads that colour's first image.
 * setFrame scales the drawable to the view's width through the image matrix, and the click
 * overload reports the colour on screen.
 */
package com.zenvalix.utils.view.image

import android.content.Context
import android.graphics.Matrix
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.zenvalix.model.azaApi.productList.ProductColor
import com.zenvalix.util.ImageLoader

/** Taps on the product image, with the colour shown. */
interface TopCropImageViewClickAction {
    fun onClicked(productColor: ProductColor)
}

/** The product's photo, one page per colour, scaled to fill the width and cropped at the bottom. */
class TopCropImageViewPager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {
    private var colors: List<ProductColor> = emptyList()
    private var position = 0
    val shownColor: ProductColor? get() = colors.getOrNull(position)

    init {
        scaleType = ScaleType.MATRIX
    }

    fun setColorList(colors: List<ProductColor>) {
        this.colors = colors
        setColorPosition(0)
    }

    fun setColorPosition(position: Int) {
        // Clamped into range: with 3 colours, 5 becomes 2 and -1 becomes 0; with no colours, the
        // range is 0..0.
        this.position = position.coerceIn(0, (colors.size - 1).coerceAtLeast(0))
        ImageLoader.loadImageC(context, colors.getOrNull(this.position)?.images?.firstOrNull(), this)
    }

    fun setOnClickListener(action: TopCropImageViewClickAction) = setOnClickListener {
        shownColor?.let { action.onClicked(it) }
    }

    override fun setFrame(l: Int, t: Int, r: Int, b: Int): Boolean {
        drawable?.takeIf { it.intrinsicWidth > 0 }?.let {
            // The same factor is used on both axes with no translation. A 540 px wide image in a
            // 1080 px view is doubled, and whatever exceeds the height is cut at the bottom.
            val scale = (r - l).toFloat() / it.intrinsicWidth
            imageMatrix = Matrix().apply { setScale(scale, scale) }
        }
        return super.setFrame(l, t, r, b)
    }
}
