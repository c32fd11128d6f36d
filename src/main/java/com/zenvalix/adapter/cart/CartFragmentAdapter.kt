/*
 * Drives the cart screen's RecyclerView from a flat list of sections, each pairing a view-type
 * constant with a CartSectionItem. The list is rebuilt from the current Cart (or from the
 * recommendations when the cart is empty) whenever either input is set. recalculateSections diffs
 * the old list against the new one with DiffUtil and dispatches the changes. getItemViewType reads
 * each row's type from that list, onCreateViewHolder maps the type to a holder, and
 * onBindViewHolder fills the holder from cartData. Repeated rows such as cart items are mapped
 * back to list indexes by subtracting the index of the first section of their type.
 */
package com.zenvalix.adapter.cart

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.zenvalix.Application
import com.zenvalix.R
import com.zenvalix.adapter.product.HotDealProductTitleViewHolder
import com.zenvalix.adapter.recommended.RecomendedProductsFooterViewHolder
import com.zenvalix.fragment.checkout.PromoInfoViewHolder
import com.zenvalix.fragment.product.viewHolder.DeliveryBeforeAlertViewHolder
import com.zenvalix.fragment.product.viewHolder.FastDeliveryAlertViewHolder
import com.zenvalix.manager.analytics.AnalyticsConst
import com.zenvalix.model.analitics.AnalyticsItem
import com.zenvalix.model.azaApi.cart.Cart
import com.zenvalix.model.azaApi.productList.Product
import com.zenvalix.repository.userRepository.UserRepository
import com.zenvalix.utils._isNotEmpty
import com.zenvalix.utils.safeGet
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * The callback is handed to every holder that reacts to user actions: cart items, hot deal items,
 * promotions, the coupon and the points section.
 */
class CartFragmentAdapter(private val newCartCallback:  CartFragmentAdapterCallback) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), KoinComponent  {

    /**
     * View-type constants returned by getItemViewType; the numbers only need to be distinct, since
     * screen order comes from generateNewSectionList, not from these values.
     */
    companion object {
        const val DELIVERY_ITEM = 0
        const val CART_ITEM = 1
        const val PROMOTION_ITEM = 2
        const val SUMMARY = 3
        const val COUPON_ITEM = 4
        const val FOOTER = 5
        const val EMPTY = 6
        const val RECOMENDED = 7
        const val EXTRA_DESCRIPTION_SHIPMENT = 8
        const val EXTRA_DESCRIPTION_RETURN = 9
        const val UNDER_CART_PROMO = 10
        const val UNDER_COUPON_PROMO = 11
        const val POINTS_ITEM = 12
        const val ERROR_MESSAGE = 13
        const val HOT_DEAL_ITEM = 14
        const val HOT_DEAL_HEADER = 15
        const val HOT_DEAL_LABEL = 16
        const val PAYPO_SECTION = 17
        const val CART_LIMIT = 18
        const val FAST_DELIVERY_ALERT = 19
        const val DELIVERY_BEFORE_ALERT = 20


    }

    /**
     * Source for most bindings; replaced only through setCartData, which also decides whether the
     * sections are rebuilt.
     */
    private var cartData: Cart? = null
    private var recommendedProductList: List<Product>? = null
    /**
     * Changing this does not notify the adapter, so new analytics only reach rows that are bound
     * again later.
     */
    private var analyticsItem: AnalyticsItem? = null
    private val userRepository: UserRepository by inject()
    /**
     * Position i of the adapter is element i of this list, so getItemCount and getItemViewType
     * both read it directly; it must only be replaced inside recalculateSections so the diff stays
     * in step with the rows.
     */
    private var sectionsList: ArrayList<Pair<Int, CartSectionItem>> = ArrayList()
    /**
     * Starts as true, so a first cart that is also empty counts as "stays empty" and does not
     * trigger a rebuild.
     */
    private var isCartEmpty = true

