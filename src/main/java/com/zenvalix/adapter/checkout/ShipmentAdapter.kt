/*
 * Renders delivery options from the provider as selectable cards, keeping the single selected
 * option in the adapter itself. Item lookup and row count come from the provider. Each bind
 * compares the item with the stored selection to pick the highlight border and decide which
 * pickup-point controls appear. Tapping a card stores it as selected, redraws the list and then
 * reports the click to the provider, while the point controls call provider.selectItem instead.
 */
package com.zenvalix.adapter.checkout

import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.zenvalix.R
import com.zenvalix.adapter.base.NewBaseAdapter
import com.zenvalix.adapter.base.NewSimpleAdapterProvider
import com.zenvalix.databinding.ShipmentItemBinding
import com.zenvalix.model.azaApi.checkout.DeliveryItem
import com.zenvalix.util.helpers.PriceHelper
import com.zenvalix.utils.view.hide
import com.zenvalix.utils.view.show
import com.squareup.picasso.Picasso

class ShipmentAdapter(
    provider: NewSimpleAdapterProvider<DeliveryItem>
) : NewBaseAdapter<ShipmentAdapter.ShipmentViewHolder, NewSimpleAdapterProvider<DeliveryItem>>(provider) {

    /**
     * Matched with == in onBindViewHolder, so selection follows DeliveryItem equality; it stays
     * null until setSelectedShipment is first called, so no card starts highlighted.
     */
    private var selectedShipment: DeliveryItem? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShipmentViewHolder =
        ShipmentItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        ).let { ShipmentViewHolder(it) }

    override fun onBindViewHolder(holder: ShipmentViewHolder, position: Int) {
        // A position with no item is left unbound, so the recycled holder keeps whatever it last
        // showed.
        provider.getItem(position)?.let { pickerMethodItem ->
            val isMethodSelected = pickerMethodItem == selectedShipment
            holder.bind(pickerMethodItem, isMethodSelected)
        }
    }

    /**
     * A null collection gives zero rows.
     */
    override fun getItemCount(): Int = provider.collection?.size ?: 0

    fun setSelectedShipment(item: DeliveryItem) {
        selectedShipment = item
        // Redraws every row because both the new and the previous selection must change look, and
        // the previous position isn't tracked.
        notifyDataSetChanged()
    }

    inner class ShipmentViewHolder(
        private val binding: ShipmentItemBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(shipmentMethod: DeliveryItem, isSelected: Boolean) {
            with(binding) {
                // The container shows for any non-empty list, while each image slot below depends
                // on its own index; a one-element list shows others1 and hides others2, and
                // elements past index 1 are never shown.
                if (!shipmentMethod.pointsLabel.isNullOrEmpty()) {
                    amongOthersLayout.visibility = View.VISIBLE
                } else {
                    amongOthersLayout.visibility = View.GONE
                }
                shipmentMethod.pointsLabel?.getOrNull(0)?.let { imgUrl ->
                    others1.visibility = View.VISIBLE
                    Picasso.get().load(imgUrl).into(others1)
                } ?: run {
                    others1.visibility = View.GONE
                }

                shipmentMethod.pointsLabel?.getOrNull(1)?.let { imgUrl ->
                    others2.visibility = View.VISIBLE
                    Picasso.get().load(imgUrl).into(others2)
                } ?: run {
                    others2.visibility = View.GONE
                }

                tvShipmentMethodName.text = shipmentMethod.name
                tvShipmentPrice.setTextColor(
                    provider.context.getColor(
                        if (shipmentMethod.price == 0.0) {
                            R.color.green
                        } else {
                            R.color.darkTextColor
                        }
                    )
                )
                tvShipmentPrice.text = PriceHelper.getPriceText(shipmentMethod.price)

                // With no delivery date the row is hidden; otherwise the date is put into the
                // delivery_in_h format string and the result is parsed as HTML.
                shipmentMethod.deliveryDate?.let {
                    deliveryDate.show()
                    deliveryDate.text = Html.fromHtml(
                        String.format(provider.context.getString(R.string.delivery_in_h), it)
                    )
                } ?: kotlin.run { deliveryDate.hide() }

                // Every pickup control is hidden first because holders are recycled; the two
                // blocks below re-show only what applies to this item.
                tvCollectionPointAddressDontSelect.hide()
                tvCollectionPointAddress.hide()
                choosePoint.hide()
                titleSelectedPoint.hide()
                tvChange.hide()

                // Selected with a point already chosen: show its address (empty text if
                // pickupAddress is null) plus the change link.
                if (shipmentMethod.pickupPoint != null && isSelected) {
                    tvCollectionPointAddress.text = shipmentMethod.pickupPoint?.pickupAddress.orEmpty()
                    tvCollectionPointAddress.show()
                    tvChange.show()
                    titleSelectedPoint.show()
                }
                // Selected, no point yet, and not a courier method: prompt for a point; a selected
                // courier method shows neither block.
                if (shipmentMethod.pickupPoint == null && isSelected && !shipmentMethod.isCourier()) {
                    choosePoint.show()
                    tvCollectionPointAddressDontSelect.show()
                    titleSelectedPoint.show()
                }

                val deliveryMethodShape = if (isSelected) {
                    R.drawable.bordered_button_background_orange
                } else {
                    R.drawable.bordered_button_background_gray_300
                }

                root.background = ContextCompat.getDrawable(provider.context, deliveryMethodShape)
                // Both point controls pass the item to provider.selectItem without changing the
                // local selection.
                choosePoint.setOnClickListener {
                    provider.selectItem(shipmentMethod)
                }
                tvChange.setOnClickListener {
                    provider.selectItem(shipmentMethod)
                }
                // The local selection is stored and redrawn before the provider is told about the
                // click.
                root.setOnClickListener {
                    setSelectedShipment(shipmentMethod)
                    provider.onItemClicked(shipmentMethod)
                }
                Picasso.get().load(shipmentMethod.img).into(icon)
            }
        }
    }
}
