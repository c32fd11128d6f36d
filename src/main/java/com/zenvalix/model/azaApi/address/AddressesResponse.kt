package com.zenvalix.model.azaApi.address

import com.google.gson.annotations.SerializedName
import com.zenvalix.model.azaApi.ResponseModelBase

/** The user's addresses answer. */
class AddressesResponse(@SerializedName("data") val data: AddressesData? = null) : ResponseModelBase()

/** The user's shipment addresses. */
class AddressesData(@SerializedName("list") val list: List<MultiAddress>? = null)
