/*
 * View holders for the cart's sections. Most of them extend TextSectionViewHolder and turn one
 * model into a title and a text through show or showRich, which hide whichever part is empty.
 * Product rows share CartProductViewHolder. It binds a CartItem and turns taps on plus, minus and
 * delete into CartFragmentAdapterEvent values sent to the callback; the holder never changes the
 * item itself. The promotion holder hosts a horizontal nested list and replaces only that list's
 * items on each bind.
 */
package com.zenvalix.adapter.cart

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenvalix.R
import com.zenvalix.databinding.CartListItemBinding
import com.zenvalix.fragment.checkout.applyToTextView
import com.zenvalix.model.analitics.AnalyticsItem
import com.zenvalix.model.azaApi.cart.AdditionalInfo
import com.zenvalix.model.azaApi.cart.CartExtraShipmentDescription
import com.zenvalix.model.azaApi.cart.CartHotDeal
import com.zenvalix.model.azaApi.cart.CartItem
import com.zenvalix.model.azaApi.cart.Coupon
import com.zenvalix.model.azaApi.cart.ExtraProduct
import com.zenvalix.model.azaApi.cart.PayPoSection
import com.zenvalix.model.azaApi.cart.Promotion
import com.zenvalix.model.azaApi.cart.ShippingDescription
import com.zenvalix.model.azaApi.config.SuperRichText
import com.zenvalix.util.ImageLoader
import com.zenvalix.util.helpers.PriceHelper
import com.zenvalix.util.ui.textview.TextViewB2b
import com.zenvalix.utils.view.hide
import com.zenvalix.utils.view.mapToVisible
import com.zenvalix.utils.view.show

/** A cart section of a title and a text (layout cart_extra_description); an empty part is hidden. */
open class TextSectionViewHolder(parent: ViewGroup, @LayoutRes layout: Int = R.layout.cart_extra_description) :
    RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(layout, parent, false)) {
    /**
     * Any layout passed in must have views with the ids title and description: both properties are
     * non-null, so a missing view fails when the holder is built.
     */
    val title: TextViewB2b = itemView.findViewById(R.id.title)
    val description: TextViewB2b = itemView.findViewById(R.id.description)

    /**
     * Each part is hidden when its text is null or empty. For example, show("Delivery", null)
     * leaves only the title visible.
     */
    fun show(titleText: CharSequence?, text: CharSequence?) {
        title.text = titleText
        title.visibility = (!titleText.isNullOrEmpty()).mapToVisible()
        description.text = text
        description.visibility = (!text.isNullOrEmpty()).mapToVisible()
    }

    /**
     * Passing null to show hides the description first. The rich texts then fill it, and its
     * visibility is set again from the list, so an empty or null list keeps it hidden.
     */
    fun showRich(titleText: CharSequence?, texts: List<SuperRichText>?) {
        show(titleText, null)
        // With null texts the description keeps the null text that show set.
        texts?.applyToTextView(description)
        description.visibility = (!texts.isNullOrEmpty()).mapToVisible()
    }
}

/** The delivery text at the top of the cart. */
class DeliveryInfoItemViewHolder(parent: ViewGroup) : TextSectionViewHolder(parent) {
    fun bind(data: ShippingDescription?) = show(data?.title, data?.description)
}

/** A notice of the cart. */
class ErrorInfoViewHolder(parent: ViewGroup) : TextSectionViewHolder(parent) {
    fun bind(data: AdditionalInfo?) = show(null, data?.message)
}

/** The cart's product limit text. */
class CartLimitViewHolder(parent: ViewGroup) : TextSectionViewHolder(parent) {
    fun bind(data: List<SuperRichText>?) = showRich(null, data)
}

/** The expected shipment date under the summary. */
class FooterItemViewHolder(parent: ViewGroup) : TextSectionViewHolder(parent) {
    fun bind(data: String?) = show(null, data)
}

/** The hot deal's label under its products. */
class CartHotDealDescSection(parent: ViewGroup) : TextSectionViewHolder(parent) {
    fun bind(data: CartHotDeal?) = show(null, data?.label)
}

/** The PayPo text. */
class PayPoCartSection(parent: ViewGroup) : TextSectionViewHolder(parent) {
    fun bind(data: PayPoSection?) = showRich(null, data?.description)
}

/** The shipment section at the bottom of the cart. */
class ExtraDescriptionShipmentHolder(parent: ViewGroup) : TextSectionViewHolder(parent) {
    fun bind(data: CartExtraShipmentDescription?) = show(data?.title, data?.description)
}

/** The promotion texts under the items and under the coupon. */
class UnderCartPromoViewHolder(parent: ViewGroup, @LayoutRes layout: Int) : TextSectionViewHolder(parent, layout) {
    fun bind(data: String) = show(null, data)
}

/** The coupon row: the coupon's name, or the invitation to use one, and the coupon warning. */
class SimpleCouponItemViewHolder(parent: ViewGroup, private val callback: CartFragmentAdapterCallback) : TextSectionViewHolder(parent) {
    /**
     * Without a coupon the title falls back to the invitation string, and the warning is hidden
     * because its text is null.
     */
    fun bind(data: Coupon?) = show(data?.name ?: itemView.context.getString(R.string.cart_coupon_title), data?.redMessage)
}