    fun getSections() = sectionsList.map { it.first }
    /**
     * Returns -1 when there is no SUMMARY row; PromoInfo rows only exist when it is found.
     */
    private fun getFirstPromoInfoPosition() = getSections().indexOfFirst { it == SUMMARY }

    /**
     * Recommendations only produce a row while the cart is empty, but the sections are rebuilt
     * either way.
     */
    fun setRecommendations(recommendations: List<Product>?) {
        recommendedProductList = recommendations
        recalculateSections()
    }

    fun setCartData(newCartData: Cart?) {
        cartData = newCartData
        // A hot deal counts only if its item list is present and non-empty.
        val hasHotDealItems = newCartData?.hotDeal?.cartItemList != null && cartData?.hotDeal?.cartItemList?.isNotEmpty() == true
        // A null cartItemList does not count as empty here, so a null cart or a cart without an
        // item list takes the non-empty branch of generateNewSectionList. With a null cart that
        // branch yields no rows at all.
        val newIsCartEmpty = cartData?.cartItemList?.isEmpty() == true && !hasHotDealItems
        // An empty cart that stays empty keeps its sections
        val isContentChanged = isCartEmpty && isCartEmpty == newIsCartEmpty
        isCartEmpty = newIsCartEmpty
        if (!isContentChanged)
            recalculateSections()
    }

    fun setAnalyticsItem(item: AnalyticsItem?) {
        analyticsItem = item
    }

    /**
     * Turns an adapter position into an index in cartData.cartItemList.
     */
    fun toCartItemsListPosition(position: Int): Int {
        return getCartItemPosition(position)
    }

    fun toHotDealItemsListPosition(position: Int): Int {
        return getHotDealItemPosition(position)
    }

    /**
     * Inverse of toCartItemsListPosition. For example, with sections [ERROR_MESSAGE,
     * DELIVERY_ITEM, CART_ITEM, CART_ITEM], list index 1 maps to adapter position 2 + 1 = 3. With
     * no CART_ITEM section the offset is -1.
     */
    fun toAdapterPositionOfCartItem(position: Int): Int {
        val sectionOffset = sectionsList.indexOfFirst { it.first == CART_ITEM }

        return sectionOffset + position
    }

    fun toAdapterPositionOfHotDealItem(position: Int): Int {
        val sectionOffset = sectionsList.indexOfFirst { it.first == HOT_DEAL_ITEM }

        return sectionOffset + position
    }

    /**
     * Marks every cart and hot deal item row as changed with a payload. onBindViewHolder reacts to
     * any non-empty payload by calling releaseLocker before binding again, so the payload text
     * itself is never inspected.
     */
    fun releaseAllLockers() {
        cartData?.cartItemList?.apply {
            if (isNotEmpty())
                notifyItemRangeChanged(toAdapterPositionOfCartItem(0), size, "release")

        }

        cartData?.hotDeal?.cartItemList?.apply {
            if (isNotEmpty())
                notifyItemRangeChanged(toAdapterPositionOfHotDealItem(0), size, "release")

        }

    }

