/*
 * Renders the checkout screen from the shared checkout view model's data and lets the user place
 * an order. The first checkout value builds the product, shipment, payment and summary lists, then
 * registers observers. Shipment, payment and main-address changes from then on re-evaluate whether
 * the confirm button is enabled. The confirm click validates the view-model data and, when the
 * invoice box is ticked, the invoice fields, then passes the invoice (or null) to placeOrder.
 * Clicks on shipments and the address buttons post CheckoutEvent values for the host to handle.
 */
package com.zenvalix.fragment.checkout

import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.widget.doAfterTextChanged
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenvalix.R
import com.zenvalix.activity.CheckoutEvent
import com.zenvalix.activity.main.MainActivityToolbarViewModel
import com.zenvalix.activity.main.hideExtraButtons
import com.zenvalix.activity.main.setTitle
import com.zenvalix.activity.main.showBack
import com.zenvalix.adapter.base.NewBaseAdapterProvider
import com.zenvalix.adapter.base.NewSimpleAdapterProvider
import com.zenvalix.adapter.checkout.CheckoutCartAdapter
import com.zenvalix.adapter.checkout.PaymentAdapter
import com.zenvalix.adapter.checkout.ShipmentAdapter
import com.zenvalix.databinding.FragmentCheckoutBinding
import com.zenvalix.fragment.address.AddressViewModel
import com.zenvalix.fragment.base.ToolbarChildFragment
import com.zenvalix.model.azaApi.address.Invoice
import com.zenvalix.model.azaApi.address.MultiAddress
import com.zenvalix.model.azaApi.cart.CartItem
import com.zenvalix.model.azaApi.cart.PromoInfo
import com.zenvalix.model.azaApi.checkout.CheckoutData
import com.zenvalix.model.azaApi.checkout.DeliveryItem
import com.zenvalix.model.azaApi.checkout.PaymentType
import com.zenvalix.util.ImageLoader
import com.zenvalix.util.isNIPCorrect
import com.zenvalix.util.isNameCorrect
import com.zenvalix.util.isPostalCodeCorrect
import com.zenvalix.util.isStreetWithNumberCorrect
import com.zenvalix.util.toEditable
import com.zenvalix.util.ui.textWatcher.CourierCommentsTextWatcher
import com.zenvalix.util.ui.textWatcher.PostalCodeTextWatcher
import com.zenvalix.utils.observeOnce
import com.zenvalix.utils.view.hide
import com.zenvalix.utils.view.show
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class CheckoutFragment : ToolbarChildFragment() {
    /**
     * Activity-scoped, so the selected shipment, payment and address survive this fragment's view
     * and are shared with other fragments of the same activity.
     */
    internal val viewModel by activityViewModel<CheckoutViewModel>()
    private val addressViewModel by activityViewModel<AddressViewModel>()
    private val toolbarViewModel by activityViewModel<MainActivityToolbarViewModel>()
    lateinit var binding: FragmentCheckoutBinding
    private var shipmentAdapter: ShipmentAdapter? = null
    private var shipmentOfflineAdapter: ShipmentAdapter? = null
    private var paymentMethodsAdapter: PaymentAdapter? = null
    private var courierCommentsTextWatcher: CourierCommentsTextWatcher? = null
    private var compPostCodeWatcher: PostalCodeTextWatcher? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // initView runs before the view is returned, so every listener and observer is in place
        // when the view is attached.
        binding = FragmentCheckoutBinding.inflate(layoutInflater)
        initView()
        return binding.root
    }

    fun initView() {
        // The typed remarks go to the selected shipment, whose courierRemarks placeOrder sends.
        binding.commentsET.doAfterTextChanged { viewModel.selectedShipment.value?.courierRemarks = it?.toString() }
        // The setup runs only for the first checkout value; later emissions do not rebuild the
        // lists, although the payment list is rebuilt separately on each shipment change.
        viewModel.checkout.observeOnce(viewLifecycleOwner) { checkoutData ->
            initProductsRV(checkoutData.items)
            initShipmentRV(checkoutData)
            initPaymentRecycle()
            initSummaryRV(checkoutData.promoInfo)
            // Observers are registered only after initSummaryRV, because the summary observer
            // casts the summary list's adapter to PromoInfoAdapter, and before that call the
            // adapter has not been set.
            initObservers()
            setTextButton()
            checkoutData.invoiceAddress?.let { invoice -> updateInvoiceForm(invoice) }
        }

        // An order is placed only when the view-model check passes and the invoice box is either
        // unticked or every invoice field validates; a failed invoice check places nothing and
        // posts no message.
        binding.confirmCheckout.setOnClickListener {
            val isInvoice = binding.invoiceCB.isChecked
            if (viewModel.isDataValid()) {
                if (!isInvoice || validateInvoice()) {
                    viewModel.placeOrder(getInvoiceAddress())
                }
            } else {
                // This fixed error text is posted only when isDataValid fails, not when invoice
                // validation fails.
                viewModel.message.value = "Wystąpił nieoczekiwany błąd"
            }
        }
    }

    private fun initObservers() {
        // Both loading sources drive the same toast, so whichever emits last decides what it
        // shows.
        addressViewModel.loadingShowed.observe(viewLifecycleOwner) {
            setLoadingToast(it)
        }
        viewModel.loadingShowed.observe(viewLifecycleOwner) {
            setLoadingToast(it)
        }
        // A payment change highlights it in the current adapter and re-checks the button, but only
        // once a shipment exists to check against.
        viewModel.selectedPayment.observe(viewLifecycleOwner) {
            it?.let { paymentMethodsAdapter?.updateSelectedPaymentID(it.id) }
            viewModel.selectedShipment.value?.let { setButtonEnabled(it) }
        }

        // A new shipment rebuilds the payment list, since getPaymentList is read again and can
        // differ per shipment.
        viewModel.selectedShipment.observe(viewLifecycleOwner) { delivery ->
            delivery?.let {
                bindSelectedShipment(delivery)
                setButtonEnabled(delivery)
                initPaymentRecycle()
            }
        }

        viewModel.mainAddress.observe(viewLifecycleOwner) {
            initAddress(it)
            viewModel.selectedShipment.value?.let { shipment -> setButtonEnabled(shipment) }
        }

        viewModel.summary.observe(viewLifecycleOwner) {
            (binding.summaryRV.adapter as PromoInfoAdapter).setData(it)
        }
    }

    /**
     * Example: a delivery that is not a courier and has no pickupPoint stays disabled even with an
     * address and a payment selected; a courier delivery with both enabled turns the button on.
     */
    private fun setButtonEnabled(delivery: DeliveryItem) {
        if (viewModel.mainAddress.value != null) {
            binding.confirmCheckout.isEnabled = (delivery.isCourier() || delivery.pickupPoint != null) && viewModel.selectedPayment.value != null
        } else {
            binding.confirmCheckout.isEnabled = false
        }
    }

    /**
     * true opens a fresh loading toast, false marks the current one successful, and null marks it
     * as an error; with no toast yet, false and null do nothing.
     */
    private fun setLoadingToast(isPaymentLoading: Boolean?) {
        when (isPaymentLoading) {
            true -> {
                loadToast = initLoadToast().setText(getString(R.string.loading)).show()
            }
            false -> {
                loadToast?.success()
            }
            else -> {
                loadToast?.error()
            }
        }
    }

    /**
     * The provider returns the list captured here, so later cart changes do not reach this
     * adapter.
     */
    private fun initProductsRV(cartItems: List<CartItem>) {
        val adapter = CheckoutCartAdapter(false,
                object : NewBaseAdapterProvider<CartItem>({ requireContext() }, { requireActivity() }) {
                    override fun getCollection() = cartItems
                })
        binding.productsRV.adapter = adapter
        with(binding.productsRV) {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            isNestedScrollingEnabled = false
            // Fixed size and no nested scrolling let the list lay out in full inside the screen's
            // scrolling container.
            setHasFixedSize(true)
            isFocusable = false
        }
    }

    private fun initSummaryRV(promoInfo: List<PromoInfo>) {
        binding.summaryRV.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        // Only the initial promo list is given here; later values arrive through the summary
        // observer's setData.
        binding.summaryRV.adapter = PromoInfoAdapter(requireContext(), promoInfo)
    }

    /**
     * A new PaymentAdapter replaces the old one on every call, so the selected-payment highlight
     * is applied only when selectedPayment next emits.
     */
    private fun initPaymentRecycle() {
        if (viewModel.getPaymentList().isNotEmpty()) {
            binding.containerInformationSelectDelivery.hide()
            binding.paymentRV.show()

            val paymentAdapterProvider = object : NewSimpleAdapterProvider<PaymentType>({ requireContext() }, { requireActivity() }) {
                override fun onItemClicked(item: PaymentType) {
                    viewModel.selectedPayment.value = item
                    setTextButton()
                }

                override fun getCollection(): List<PaymentType> {
                    // Read on demand rather than captured, so the adapter follows the view model's
                    // current list.
                    return viewModel.getPaymentList()
                }
            }
            paymentMethodsAdapter = PaymentAdapter(paymentAdapterProvider)
            binding.paymentRV.apply {
                layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
                isFocusable = false
                adapter = paymentMethodsAdapter
            }
        } else {
            val resInt = when {
                "renee_prod_v5".contains("renee") -> {
                    R.drawable.promo_ico
                }
                else -> {
                    R.drawable.ic_info_fill_v2
                }
            }

            // With no payments available, the payment list is hidden and an information panel
            // shows the deliveryInfo payments text instead, if the checkout has one.
            binding.iconInfo.setImageDrawable(ContextCompat.getDrawable(requireContext(), resInt))
            binding.containerInformationSelectDelivery.show()
            binding.paymentRV.hide()
            viewModel.checkout.value?.let {
                it.deliveryInfo?.paymentsInfo?.applyToTextView(binding.informationSelectDelivery)
            }
        }
    }

    internal fun setTextButton() {
        // Payment id 5 picks the confirm_and_pay_by_paypo label and id 1 picks
        // confirm_and_pay_by_payu; any other id, or no payment yet, falls back to the
        // confirm_and_pay_by_personal label.
        when (viewModel.selectedPayment.value?.id) {
            5 -> binding.confirmCheckout.setText(R.string.confirm_and_pay_by_paypo)
            1 -> binding.confirmCheckout.setText(R.string.confirm_and_pay_by_payu)
            else -> binding.confirmCheckout.setText(R.string.confirm_and_pay_by_personal)
        }
    }

    /**
     * Each call replaces the click listeners on the address buttons, so only the latest address
     * state decides which event is posted.
     */
    private fun initAddress(address: MultiAddress?) {
        if (address != null) {
            bindMainAddress(address)
            binding.noAddressContainer.hide()
            binding.mainAddressContainer.show()

            // With multiple addresses enabled, editing opens the address list; otherwise it goes
            // straight to the address form.
            if (viewModel.isMultiAddressEnabled)
                binding.editAddress.setOnClickListener { viewModel.postFragmentEvent(CheckoutEvent.ShowAddresses()) }
            else
                binding.editAddress.setOnClickListener { viewModel.postFragmentEvent(CheckoutEvent.ShowAddressesForm()) }

        } else {
            binding.noAddressContainer.show()
            binding.mainAddressContainer.hide()
            // A missing address disables confirm right away, matching setButtonEnabled's rule for
            // when no main address exists.
            binding.confirmCheckout.isEnabled = false
            binding.addAddress.setOnClickListener { viewModel.postFragmentEvent(CheckoutEvent.ShowAddressesForm()) }
        }
        // This runs on every address emission, so the previous postal-code watcher comes off
        // before the new one is added.
        binding.compPostCode.editText.inputType = InputType.TYPE_CLASS_NUMBER
        compPostCodeWatcher?.let { binding.compPostCode.editText.removeTextChangedListener(it) }
        compPostCodeWatcher = PostalCodeTextWatcher(binding.compPostCode).also { binding.compPostCode.editText.addTextChangedListener(it) }

        // Setting the listener again replaces the previous one, so repeated address emissions
        // leave one toggle handler.
        binding.invoiceCB.setOnCheckedChangeListener { _, isChecked ->
            binding.invoiceForm.toggle(isChecked)
        }
    }

    /**
     * Fills the invoice form from the invoice address that came with the checkout data, leaving
     * the checkbox unchanged.
     */
    private fun updateInvoiceForm(invoice: Invoice) {
        binding.compName.setText(invoice.compName)
        binding.nip.setText(invoice.nip)
        binding.streetWithNumber.setText(invoice.street)
        binding.compPostCode.setText(invoice.post)
        binding.compCity.setText(invoice.city)
    }

    private fun validateInvoice(): Boolean {
        // The && chain stops at the first field that fails, so later fields are not checked in
        // that pass.
        return binding.compPostCode.isPostalCodeCorrect() &&
                binding.compName.isNameCorrect() &&
                binding.compCity.isNameCorrect() &&
                binding.streetWithNumber.isStreetWithNumberCorrect() &&
                binding.nip.isNIPCorrect()
    }

    /**
     * An unticked checkbox yields null even if the form holds data, so the order then carries no
     * invoice.
     */
    private fun getInvoiceAddress(): Invoice? {
        return if (binding.invoiceCB.isChecked) {
            Invoice(
                    compName = binding.compName.text,
                    nip = binding.nip.text,
                    street = binding.streetWithNumber.text,
                    post = binding.compPostCode.text,
                    city = binding.compCity.text)
        } else null
    }

    private fun bindMainAddress(address: MultiAddress) {
        binding.name.text = "${address.firstName} ${address.lastName}"
        binding.phone.text = address.phone
        binding.email.text = address.email
        // Example: street "Long", street_no "5", street_no2 "3" gives "Long 5/3"; with street_no2
        // null or empty it gives "Long 5".
        binding.street.text = "${address.street} ${address.street_no}${if (address.street_no2.isNullOrEmpty()) "" else "/${address.street_no2}"}"
        binding.city.text = "${address.post} ${address.city}"
    }

    private fun bindSelectedShipment(selected: DeliveryItem) {
        // Both adapters receive the selection, since it can come from either the online or the
        // offline list.
        shipmentAdapter?.setSelectedShipment(selected)
        shipmentOfflineAdapter?.setSelectedShipment(selected)

        // Courier remarks are offered only when the delivery allows a positive maximum length.
        // Zero or negative hides the field.
        // The previous shipment's watcher comes off first, so only the chosen limit applies.
        courierCommentsTextWatcher?.let { binding.commentsET.removeTextChangedListener(it) }
        if (selected.additionalOptions.courierRemarksMaxLength > 0) {
            courierCommentsTextWatcher = CourierCommentsTextWatcher(binding.commentsET, binding.charCounter, selected.additionalOptions.courierRemarksMaxLength)
            courierCommentsTextWatcher?.setLimit(selected.additionalOptions.courierRemarksMaxLength)
            binding.commentsET.addTextChangedListener(courierCommentsTextWatcher)
            // Restoring the shipment's own saved remarks means switching shipments shows that
            // shipment's text; this setText also fires the after-text listener, which stores the
            // same value back.
            binding.commentsET.setText(selected.courierRemarks?.toEditable() ?: "".toEditable())
            binding.commentsET.show()
        } else {
            binding.commentsET.hide()
        }
    }

    // INIT SHIPMENT
    private fun initShipmentRV(checkoutData: CheckoutData) {
        // The alert container shows only when the alert exists and is not empty; null and empty
        // both hide it.
        checkoutData.deliveryInfo.fastDeliveryAlert?.apply {
            if (!isEmpty()) {
                applyToTextView(binding.fastDeliveryAlert)
                binding.containerFastDeliveryAlert.show()
            } else {
                binding.containerFastDeliveryAlert.hide()
            }
        } ?: binding.containerFastDeliveryAlert.hide()

        // The holiday alert shows whenever it is present; its icon and description are each
        // optional.
        checkoutData.deliveryInfo.deliveryBeforeHolidayAlert?.let {
            binding.deliveryBeforeHolidayAlertTitle.text = it.title
            it.icon?.let { icon ->
                ImageLoader.lazyLoadImage(binding.root.context, icon, binding.iconHoliday)
            }
            it.description?.apply {
                applyToTextView(binding.deliveryBeforeHolidayAlertDescription)
            }
            binding.containerDeliveryBeforeHolidayAlert.show()
        } ?: binding.containerDeliveryBeforeHolidayAlert.hide()

        // A missing online group or one with no items hides the online section, and no online
        // adapter is created.
        checkoutData.deliveryInfo.shipmentTypes.online?.let { onlineDelivery ->
            if (onlineDelivery.items.isNullOrEmpty()) {
                binding.containerOnline.hide()
                return@let
            } else {
                binding.containerOnline.show()
                binding.titleDeliveryOnline.text = onlineDelivery.title
                val shipmentAdapterProvider = object : NewSimpleAdapterProvider<DeliveryItem>({ requireContext() }, { requireActivity() }) {
                    override fun onItemClicked(item: DeliveryItem) {
                        // Selecting goes through the view model, whose selectedShipment observer
                        // then updates highlights, the remarks field, payments and the button.
                        viewModel.setSelectedShipment(item)
                        setTextButton()
                    }

                    override fun getCollection(): List<DeliveryItem> {
                        return onlineDelivery.items
                    }

                    override fun selectItem(item: DeliveryItem) {
                        // This opens the map for the item through a fragment event rather than
                        // selecting it directly.
                        viewModel.postFragmentEvent(CheckoutEvent.ShowMap(item))
                    }
                }
                shipmentAdapter = ShipmentAdapter(shipmentAdapterProvider)
                // A shipment already chosen before this list was built is marked in the new
                // adapter.
                viewModel.selectedShipment.value?.let { shipmentAdapter?.setSelectedShipment(it) }
                binding.shipmentRv.apply {
                    layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
                    isFocusable = false
                    adapter = shipmentAdapter
                }
            }
        } ?: binding.containerOnline.hide()


        // The offline group mirrors the online one but fills the personal-delivery list and its
        // own adapter field.
        checkoutData.deliveryInfo.shipmentTypes.offline?.let { offlineDelivery ->
            if (offlineDelivery.items.isNullOrEmpty())
                binding.containerOffline.hide()
            else {
                binding.containerOffline.show()
                binding.titleDeliveryOffline.text = offlineDelivery.title
                val shipmentAdapterProvider = object : NewSimpleAdapterProvider<DeliveryItem>({ requireContext() }, { requireActivity() }) {
                    override fun onItemClicked(item: DeliveryItem) {
                        viewModel.setSelectedShipment(item)
                        setTextButton()
                    }

                    override fun getCollection(): List<DeliveryItem> {
                        return offlineDelivery.items
                    }

                    override fun selectItem(item: DeliveryItem) {
                        viewModel.postFragmentEvent(CheckoutEvent.ShowMap(item))
                    }
                }
                shipmentOfflineAdapter = ShipmentAdapter(shipmentAdapterProvider)
                viewModel.selectedShipment.value?.let { shipmentOfflineAdapter?.setSelectedShipment(it) }
                binding.shipmentPersonalRv.apply {
                    layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
                    isFocusable = false
                    adapter = shipmentOfflineAdapter
                }
            }
        } ?: binding.containerOffline.hide()
    }

    /**
     * Sets the toolbar to show a back button, the summary title and no extra buttons.
     */
    override fun onActive() {
        toolbarViewModel.update {
            it.showBack().setTitle(getString(R.string.summary)).hideExtraButtons()
        }
    }
}
