package com.zenvalix.model.azaApi.address

import com.google.gson.annotations.SerializedName
import com.zenvalix.model.azaApi.ResponseModelBase

/** The user's addresses answer. */
class AddressesResponse(@SerializedName("data") val data: AddressesData? = null) : ResponseModelBase()

/** The user's shipment addresses and how many the user may keep. */
class AddressesData(
    @SerializedName("list") val addresses: List<MultiAddress>? = null,
    @SerializedName("multiAddressLimit") val multiAddressLimit: Int? = null
)