    /**
     * The diff must be computed while sectionsList still holds the old rows. The field is then
     * swapped before dispatchUpdatesTo, because the notifications it sends require the adapter to
     * already report the new contents.
     */
    fun recalculateSections() {
        val newSectionsList = generateNewSectionList()
        val callBack = CartDiffUtilCallBack(sectionsList, newSectionsList)
        val diffs = DiffUtil.calculateDiff(callBack)
        sectionsList = newSectionsList
        diffs.dispatchUpdatesTo(this)

    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {


        return when (viewType) {
            DELIVERY_ITEM ->
                DeliveryInfoItemViewHolder(parent)

            CART_ITEM ->
                CartItemViewHolder(parent, newCartCallback)

            PROMOTION_ITEM ->
                PromotionItemViewHolder(parent, newCartCallback)

            // Each promo info holder gets a callback that re-notifies its own position with a
            // payload, which the bind path turns into toggleInfo instead of a full bind.
            SUMMARY ->
                PromoInfoViewHolder(
                    parent
                ) { notifyItemChanged(it, "toggle") }

            COUPON_ITEM ->
                SimpleCouponItemViewHolder(parent, newCartCallback)

            FOOTER ->
                FooterItemViewHolder(parent)

            EMPTY ->
                EmptyViewHolder(parent)

            // The title string and the screen id are resolved here once per created holder, not on
            // each bind.
            RECOMENDED -> {
                val title = Application.instance.applicationContext.getString(R.string.cart_recommended_title)
                val screenId = AnalyticsConst.Params.Values.cart_screen
                RecomendedProductsFooterViewHolder(parent, title, screenId)
            }

            EXTRA_DESCRIPTION_SHIPMENT ->
                ExtraDescriptionShipmentHolder(parent)

            EXTRA_DESCRIPTION_RETURN ->
                ExtraDescriptionReturnHolder(parent)

            UNDER_CART_PROMO ->
                UnderCartPromoViewHolder(parent, R.layout.under_cart_promo)

            UNDER_COUPON_PROMO ->
                UnderCartPromoViewHolder(parent, R.layout.under_coupon_promo)

            POINTS_ITEM ->
                PointsSectionViewHolder(parent, newCartCallback)

            ERROR_MESSAGE ->
                ErrorInfoViewHolder(parent)

            HOT_DEAL_ITEM ->
                CartHotDealItemViewHolder(parent, newCartCallback)

            HOT_DEAL_HEADER ->
                HotDealProductTitleViewHolder(parent.context, parent, true)

            HOT_DEAL_LABEL ->
                CartHotDealDescSection(parent)

            PAYPO_SECTION ->
                PayPoCartSection(parent)

            CART_LIMIT ->
                CartLimitViewHolder(parent)

            FAST_DELIVERY_ALERT ->
                FastDeliveryAlertViewHolder(parent)

            DELIVERY_BEFORE_ALERT ->
                DeliveryBeforeAlertViewHolder.create(parent)

            else -> throw NullPointerException()

        }

    }

    override fun getItemCount(): Int {
        return sectionsList.size
    }

    /**
     * Subtracts the index of the first CART_ITEM row. Cart item rows are added as one contiguous
     * run, so the result is the item's index in cartItemList.
     */
    private fun getCartItemPosition(position: Int): Int {
        val first = getSections().indexOfFirst { it == CART_ITEM }
        return position - first
    }

    private fun getHotDealItemPosition(position: Int): Int {
        val first = getSections().indexOfFirst { it == HOT_DEAL_ITEM }
        return position - first
    }

    /**
     * Delegates with an empty payload list, so every payload branch below is skipped and a full
     * bind runs.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) =
        onBindViewHolder(holder, position, mutableListOf())


    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        when (holder) {
            // Error rows exist only for entries with a message, so they index those entries.
            is ErrorInfoViewHolder -> holder.bind(cartData?.additionalInfo?.filter { it.message != null }?.safeGet(position))
            is CartItemViewHolder -> {
                if (payloads.isNotEmpty()) {
                    holder.releaseLocker()
                }
                // The analytics entry is taken at the same index as the cart item, or null when
                // the analytics list is too short. With 3 analytics items, list index 2 gets
                // items[2] and list index 3 gets null.
                cartData?.cartItemList?.safeGet(toCartItemsListPosition(position))?.let { cartItem ->
                    holder.bind(
                        cartItem,
                        if (analyticsItem?.items?.size ?: 0 > toCartItemsListPosition(position)) analyticsItem?.items?.get(
                            toCartItemsListPosition(position)
                        ) else null
                    )
                }
            }
            is CartLimitViewHolder -> holder.bind(cartData?.productLimitInfo)
            is CartHotDealItemViewHolder -> {
                if (payloads.isNotEmpty()) {
                    holder.releaseLocker()
                }
                // Hot deal rows use their own offset, but read analytics from the same items list,
                // by the index within the hot deal list.
                cartData?.hotDeal?.cartItemList?.safeGet(
                    toHotDealItemsListPosition(
                        position
                    )
                )?.let { cartItem ->
                    holder.bind(
                        cartItem,
                        if (analyticsItem?.items?.size ?: 0 > toHotDealItemsListPosition(position)) analyticsItem?.items?.get(
                            toHotDealItemsListPosition(position)
                        ) else null
                    )
                }
            }
            is CartHotDealDescSection -> holder.bind(cartData?.hotDeal)
            is PayPoCartSection -> holder.bind(cartData?.payPoSection)
            is HotDealProductTitleViewHolder -> holder.bind(cartData?.hotDeal?.dateTo!!)
            is DeliveryInfoItemViewHolder -> holder.bind(cartData?.shippingDescription)
            is PromotionItemViewHolder -> {
                // Extra products are passed only when isVisibleExtraProducts is true; otherwise,
                // or when they are null, an empty list is passed.
                holder.bind(
                    Pair(
                        cartData?.promotion,
                        if (cartData?.isVisibleExtraProducts == true) cartData?.extraProducts
                            ?: ArrayList() else ArrayList()
                    )
                )
            }
            is PromoInfoViewHolder ->
                if (payloads.isNotEmpty()) {
                    holder.toggleInfo()
                } else {
                    // Promo info entries are indexed from the first SUMMARY row. If that row is at
                    // position 9, position 11 binds promoInfo[2]; safeGet is used for the lookup.
                    holder.bind(
                        cartData?.promoInfo?.safeGet(
                            position - getFirstPromoInfoPosition()
                        )
                    )
                }
            is PointsSectionViewHolder ->
                holder.bind(sectionsList[position].second)

            is UnderCartPromoViewHolder ->
                holder.bind(sectionsList[position].second.otherData ?: "")
            is SimpleCouponItemViewHolder -> {
                val coupon = cartData?.coupon
                // Writes disablePromotionDescription into the cart's own coupon object on every
                // bind before handing it over.
                coupon?.redMessage = cartData?.disablePromotionDescription
                holder.bind(coupon)
            }
            is FooterItemViewHolder -> holder.bind(cartData?.expectedShipment)

            is FastDeliveryAlertViewHolder -> holder.bind(cartData?.fastDeliveryAlert)

            is DeliveryBeforeAlertViewHolder -> holder.bind(cartData?.deliveryBeforeHolidayAlert)
            is RecomendedProductsFooterViewHolder -> holder.bind(recommendedProductList.orEmpty())
            is ExtraDescriptionShipmentHolder -> holder.bind(cartData?.shipmentDescription)
            is ExtraDescriptionReturnHolder -> cartData?.returnDescription?.let { holder.bind(it) }
        }
    }

    override fun getItemViewType(position: Int): Int {
        return getSections()[position]
    }

    /**
     * The order of the adds below is the on-screen order, and the position helpers depend on it.
     * Error rows must come first, and cart items, hot deal items and promo info rows must each
     * stay contiguous.
     */
    private fun generateNewSectionList(): ArrayList<Pair<Int, CartSectionItem>> {
        val newSectionList = ArrayList<Pair<Int, CartSectionItem>>()
        // An empty cart shows only the empty-state row, plus the recommendations row when
        // recommendations are available.
        if (isCartEmpty) {
            newSectionList.add(EMPTY to CartSectionItem())
            if (recommendedProductList._isNotEmpty())
                newSectionList.add(RECOMENDED to CartSectionItem())
        } else {
            cartData?.let { cartData ->
                cartData.additionalInfo?.let { cartAdditionalInfoList ->
                    cartAdditionalInfoList.forEach { item ->
                        if (item.message != null)
                            // One row per entry with a message, matching the filtered list that
                            // ErrorInfoViewHolder indexes.
                            newSectionList.add(ERROR_MESSAGE to CartSectionItem())
                    }
                }
                // The delivery row needs a non-null title. Its section entry carries the
                // description's toString(), not the object.
                cartData.shippingDescription?.let { shippingDescriptionNotNull ->
                    shippingDescriptionNotNull.title?.let {
                        newSectionList.add(DELIVERY_ITEM to CartSectionItem(shippingDescriptionNotNull.toString()))
                    }
                }
                cartData.productLimitInfo?.let {
                    newSectionList.add(CART_LIMIT to CartSectionItem(it))
                }
                cartData.cartItemList?.let {
                    newSectionList += it.map { cartItem ->
                        CART_ITEM to CartSectionItem(cartItem)
                    }
                }

                // The hot deal header is added whenever hotDeal exists, even with no items. The
                // label row follows the items only when a label is set.
                cartData.hotDeal?.let { hotDeal ->
                    newSectionList.add(HOT_DEAL_HEADER to CartSectionItem(hotDeal))
                    newSectionList += hotDeal.cartItemList.map { cartItem ->
                        HOT_DEAL_ITEM to CartSectionItem(cartItem)
                    }

                    hotDeal.label?.let {
                        newSectionList.add(HOT_DEAL_LABEL to CartSectionItem(hotDeal))
                    }

                }

                cartData.promotion?.let { promotion ->
                    newSectionList.add(
                        PROMOTION_ITEM to CartSectionItem(promotion.body)
                    )
                }

                cartData.additionalPromotion?.under_cart?.let { underCartPromo ->
                    underCartPromo.text?.let { underCartPromoText ->
                        newSectionList.add(UNDER_CART_PROMO to CartSectionItem(underCartPromoText))
                    }
                }

                // The coupon row is always present for a non-empty cart. It uses the coupon name,
                // or a fixed fallback string when there is no coupon.
                newSectionList.add(
                    COUPON_ITEM to (cartData.coupon?.name ?: "4")
                        .let { CartSectionItem(it) }
                )

                cartData.additionalPromotion?.under_coupon?.let { underCouponPromo ->
                    underCouponPromo.text?.let { underCouponPromoText ->
                        newSectionList.add(UNDER_COUPON_PROMO to CartSectionItem(underCouponPromoText))
                    }
                }

                // Points appear only for rewards program members who also have a pointsSection; a
                // missing points count becomes 0.
                if (userRepository.isRewardsProgramMember) {
                    cartData.pointsSection?.let { pointsSection ->
                        newSectionList.add(
                            POINTS_ITEM to CartSectionItem(
                                pointsSection,
                                cartData.points ?: 0
                            )
                        )
                    }
                }

                // One SUMMARY row per promo info entry. Each entry carries the item's hashCode as
                // a string, so changed content normally produces a different entry.
                cartData.promoInfo?.let { promoInfoList ->
                    newSectionList += promoInfoList.map { item ->
                        SUMMARY to CartSectionItem(
                            item.hashCode().toString()
                        )
                    }
                }

                cartData.payPoSection?.let { payPoSection ->
                    newSectionList.add(PAYPO_SECTION to CartSectionItem(payPoSection))
                }

                cartData.expectedShipment?.let {
                    newSectionList.add(FOOTER to CartSectionItem(it))
                }

                // The fast delivery alert row is skipped when the value is null or empty, which
                // makes the !! below hold.
                cartData.fastDeliveryAlert.apply {
                    if (!this.isNullOrEmpty()) {
                        newSectionList.add(FAST_DELIVERY_ALERT to CartSectionItem(this!!))
                    }
                }

                cartData.deliveryBeforeHolidayAlert.apply {
                    if (this != null) {
                        newSectionList.add(DELIVERY_BEFORE_ALERT to CartSectionItem(this))
                    }
                }

                cartData.shipmentDescription?.let {
                    newSectionList.add(EXTRA_DESCRIPTION_SHIPMENT to CartSectionItem(it))
                }

                cartData.returnDescription?.let {
                    newSectionList.add(EXTRA_DESCRIPTION_RETURN to CartSectionItem(it))
                }

            }

        }
        return newSectionList
    }


}
