/*
 * Shows ExtraProduct offers as cart promo rows, each with a name, new and old price, an image,
 * optional history-price text and an add-to-cart button. Callers replace the whole list through
 * items, which refreshes every row. onBindViewHolder passes each position's item to the holder's
 * bind, which fills the views from that item.
 */
package com.zenvalix.adapter.cart

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.zenvalix.R
import com.zenvalix.fragment.checkout.applyToTextView
import com.zenvalix.fragment.product.viewHolder.BaseDataViewHolder
import com.zenvalix.model.azaApi.cart.ExtraProduct
import com.zenvalix.tasks.AppDataCollection
import com.zenvalix.util.ImageLoader
import com.zenvalix.util.helpers.PriceHelper
import com.zenvalix.util.ui.textview.TextViewB2b
import com.zenvalix.utils.safeGet
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class PromoRecyclerAdapter(private val callback: CartFragmentAdapterCallback) : RecyclerView.Adapter<PromoRecyclerAdapter.PromoRecyclerItemViewHolder>(),KoinComponent {
    val appDataCollection by inject<AppDataCollection>()
    /**
     * Only assigning a new list runs this setter and notifyDataSetChanged. Adding to or removing
     * from the current list in place does not refresh the rows.
     */
    var items = ArrayList<ExtraProduct>()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PromoRecyclerItemViewHolder {
        return PromoRecyclerItemViewHolder(parent)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: PromoRecyclerItemViewHolder, position: Int) {
        holder.bind(items.safeGet(position))
    }
    /**
     * The holder is inner so that AddToCartAction can receive the enclosing adapter. Its views are
     * looked up once per holder and reused across binds.
     */
    inner class PromoRecyclerItemViewHolder(parent: ViewGroup): BaseDataViewHolder<ExtraProduct>(parent, R.layout.promo_extra_products_single_item) {
        val title = itemView.findViewById<TextViewB2b>(R.id.title)
        val priceNew = itemView.findViewById<TextViewB2b>(R.id.price_new)
        val priceOld = itemView.findViewById<TextViewB2b>(R.id.price_old)
        var omnibus = itemView.findViewById<TextViewB2b>(R.id.omnibus)
        val img = itemView.findViewById<ImageView>(R.id.img)
        val addToCartButton = itemView.findViewById<TextViewB2b>(R.id.addToCartButton)
        init {
            // Listeners are registered once in init, not on every bind. The lambdas call withData
            // only when clicked, so they act on whatever the holder holds at that moment.
            addToCartButton.setOnClickListener { withData(AddToCartAction(this@PromoRecyclerAdapter)) }
            img.setOnClickListener { withData(ImageClickAction) }

        }
        override fun bind(data: ExtraProduct?) {
            super.bind(data)
            withData {
                title.text = product.name
                PriceHelper.setUpNewPriceTexts(priceOld, priceNew, product.sellPrice, priceValue.toFloat())
                ImageLoader.loadImage(itemView.context, product.photoGallery, img)
                // Both branches set visibility because holders are recycled. Without the GONE
                // branch, a row with no historyPrice would keep the text shown for an earlier
                // item.
                if (product.historyPrice != null) {
                    omnibus.visibility = View.VISIBLE
                   product.historyPrice?.let { historyPrice -> historyPrice.applyToTextView(omnibus) }
                }
                else {
                    omnibus.visibility = View.GONE
                }
                // Enabled state and background are set together on every bind: black when
                // isAddButtonActive is true, greyTransparent otherwise. This way a recycled button
                // never keeps another item's look.
                addToCartButton.isEnabled = isAddButtonActive
                if (addToCartButton.isEnabled){
                    addToCartButton.setBackgroundColor(itemView.context.resources.getColor( R.color.black))
                }else{
                    addToCartButton.setBackgroundColor(itemView.context.resources.getColor( R.color.greyTransparent))
                }
            }
        }
    }
}
