/*
 * Declares the default, add and edit address actions that a provider of MultiAddress items must
 * implement.
 */
package com.zenvalix.adapter.address

import com.zenvalix.adapter.base.BaseAdapterProvider
import com.zenvalix.model.azaApi.address.MultiAddress

abstract class ShipmentAddressAdapterProvider : BaseAdapterProvider<MultiAddress>() {
    abstract fun setAddressAsDefault(addressAsDefault: MultiAddress)
    abstract fun addAddress()
    abstract fun editAddress(address: MultiAddress)
}
