/*
 * Binds a Product to a list card showing its price, coupon or hot-deal bar, up to three sale
 * labels, up to nine colour swatches and a wishlist heart. The constructor builds the label and
 * swatch views once, and bind only refills, shows or hides them. Bind picks a starting colour and
 * hands it to selectColor, which sets coupons, hot deal, prices and the heart. A swatch tap takes
 * the same path through onColorClicked. The chosen index is kept in selectedColorPosition, which
 * updateWishlistIcon reads later, and taps on the image, heart, coupon or hot deal go to
 * productItemViewHolderActions.
 */
package com.zenvalix.adapter.product

import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.zenvalix.Application
import com.zenvalix.R
import com.zenvalix.fragment.checkout.applyToTextView
import com.zenvalix.fragment.product.viewHolder.BaseDataViewHolder
import com.zenvalix.model.azaApi.product.ProductLabel
import com.zenvalix.model.azaApi.productList.Product
import com.zenvalix.model.azaApi.productList.ProductColor
import com.zenvalix.repository.WishlistRepository
import com.zenvalix.util.ImageLoader
import com.zenvalix.util.helpers.DisplayMetricsHelper
import com.zenvalix.util.helpers.PriceHelper
import com.zenvalix.util.ui.textview.TextViewB2b
import com.zenvalix.utils.ifNull
import com.zenvalix.utils.safeGet
import com.zenvalix.utils.view.mapToVisible
import com.zenvalix.utils.view.show
import com.zenvalix.utils.view.image.TopCropImageViewClickAction
import com.zenvalix.utils.view.image.TopCropImageViewPager
import com.zenvalix.view.AddToWishListView
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.shape.CornerFamily
import com.google.android.material.shape.ShapeAppearanceModel
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class ProductItemViewHolder(
    parent: ViewGroup,
    internal val productItemViewHolderActions: ProductItemViewHolderActions,
) : BaseDataViewHolder<Product>(parent, R.layout.simple_product), KoinComponent {
    /**
     * Resolved lazily through Koin, so the repository is only looked up the first time the heart
     * state is set.
     */
    private val wishlistRepository by inject<WishlistRepository>()
    val rootView = itemView.findViewById<View>(R.id.simple_product_root)
    val image: TopCropImageViewPager = itemView.findViewById(R.id.img_simple_product)
    internal val heart: AddToWishListView =
        itemView.findViewById(R.id.btn_simple_product_wishlist)
    val name: TextViewB2b = this.itemView.findViewById(R.id.simple_product_name)
    val tvPrice: TextViewB2b = this.itemView.findViewById(R.id.simple_product_price)
    val tvOldPrice: TextViewB2b = this.itemView.findViewById(R.id.simple_product_old_price)
    private val productOfTheDayText: TextViewB2b =
        this.itemView.findViewById(R.id.tv_product_of_day)
    private val colorContainer =
        this.itemView.findViewById<LinearLayout>(R.id.colorContainer)
    private val labelsContainer =
        this.itemView.findViewById<LinearLayout>(R.id.product_labels)
    private val couponContainer =
        this.itemView.findViewById<LinearLayout>(R.id.coupon_container)
    private val additionalContainer =
        this.itemView.findViewById<LinearLayout>(R.id.additional_coupon)
    private val hotDealBar =
        this.itemView.findViewById<LinearLayout>(R.id.hot_deal_bar)
    private val hotDealName = itemView.findViewById<TextViewB2b>(R.id.coupon_name)
    private val couponText = this.itemView.findViewById<TextViewB2b>(R.id.coupon_price)
    private val clubLabel = this.itemView.findViewById<TextViewB2b>(R.id.club_label)
    private val lowest30 = this.itemView.findViewById<TextViewB2b>(R.id.lowest_30)

    /**
     * Index into product.colors of the colour shown now. selectColor sets it from indexOf, so it
     * can be -1 for a colour outside the list; onColorClicked sets it to the tapped swatch.
     */
    private var selectedColorPosition: Int = 0

    /**
     * Creates the child views a single time per holder. setupProductSaleMarks and
     * setupProductColors later reach them by index, so the counts here (three labels, nine
     * swatches) must match their loops.
     */
    init {
        val oneDpPx: Int = DisplayMetricsHelper.convertDpToPixels(1).toInt()
        val threeDpPx: Int = DisplayMetricsHelper.convertDpToPixels(3).toInt()
        val fourDpPx: Int = DisplayMetricsHelper.convertDpToPixels(4).toInt()
        val tenDpPx: Int = DisplayMetricsHelper.convertDpToPixels(10).toInt()

        // Three empty label views; setupProductSaleMarks fills them or makes them invisible.
        for (i in 0..2) {
            val textView = TextViewB2b(this.itemView.context)
            val layoutParams =
                LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                )
            textView.setLayoutParams(layoutParams)
            // Margins still apply although they are set after setLayoutParams, because the view
            // holds this same params object and addView reads it afterwards.
            layoutParams.setMargins(0, fourDpPx, fourDpPx, 0)
            textView.setPaddingRelative(fourDpPx, threeDpPx, tenDpPx, oneDpPx)
            textView.setTextSize(10F)
            textView.setTypeFace(22)

            labelsContainer.addView(textView)
        }

        val sizeInPixels: Int = DisplayMetricsHelper.convertDpToPixels(20).toInt()
        // Nine square 20dp swatches. Index i is captured by each click listener, so swatch i
        // always selects colors[i].
        for (i in 0..8) {
            val layoutParams: LinearLayout.LayoutParams =
                LinearLayout.LayoutParams(sizeInPixels, sizeInPixels)
            val shapeableImage: ShapeableImageView = ShapeableImageView(itemView.context)
            shapeableImage.setLayoutParams(layoutParams)
            shapeableImage.setPadding(threeDpPx, threeDpPx, threeDpPx, threeDpPx)

            colorContainer.addView(shapeableImage)

            // Only swatches with i below colors.size are made visible, so a tap cannot index past
            // the list in onColorClicked.
            shapeableImage.setOnClickListener {
                onColorClicked(i)
            }
        }

        heart.setSelected(false)
        // The image pager reports which colour was tapped, and it is forwarded with the holder's
        // current adapter position.
        image.setOnClickListener(object : TopCropImageViewClickAction {
            override fun onClicked(productColor: ProductColor) {
                productItemViewHolderActions.goToProductView(productColor, absoluteAdapterPosition)
            }
        })

        heart.setOnClickListener {
            withData { product ->
                productItemViewHolderActions.onWishlistClicked(product, heart)
            }
        }
    }

    /**
     * Selected state of the heart mirrors whether the repository holds this id. Callers pass the
     * colour's id when it has one, else the product's.
     */
    private fun setUpWishlistButton(productId: Long) {
        heart.setSelected(wishlistRepository.isProductInWishlist(productId))
    }

    /**
     * Example: colours with ids [5, 7] and product id 7 start on the second colour, so
     * selectedColorPosition becomes 1.
     */
    override fun bind(data: Product?) {
        super.bind(data)
        // The color whose id equals the product id is preselected, otherwise the first color.
        // selectColor sets price, coupons, hot deal and heart state when colors has at least one
        // entry; without colors the product's own price, coupons and heart are shown.
        withData { product ->
            product.colors
                ?.takeIf { it.isNotEmpty() }
                ?.let { colors ->
                    val colorItem = colors.find { it.id == product.id }
                        ?: colors.first()
                    image.setColorList(colors)
                    selectColor(colorItem)
                } ?: run {
                    setupProductsCoupons(product)
                    hotDealBar.setVisibility(View.GONE)
                    PriceHelper.setUpNewPriceTexts(tvOldPrice, tvPrice, product.sellPrice, product.price)
                    setUpWishlistButton(product.id)
                }

            // Build flavour check
            if ("renee_prod_v5".contains("born_pl")) {
                this@ProductItemViewHolder.name.show()
                this@ProductItemViewHolder.name.setText(data?.name)
            }

            // Decimal points in the history labels are rewritten to commas in the product object
            // itself, for example 12.99 becomes 12,99. A second bind of the same product finds no
            // dots, so the result does not change.
            data?.historyPrice?.forEach {
                it.label = it.label?.replace(".", ",")
            }

            data?.historyPrice?.applyToTextView(lowest30)

            // The lowest-30-days line's visibility follows whether historyPrice exists at all.
            lowest30.setVisibility(
                (data?.historyPrice != null)
                    .mapToVisible()
            )


            // These run after the colour branch in both cases, so the labels, swatches and
            // product-of-the-day text do not depend on which colour was picked.
            setUpProductOfTheDayFrame(product)
            setupProductSaleMarks(product)
            setupProductColors(product)
        }
    }

    /**
     * The order matters: coupons are set first and setupHotDeal second, so a hot deal can then
     * hide the coupon container that setupProductsCoupons may have just shown.
     */
    fun selectColor(productColor: ProductColor) {
        withData {
            setupProductsCoupons(it)
            setupHotDeal(productColor)

            // A hot deal price overrides the regular price
            var price = productColor.price ?: it.price
            // Example: colour price null, product price 100 and hot deal price 80 show 80. Without
            // a hot deal they show 100.
            productColor.hotDealInfo?.let { hotDeal -> price = hotDeal.price }

            // indexOf returns -1 for a color that is not in the list. The heart's refresh reads the
            // same position.
            it.colors?.let { colors ->
                selectedColorPosition = colors.indexOf(productColor)
                image.setColorPosition(selectedColorPosition)
            }

            PriceHelper.setUpNewPriceTexts(
                tvOldPrice,
                tvPrice,
                productColor.sellPrice ?: it.sellPrice,
                price
            )

            // A colour without its own id falls back to the product id for the wishlist lookup.
            setUpWishlistButton(productColor.id ?: it.id)
        }
    }


    fun onColorClicked(position: Int) {
        withData {
            // selectColor keeps this position too; updateWishlistIcon reads it.
            selectedColorPosition = position
            it.colors?.let { colors -> selectColor(colors[position]) }
        }
    }

    /**
     * The let block ends in setText, which returns Unit and is never null, so ifNull runs only
     * when hotDealInfo is null.
     */
    private fun setupHotDeal(productColor: ProductColor) {
        productColor.hotDealInfo?.let { hotDeal ->
            hotDealBar.setVisibility(View.VISIBLE)
            couponContainer.setVisibility(View.GONE)
            hotDealBar.setOnClickListener {
                productItemViewHolderActions.onCouponClicked(hotDeal.name)
            }
            hotDealName.setText(hotDeal.name)
        }.ifNull { hotDealBar.setVisibility(View.GONE) }
    }


    /**
     * Only the first promoted coupon is shown. If the list is null or empty, or its first entry is
     * null, the chain yields null and ifNull hides all three coupon views. That works because the
     * inner let returns Unit whenever a coupon is present.
     */
    private fun setupProductsCoupons(product: Product) {
        product.promotedCoupons?.takeIf { it.isNotEmpty() }
            ?.let { couponsList ->
                couponsList.first()?.let { coupon ->
                    couponContainer.setVisibility(View.VISIBLE)
                    couponText.setVisibility(View.VISIBLE)

                    couponText.setOnClickListener {
                        coupon.name?.let { couponName -> productItemViewHolderActions.onCouponClicked(couponName) }
                    }
                    coupon.couponLabel?.applyToTextView(couponText)

                    // clubLabel is only written for rewards coupons; for other coupons its
                    // container is hidden, so old text left in it is not seen.
                    if (coupon.isRewardsProgramCoupon) {
                        coupon.rewardsProgramText?.applyToTextView(clubLabel)
                        additionalContainer.setVisibility(View.VISIBLE)
                    } else
                        additionalContainer.setVisibility(View.GONE)


                }

            }.ifNull {
                couponContainer.setVisibility(View.GONE)
                couponText.setVisibility(View.GONE)
                additionalContainer.setVisibility(View.GONE)
            }
    }

    private fun setupProductColors(product: Product) {
        // With null colors, every swatch is hidden like the ones past the list's end.
        for (i in 0..8) {
            // The cast assumes colorContainer holds exactly the nine ShapeableImageViews added in
            // the constructor, in that order.
            val imageShape: ShapeableImageView =
                colorContainer.getChildAt(i) as ShapeableImageView
            val colors = product.colors.orEmpty()

            if (colors.isNotEmpty() && i < colors.size) {
                val colorItem: ProductColor = colors[i]

                with(imageShape) {
                    // Clearing the bitmap first stops a recycled swatch from showing the previous
                    // product's image while the new one loads.
                    setImageBitmap(null)
                    setVisibility(View.VISIBLE)
                }

                when {
                    // Without an image URL the swatch shows a drawable. White uses a bordered
                    // circle so it stays visible on a light background.
                    colorItem.getColorData()?.img == null -> {
                        if (colorItem.isWhite)
                            imageShape.setImageDrawable(
                                Application.getInstance().applicationContext?.getDrawable(
                                    R.drawable.white_circle_with_gray_borrder
                                )
                            )
                        else imageShape.setImageDrawable(colorItem.colorDrawable)
                    }

                    else -> {
                        // Build flavour check
                        if ("renee_prod_v5".contains("renee")) {
                            // Posted so it runs after layout, when height is known. Half the
                            // height as the corner radius turns the square swatch into a circle.
                            imageShape.post {
                                val corner = imageShape.height / 2f
                                val shapeAppearanceModel = ShapeAppearanceModel.builder()
                                    .setAllCorners(CornerFamily.ROUNDED, corner)
                                    .build()
                                imageShape.setShapeAppearanceModel(shapeAppearanceModel)
                            }
                        }
                        ImageLoader.loadImageC(
                            Application.getInstance().applicationContext,
                            colorItem.getColorData()?.img,
                            imageShape
                        )
                    }
                }
            } else {
                imageShape.setVisibility(View.GONE)

            }
        }
    }


    private fun setupProductSaleMarks(product: Product) {
        // Null labels, like an empty list, hide all three.
        if (!product.labels.isNullOrEmpty()) {
            for (i in 0..2) {
                // The labels are known to be non-null here because of the isNullOrEmpty check
                // above.
                val labels = product.labels!!
                val textMark: TextView = labelsContainer.getChildAt(i) as TextView

                if (i >= labels.size) {
                    // INVISIBLE rather than GONE keeps each label's space, so the row does not
                    // shift with the number of labels.
                    textMark.setVisibility(View.INVISIBLE)
                } else {
                    val label: ProductLabel = labels[i]
                    textMark.setVisibility(View.VISIBLE)
                    textMark.setText(label.text)

                    try {
                        // Posted because the label's height is only measured after layout. Half of
                        // it rounds only the right-hand corners. Example: a 24px label gets 12px
                        // radii on the top-right and bottom-right and square left corners.
                        textMark.post {
                            val corner = textMark.height.div(2f)
                            textMark.background = createRoundedBackground(
                                label.backgroundColorC,
                                topRightRadius = corner,
                                bottomRightRadius = corner,
                            )
                        }
                        textMark.setTextColor(label.textColorC)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        } else {
            for (i in 0..2) {
                val textView: TextView = labelsContainer.getChildAt(i) as TextView
                textView.setVisibility(View.INVISIBLE)
            }
        }
    }

    /**
     * Builds a rectangle with separately rounded corners. With no arguments besides the colour,
     * the right corners get radius 8 and the left corners stay square. A null colour leaves the
     * fill unset.
     */
    fun createRoundedBackground(
        color: Int?,
        topLeftRadius: Float = 0f,
        topRightRadius: Float = 8f,
        bottomLeftRadius: Float = 0f,
        bottomRightRadius: Float = 8f,
    ): GradientDrawable {
        val drawable = GradientDrawable()
        color?.let { drawable.setColor(it) }
        drawable.shape = GradientDrawable.RECTANGLE

        // GradientDrawable reads the array as x/y radius pairs in the order top-left, top-right,
        // bottom-right, bottom-left.
        drawable.cornerRadii = floatArrayOf(
            topLeftRadius, topLeftRadius,
            topRightRadius, topRightRadius,
            bottomRightRadius, bottomRightRadius,
            bottomLeftRadius, bottomLeftRadius,
        )

        return drawable
    }

    private fun setUpProductOfTheDayFrame(product: Product) {
        // A null isProductOfTheDay counts as false and hides the text.
        productOfTheDayText.setVisibility(
            if (product.isProductOfTheDay == true) View.VISIBLE else View.GONE
        )
    }

    fun updateWishlistIcon() {
        withData {
            // selectedColorPosition is the color bind or a swatch click selected. When safeGet
            // yields null (no colors), the heart is not updated.
            val productItem = it.colors.safeGet(selectedColorPosition)
            // As in selectColor, a colour without its own id uses the product id.
            productItem?.let { colorItem ->
                setUpWishlistButton(colorItem.id ?: it.id)
            }
        }
    }
}
