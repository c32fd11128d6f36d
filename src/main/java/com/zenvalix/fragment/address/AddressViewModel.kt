/*
 * Holds the user's address list and a loading flag for the address screens. Requests run on the io
 * scheduler, and results reach the UI as LiveData posts. Each list operation goes through load. On
 * success, load updates addresses and addressesLimit. For changes only, it also moves
 * loadingShowed from true to false, or to null on failure. setAddress saves a single address
 * instead and then reloads the user profile. All subscriptions share one CompositeDisposable,
 * cleared in onCleared.
 */
package com.zenvalix.fragment.address

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.zenvalix.model.azaApi.AzaResponse
import com.zenvalix.model.azaApi.address.AddressesResponse
import com.zenvalix.model.azaApi.address.MultiAddress
import com.zenvalix.model.azaApi.address.RequestMultiAddress
import com.zenvalix.model.azaApi.checkout.OrderAddress
import com.zenvalix.model.azaApi.user.UserData
import com.zenvalix.model.azaApi.user.UserProfileResponse
import com.zenvalix.repository.AddressRepository
import com.zenvalix.repository.userRepository.UserRepository
import com.zenvalix.utils.RxErrorHandler
import com.zenvalix.utils.handleError
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.plusAssign
import io.reactivex.rxjava3.schedulers.Schedulers

/** The user's shipment addresses: list, add, edit, remove, pick; loadingShowed is true busy, false done, null failed. */
class AddressViewModel(
    private val rxErrorHandler: RxErrorHandler,
    private val addressRepository: AddressRepository,
    private val userRepository: UserRepository
) : ViewModel() {
    /**
     * Every subscription started here is added, so clearing it stops all pending requests at once.
     */
    private val disposables = CompositeDisposable()
    private val _addresses = MutableLiveData<AddressesResponse>()
    val addresses: LiveData<AddressesResponse> = _addresses
    private val _loadingShowed = MutableLiveData<Boolean?>()
    val loadingShowed: LiveData<Boolean?> = _loadingShowed
    val user: LiveData<UserData?> = userRepository.userForRequestsMap
    /**
     * Starts at 10 and is replaced whenever a successful list response carries a
     * multiAddressLimit.
     */
    var addressesLimit: Int = 10
    @JvmField
    var multiAddressEnabled: Boolean = false
    /**
     * Plain holder with explicit accessors; no request here reads or writes it.
     */
    private var phoneNumber: String? = null
    private var addressToCheckout: OrderAddress? = null

    fun isMultiAddressEnabled(): Boolean = multiAddressEnabled

    fun setMultiAddressEnabled(enabled: Boolean) {
        multiAddressEnabled = enabled
    }

    fun getPhoneNumber(): String? = phoneNumber

    fun setPhoneNumber(phone: String?) {
        phoneNumber = phone
    }

    fun setAddressToCheckout(address: OrderAddress) {
        addressToCheckout = address
    }

    /** Answers on the main thread: the single-address form sets its address LiveData from it. */
    fun fetchUserProfile(): Single<AzaResponse<UserProfileResponse>> = userRepository.fetchUserProfile().observeOn(AndroidSchedulers.mainThread())

    /**
     * change is false, so loadingShowed is left alone and a failed fetch changes nothing visible
     * here.
     */
    fun fetchAddresses() = load(addressRepository.getAddresses(), change = false)

    /**
     * Sends only the address id; a successful response replaces the whole list, as for remove, add
     * and edit.
     */
    fun setActiveAddress(address: MultiAddress) = load(addressRepository.setActiveAddress(address.id))

    fun removeAddress(id: Long) = load(addressRepository.removeAddress(id))

    fun addAddress(address: RequestMultiAddress) = load(addressRepository.addAddress(address))

    /** Null when the address has no id, so it cannot be edited (add it instead). */
    fun editAddress(address: RequestMultiAddress): Disposable? = address.id?.let { load(addressRepository.editAddress(it, address)) }

    /** Single-address mode: the address becomes the user's default one, and the user is reloaded. */
    fun setAddress(address: RequestMultiAddress) {
        // setValue must run on the main thread, so setAddress must be called from it.
        _loadingShowed.value = true
        // A successful save chains the profile reload; a failed save passes its response through.
        // The flag ends false only if both succeed, and null on a failed response or an error.
        disposables += addressRepository.setAddress(address)
            .flatMap { if (it.isSuccess) userRepository.fetchUserProfile() else Single.just(it) }
            .subscribeOn(Schedulers.io())
            .handleError(rxErrorHandler)
            .subscribe({ _loadingShowed.postValue(if (it.isSuccess) false else null) }, { _loadingShowed.postValue(null) })
    }

    /** Only a change reports through loadingShowed: checkout reloads itself when it ends. */
    private fun load(request: Single<AzaResponse<AddressesResponse>>, change: Boolean = true): Disposable {
        // For changes, the flag turns true synchronously, which requires a main-thread caller.
        if (change) _loadingShowed.value = true
        return request.subscribeOn(Schedulers.io())
            .handleError(rxErrorHandler)
            .subscribe({ response ->
                if (response is AzaResponse.Success) {
                    // A success without the limit keeps the previous value, 10 if none has come
                    // yet.
                    response.response.data?.multiAddressLimit?.let { addressesLimit = it }
                    // postValue, because the subscriber runs on the io scheduler.
                    _addresses.postValue(response.response)
                    if (change) _loadingShowed.postValue(false)
                } else if (change) {
                    // A non-success response sets null only for changes; a failed plain fetch
                    // stays silent.
                    _loadingShowed.postValue(null)
                }
            }, { if (change) _loadingShowed.postValue(null) })
            .also { disposables += it }
    }

    override fun onCleared() {
        // Disposes requests still in flight, so none posts to the LiveData after the ViewModel is
        // cleared.
        disposables.clear()
    }
}
