/*
 * Loads checkout data from CheckoutApi, exposes it and the user's delivery, payment and address
 * choices as LiveData, and submits the order built from those choices. fetchCheckout stores the
 * response, sets isMultiAddressEnabled and passes the data through onSubscribe to
 * updateCheckoutLiveData, which fills the address, summary and a default shipment.
 * setSelectedShipment and selectedPayment record choices, and getPaymentList enables only the
 * payment types the chosen shipment allows. placeOrder reads those same LiveData values, so it
 * depends on a completed fetch and a chosen payment and shipment company code. Every Rx
 * subscription is kept in compositeDisposable until onCleared.
 */
package com.zenvalix.fragment.checkout

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.zenvalix.activity.CheckoutEvent
import com.zenvalix.manager.analytics.AnalyticsManager
import com.zenvalix.manager.analytics.SunriseManager
import com.zenvalix.manager.analytics.TradeDoublerManager
import com.zenvalix.model.azaApi.AzaResponse
import com.zenvalix.model.azaApi.BaseResponseMessage
import com.zenvalix.model.azaApi.ResponseModelBase
import com.zenvalix.model.azaApi.address.Invoice
import com.zenvalix.model.azaApi.address.MultiAddress
import com.zenvalix.model.azaApi.cart.PromoInfo
import com.zenvalix.model.azaApi.checkout.CheckoutData
import com.zenvalix.model.azaApi.checkout.DeliveryItem
import com.zenvalix.model.azaApi.checkout.OrderAddress
import com.zenvalix.model.azaApi.checkout.PaymentType
import com.zenvalix.model.azaApi.checkout.PlaceOrder
import com.zenvalix.model.azaApi.checkout.PlaceOrderResponse
import com.zenvalix.model.azaApi.mapAzaResponse
import com.zenvalix.model.azaApi.mapErrors
import com.zenvalix.model.azaApi.mapNetworkErrors
import com.zenvalix.services.aza.CheckoutApi
import com.zenvalix.utils.RxErrorHandler
import com.zenvalix.utils.handleError
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.plusAssign
import io.reactivex.rxjava3.schedulers.Schedulers

