/*
 * Passes each address operation straight to AzaApiConnection and converts the raw answer with
 * mapAzaResponse into an AzaResponse. Five operations return AddressesResponse, so a caller gets
 * the address data back after a change. setAddress returns the user's profile instead.
 */
package com.zenvalix.repository

import com.zenvalix.model.azaApi.AzaResponse
import com.zenvalix.model.azaApi.address.AddressesResponse
import com.zenvalix.model.azaApi.address.RequestMultiAddress
import com.zenvalix.model.azaApi.mapAzaResponse
import com.zenvalix.model.azaApi.user.UserProfileResponse
import com.zenvalix.services.aza.AzaApiConnection
import io.reactivex.rxjava3.core.Single

/** The user's shipment addresses on the shop. */
class AddressRepository(private val api: AzaApiConnection) {
    /**
     * No subscribeOn is applied here, unlike in CartRepository, so the caller chooses the
     * scheduler.
     */
    fun getAddresses(): Single<AzaResponse<AddressesResponse>> = api.getAddresses().mapAzaResponse()
    fun addAddress(address: RequestMultiAddress): Single<AzaResponse<AddressesResponse>> = api.addAddress(address).mapAzaResponse()
    fun editAddress(id: Long, address: RequestMultiAddress): Single<AzaResponse<AddressesResponse>> = api.editAddress(id, address).mapAzaResponse()
    fun removeAddress(id: Long): Single<AzaResponse<AddressesResponse>> = api.removeAddress(id).mapAzaResponse()
    fun setActiveAddress(id: Long): Single<AzaResponse<AddressesResponse>> = api.setActiveAddress(id).mapAzaResponse()
    /**
     * The result type is UserProfileResponse, not the address list.
     */
    fun setAddress(address: RequestMultiAddress): Single<AzaResponse<UserProfileResponse>> = api.setAddress(address).mapAzaResponse()
}