/** The empty cart. */
class EmptyViewHolder(parent: ViewGroup) : TextSectionViewHolder(parent) {
    /**
     * Bound once at creation; the text is fixed, so this holder has no bind.
     */
    init {
        show(parent.context.getString(R.string.cart_empty_title), parent.context.getString(R.string.cart_empty_description))
    }
}

/** The cart promotion and its extra products (PromoRecyclerAdapter). */
class PromotionItemViewHolder(parent: ViewGroup, callback: CartFragmentAdapterCallback) :
    TextSectionViewHolder(parent, R.layout.cart_promotion_item) {
    /**
     * One nested adapter per holder, kept across rebinds; each bind only swaps its items.
     */
    private val adapter = PromoRecyclerAdapter(callback)

    init {
        // The horizontal layout is set once here, not on every bind.
        itemView.findViewById<RecyclerView>(R.id.extraProducts).apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            adapter = this@PromotionItemViewHolder.adapter
        }
    }

    /**
     * A null promotion hides both title and body, while the extra products are still handed to the
     * nested list.
     */
    fun bind(data: Pair<Promotion?, ArrayList<ExtraProduct>>) {
        show(data.first?.title, data.first?.body)
        adapter.items = data.second
    }
}

/** A product of the cart: picture, name, size, colour, quantity with plus and minus, prices; delete is revealed first. */
open class CartProductViewHolder(parent: ViewGroup, private val callback: CartFragmentAdapterCallback) :
    RecyclerView.ViewHolder(CartListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false).root) {
    /**
     * The constructor only receives the inflated root, so the binding is attached again to
     * itemView to reach the row's views.
     */
    private val binding = CartListItemBinding.bind(itemView)

    fun bind(item: CartItem, analytics: AnalyticsItem?) {
        val context = itemView.context
        ImageLoader.loadImage(context, item.photo, binding.image)
        binding.itemName.text = item.name
        // The size falls back from decodedSize to size to an empty string, e.g. "Size: M" with the
        // label taken from resources.
        binding.itemSize.text = "${context.getString(R.string.size)}: ${item.decodedSize ?: item.size ?: ""}"
        binding.itemInternationalSize.text = "${context.getString(R.string.international_size)}: ${item.decodedSizeUnified}"
        // Hidden when there is no unified size, so the text built above is then never seen.
        binding.itemInternationalSize.visibility = (item.decodedSizeUnified != null).mapToVisible()
        binding.color.text = "${context.getString(R.string.color)}: ${item.color.orEmpty()}"
        binding.quantity.text = item.quantity.toString()
        binding.productCode.text = "${context.getString(R.string.product_code)}: ${item.productCode.orEmpty()}"
        PriceHelper.setUpNewPriceTexts(binding.priceOld, binding.priceNew, item.priceWithoutDiscount, item.price, item.isHasDiscountPrice)
        binding.promoLabel.text = item.promotionLablel
        binding.promoLabel.visibility = (!item.promotionLablel.isNullOrEmpty()).mapToVisible()
        binding.promoBottomText.text = item.promotionDescription
        binding.promoBottomText.visibility = (!item.promotionDescription.isNullOrEmpty()).mapToVisible()
        val points = item.pointsLabel
        // Points text and its icon are shown or hidden together; the label is rich text, applied
        // with applyToTextView.
        if (points.isNullOrEmpty()) {
            binding.points.hide()
            binding.itemPointsImage.hide()
        } else {
            points.applyToTextView(binding.points)
            binding.points.show()
            binding.itemPointsImage.show()
        }
        // Listeners are rebuilt on every bind and capture this item, so a recycled row never
        // reports an earlier item. Plus asks for the current quantity plus one, e.g. 2 →
        // ChangeQuantity(item, 3).
        binding.plusButton.setOnClickListener { callback.handle(CartFragmentAdapterEvent.ChangeQuantity(item, item.quantity + 1)) }
        binding.minusButton.setOnClickListener {
            // Minus does nothing at quantity 1, so a row never asks for 0; removal only goes
            // through the delete button.
            if (item.quantity > 1) callback.handle(CartFragmentAdapterEvent.ChangeQuantity(item, item.quantity - 1))
        }
        // The first tap only reveals the delete button; releaseLocker hides it again.
        binding.showDeleteOption.setOnClickListener { binding.cartItemDeleteButton.show() }
        binding.cartItemDeleteButton.setOnClickListener { callback.handle(CartFragmentAdapterEvent.RemoveItem(item)) }
        // Progress indicators are cleared on every bind, so a row rebound after a quantity change
        // shows its buttons again.
        binding.plusButtonProgress.hide()
        binding.minusButtonProgress.hide()
    }

    /** Hides the revealed delete button. */
    fun releaseLocker() = binding.cartItemDeleteButton.hide()
}

/** A product of the cart's items. */
class CartItemViewHolder(parent: ViewGroup, callback: CartFragmentAdapterCallback) : CartProductViewHolder(parent, callback)

/** A hot-deal product of the cart; not a CartItemViewHolder, so the adapter binds it from the hot deal's items. */
class CartHotDealItemViewHolder(parent: ViewGroup, callback: CartFragmentAdapterCallback) : CartProductViewHolder(parent, callback)