class CheckoutViewModel(
    private val rxErrorHandler: RxErrorHandler,
    private val checkoutApi: CheckoutApi,
) : ViewModel() {

    /**
     * Last successfully fetched checkout; getPaymentList reads its payment types, so it stays
     * empty until fetchCheckout succeeds.
     */
    val checkout = MutableLiveData<CheckoutData?>()
    val checkoutError = MutableLiveData<List<BaseResponseMessage>?>()
    val placeOrderResponse = MutableLiveData<PlaceOrderResponse?>()
    val placeOrderError = MutableLiveData<ResponseModelBase?>()
    val message = MutableLiveData<String>()

    private val paymentTypes = MutableLiveData<List<PaymentType>?>()
    /**
     * Reset to null whenever setSelectedShipment accepts a new shipment.
     */
    val selectedPayment = MutableLiveData<PaymentType?>()
    val selectedShipment = MutableLiveData<DeliveryItem?>()
    val mainAddress = MutableLiveData<MultiAddress?>()
    val summary = MutableLiveData<List<PromoInfo>?>()

    private val _navigationEvent = MutableLiveData<CheckoutEvent?>()

    val navigationEvent: LiveData<CheckoutEvent?> = _navigationEvent

    /**
     * Works on the PaymentType objects held in checkout, so the enabled flags also change for
     * anyone else holding that list. Example: shipment paymentTypeId [1, 3] and payment types 1,
     * 2, 3 give enabled true, false, true.
     */
    fun getPaymentList(): List<PaymentType> {
        if (selectedShipment.value == null) {
            return emptyList()
        }
        checkout.value?.deliveryInfo?.paymentTypes?.forEach { paymentType ->
            paymentType.enabled =
                (selectedShipment.value?.paymentTypeId ?: emptyList()).contains(paymentType.id)
        }
        return checkout.value?.deliveryInfo?.paymentTypes ?: emptyList()
    }

    /**
     * postValue may be called from any thread; the value reaches observers on the main thread, and
     * quick successive posts can collapse into the last one.
     */
    fun postFragmentEvent(event: CheckoutEvent) {
        _navigationEvent.postValue(event)
    }

    /**
     * Used as three states: true while an order is being sent, false when idle, null after a
     * failed load or order.
     */
    val loadingShowed = MutableLiveData<Boolean>()

    /**
     * Starts as true and is replaced on each successful fetch; it picks the request shape in
     * placeOrder and the address-id rule in isDataValid.
     */
    var isMultiAddressEnabled = true

    private val compositeDisposable = CompositeDisposable()


    fun fetchCheckout(showLoading: Boolean = false) {
        checkoutApi.getCheckout()
            .subscribeOn(Schedulers.io())
            .mapAzaResponse()
            .handleError(rxErrorHandler)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                response.response?.data?.let {
                    checkout.value = it
                    isMultiAddressEnabled = it.multiAddressEnabled
                    onSubscribe(data = it, showLoading = showLoading)
                } ?: run {
                    checkoutError.value = (response as AzaResponse.Error).error.messages
                }
            }) {
                if (showLoading) loadingShowed.value = null
                checkoutError.value = listOf(BaseResponseMessage("Błąd pobierania danych"))
            }.also {
                compositeDisposable += it
            }
    }

    /**
     * A null shipment is ignored. A new one clears the payment because the allowed payments depend
     * on the shipment.
     */
    fun setSelectedShipment(shipment: DeliveryItem?) {
        shipment?.let {
            selectedShipment.value = shipment
            selectedPayment.value = null
            loadingShowed.value = false
        }
    }

    /**
     * With null data and showLoading set, loading turns to null, the same state the fetch error
     * path uses.
     */
    fun onSubscribe(data: CheckoutData?, showLoading: Boolean) {
        data?.let {
            updateCheckoutLiveData(data = it)
            if (showLoading) loadingShowed.value = false
        } ?: run {
            if (showLoading) {
                loadingShowed.value = null
            }
        }
    }

    /**
     * Every payment type gets the label of the first tooltip entry as its disabled hint, or null
     * when there is none.
     */
    private fun updateCheckoutLiveData(data: CheckoutData) {
        paymentTypes.value = data.deliveryInfo.paymentTypes?.also { list ->
            list.forEach { paymentType ->
                paymentType.toolTipDisableInfo =
                    data.deliveryInfo.paymentsTooltip?.firstOrNull()?.label
            }
        }
        mainAddress.value = data.mainAddress
        summary.value = data.promoInfo

        // Only fills an empty selection, so a shipment the user already picked survives a refetch.
        if (selectedShipment.value == null) {
            // An online last-order shipment takes precedence over an offline one
            val lastOrderShipment = data.deliveryInfo.shipmentTypes.online?.items?.find { it.isLastOrder }
                ?: data.deliveryInfo.shipmentTypes.offline?.items?.find { it.isLastOrder }
            selectedShipment.value = lastOrderShipment
        }
        // Resets loading whatever showLoading was.
        loadingShowed.value = false
    }

    fun placeOrder(invoice: Invoice? = null) {
        // Multi-address mode sends the saved address id and flat invoice fields. Otherwise it
        // sends a full address copy built by createOrderAddress. Both need a selected payment id
        // and a shipment company code.
        val placeOrderRequest: PlaceOrder = if (isMultiAddressEnabled) {
            val addressId = mainAddress.value?.addressId
            // Any passed invoice object counts as a request for a VAT invoice.
            val invoiceRequested = invoice != null
            val paymentId = selectedPayment.value?.id!!

            val shippingCompanyCode = selectedShipment.value?.companyCode!!

            PlaceOrder(
                vatAddress = invoiceRequested,
                paymentTypeId = paymentId,
                companyCode = shippingCompanyCode,
                addressId = addressId,
                compName = invoice?.compName,
                compNip = invoice?.nip,
                compStreet = invoice?.street,
                compPost = invoice?.post,
                compCity = invoice?.city,
                compCountry = invoice?.country,
            )
        } else {
            val address = createOrderAddress(mainAddress.value!!, invoice)
            val paymentId = selectedPayment.value?.id!!
            val shippingCompanyCode = selectedShipment.value?.companyCode!!

            PlaceOrder(
                address = address,
                paymentTypeId = paymentId,
                companyCode = shippingCompanyCode,
            )
        }
        // Courier shipments send only the remarks. Pickup shipments also set point and fill one
        // pair of fields through property references, checked in order. For example, with
        // isDpdPoint false and isPostPoint true, postPoint gets the pickup id and postPointAddress
        // gets its address.
        selectedShipment.value?.let { shipment ->
            placeOrderRequest.apply {
                courierRemarks = shipment.courierRemarks
                if (!shipment.isCourier()) {
                    point = shipment.pickupPoint
                    val pair = when {
                        shipment.isDpdPoint -> this::shipping_point to this::shipping_point_address
                        shipment.isPostPoint -> this::postPoint to this::postPointAddress
                        else -> this::inpostMachine to this::inpostMachineAddress
                    }
                    pair.first.set(shipment.pickupPoint?.id)
                    pair.second.set(shipment.pickupPoint?.pickupAddress)
                }
            }
        }

        // Switches on only from false; a null left by an earlier failure stays null here.
        if (loadingShowed.value == false) {
            loadingShowed.value = true
        }

        // Has only a success consumer, and the branch is chosen from isSuccess on the mapped
        // response.
        checkoutApi.placeOrder(placeOrderRequest)
            .subscribeOn(Schedulers.io())
            .mapAzaResponse()
            .mapNetworkErrors()
            .handleError(rxErrorHandler)
            .mapErrors()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                if (it.isSuccess) {
                    // Analytics and sale tracking run only on success and only when the response
                    // carries the matching item or data.
                    it.response?.analyticsItem?.let { item ->
                        AnalyticsManager.purchase(item)
                    }
                    it.response?.data?.let { data ->
                        TradeDoublerManager.trackSale(data)
                        SunriseManager.preparePurchaseEvent(data).purchaseEvent()
                    }
                    loadingShowed.value = false
                    placeOrderResponse.value = it.response

                } else {
                    // On failure, loading turns to null, the error purchase event fires and the
                    // error model is published.
                    loadingShowed.value = null
                    SunriseManager.errorPurchaseEvent()
                    placeOrderError.value = (it as AzaResponse.Error).error
                }
            }.also {
                compositeDisposable += it
            }

    }

    /**
     * Example: multi-address on, addressId 0 gives false; addressId 7, payment id 5 and company
     * code "X" give true.
     */
    fun isDataValid(): Boolean {
        val address = mainAddress.value
        val addressId = address?.addressId

        // An address id of 0 is rejected only in multi-address mode with an address present.
        // A missing payment or payment id 0 and a missing or empty company code are always rejected.
        if ((isMultiAddressEnabled && address != null && addressId != null && addressId == 0L)
            || ((selectedPayment.value?.id ?: 0) == 0)
            || selectedShipment.value?.companyCode.isNullOrEmpty()
        ) {
            return false
        }
        return true
    }

    /**
     * Copies the address field by field. invoiceRequested is true whenever an invoice object is
     * given, even if its fields are null.
     */
    fun createOrderAddress(multiAddress: MultiAddress, invoice: Invoice?): OrderAddress {
        return OrderAddress(
            firstName = multiAddress.firstName,
            lastName = multiAddress.lastName,
            email = multiAddress.email,
            phone = multiAddress.phone,
            street = multiAddress.street,
            streetNo = multiAddress.street_no,
            streetNo2 = multiAddress.street_no2,
            postCode = multiAddress.post,
            city = multiAddress.city,
            country = multiAddress.country,
            invoiceRequested = invoice != null,
            invoiceCompanyName = invoice?.compName,
            invoiceCompanyID = invoice?.nip,
            invoiceStreet = invoice?.street,
            invoicePostCode = invoice?.post,
            invoiceCity = invoice?.city,
            invoiceCountry = invoice?.country,
        )
    }

    override fun onCleared() {
        super.onCleared()
        // Disposes pending fetch and order calls so their callbacks no longer write to this
        // ViewModel's LiveData.
        compositeDisposable.clear()
    }
}
