/*
 * Shows the provider's addresses as bordered cards. In checkout, tapping a card reports SELECT,
 * stores its id and redraws the list so only that card has the orange border. Remove is visible
 * only while the provider holds more than one address. Remove and edit report DELETE and UPDATE in
 * any mode.
 */
package com.zenvalix.adapter.address

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.zenvalix.R
import com.zenvalix.adapter.base.ActionAdapterProvider
import com.zenvalix.adapter.base.ActionType
import com.zenvalix.adapter.base.NewBaseAdapter
import com.zenvalix.databinding.AddressItemBinding
import com.zenvalix.model.azaApi.address.MultiAddress
import com.zenvalix.utils.view.hide
import com.zenvalix.utils.view.show

class AddressAdapter(
    val isFromCheckout: Boolean = false,
    provider: ActionAdapterProvider<MultiAddress>,
) :
    NewBaseAdapter<AddressAdapter.AddressViewHolder, ActionAdapterProvider<MultiAddress>>(provider) {
    /**
     * Null until a card is tapped or setSelectedAddressId is called, so no card starts selected.
     */
    private var selectedAddressId: Long? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AddressViewHolder {
        return AddressViewHolder(
            AddressItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: AddressViewHolder, position: Int) {
        // With no item at this position the holder keeps whatever it showed before.
        val item = provider.getItem(position) ?: return
        // Outside checkout, every card gets the gray border.
        val isSelected = if (isFromCheckout) selectedAddressId == item.id else false
        holder.bind(item, isSelected)
    }

     fun setSelectedAddressId(id: Long) {
        selectedAddressId = id
        // Redraws every row so the card that was selected before loses its orange border.
        notifyDataSetChanged()
    }

    inner class AddressViewHolder(private val binding: AddressItemBinding) :
        RecyclerView.ViewHolder(
            binding.root,
        ) {

        fun bind(address: MultiAddress, isSelected: Boolean) {
            // Requires provider.collection to be non-null whenever a row is bound.
            if (provider.collection!!.size > 1) {
                binding.remove.show()
            } else {
                binding.remove.hide()
            }
            binding.name.text = "${address.firstName} ${address.lastName}"
            binding.phone.text = address.phone
            binding.street.text =
                "${address.street} ${address.street_no}${if (address.street_no2.isNullOrEmpty()) "" else "/" + address.street_no2}"
            binding.city.text = "${address.post} ${address.city}"
            setBorderBackground(binding.root, isSelected)

            binding.addressContainer.setOnClickListener {
                if (isFromCheckout) {
                    provider.onItemClicked(address, ActionType.SELECT)
                    setSelectedAddressId(address.id)
                }
            }

            binding.remove.setOnClickListener {
                provider.onItemClicked(address, ActionType.DELETE)
            }

            binding.edit.setOnClickListener {
                provider.onItemClicked(address, ActionType.UPDATE)
            }
        }

        private fun setBorderBackground(view: View, isSelected: Boolean) {
            val background = if (isSelected) {
                R.drawable.bordered_button_background_orange
            } else {
                R.drawable.bordered_button_background_gray
            }
            view.background = ContextCompat.getDrawable(provider.context, background)
        }

    }

}
