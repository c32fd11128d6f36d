/*
 * Shows a form for creating or editing a shipping address and saves it through the activity-scoped
 * AddressViewModel. The address to edit arrives through the editedAddress LiveData, either from
 * newInstance or, in single-address mode, from the user's default shipment address. onCreateView
 * waits for the first value, then initView wires inputs and observers and initEditedAddress fills
 * the fields. Saving validates every field, then either sets the single address plus the checkout
 * address or edits or adds one of several addresses. The isLoaded flag keeps view model emissions
 * from closing the screen until a save has started.
 */
package com.zenvalix.fragment.address

import android.content.Context
import android.os.Bundle
import android.text.InputFilter
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import com.zenvalix.R
import com.zenvalix.activity.CheckoutActivityV2
import com.zenvalix.activity.main.MainActivityToolbarViewModel
import com.zenvalix.activity.main.hideExtraButtons
import com.zenvalix.activity.main.setTitle
import com.zenvalix.activity.main.showBack
import com.zenvalix.databinding.FragmentAddressFormBinding
import com.zenvalix.fragment.base.ToolbarChildFragment
import com.zenvalix.model.azaApi.onSuccess
import com.zenvalix.model.azaApi.subscribeAzaResponse
import com.zenvalix.model.azaApi.address.MultiAddress
import com.zenvalix.model.azaApi.address.RequestMultiAddress
import com.zenvalix.model.azaApi.checkout.OrderAddress
import com.zenvalix.util.EXACT_PHONE_LENGTH
import com.zenvalix.util.isNameCorrect
import com.zenvalix.util.isNotEmpty
import com.zenvalix.util.isPhoneCorrect
import com.zenvalix.util.isPostalCodeCorrect
import com.zenvalix.util.isStreetNumberCorrect
import com.zenvalix.util.isValidNumberOrEmpty
import com.zenvalix.util.ui.textWatcher.PostalCodeTextWatcher
import com.zenvalix.utils.observeOnce
import com.zenvalix.utils.view.show
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.core.parameter.parametersOf

class AddressFormFragment : ToolbarChildFragment() {

    /**
     * Shared with the host activity, so it holds the same user and address state as other screens
     * of that activity.
     */
    private val viewModel by activityViewModel<AddressViewModel> { parametersOf(defaultRxErrorHandler) }
    private val toolbarViewModel by activityViewModel<MainActivityToolbarViewModel>()
    /**
     * Public so newInstance can seed it before any view exists; only its first value after view
     * creation is consumed by observeOnce.
     */
    val editedAddress = MutableLiveData<MultiAddress>()
    private var addressToEdit: MultiAddress? = null
    private var isPhoneEditEnabled = true
    private var isFromCheckout = false
    private var isFirstAddress = false
    private lateinit var binding: FragmentAddressFormBinding
    /**
     * Becomes true on the first save; the user and addresses observers ignore every emission
     * before that, including the one LiveData replays on registration.
     */
    private var isLoaded = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentAddressFormBinding.inflate(layoutInflater)

        // Runs before the observer is registered, so a cached default address set here replaces
        // the value given to newInstance.
        if (!viewModel.isMultiAddressEnabled()) {
            initDataWithoutMultiAddress()
        }

        editedAddress.observeOnce(viewLifecycleOwner) { address: MultiAddress? ->
            addressToEdit = address
            initView()
            initEditedAddress()
        }

        return binding.root
    }

    fun initView() {
        // No phone stored in the view model means a first address. The phone stays editable only
        // if the edited address also has no phone. For example, a stored phone disables and
        // prefills the field.
        isFirstAddress = viewModel.getPhoneNumber() == null
        isPhoneEditEnabled = isFirstAddress && addressToEdit?.phone == null

        binding.postalCode.editText.inputType = InputType.TYPE_CLASS_NUMBER
        binding.postalCode.editText.addTextChangedListener(PostalCodeTextWatcher(binding.postalCode))

        with(binding.phone) {
            if (isPhoneEditEnabled) {
                editText.inputType = InputType.TYPE_CLASS_PHONE
                // Appends to the existing filters instead of replacing them.
                editText.filters = editText.filters + InputFilter.LengthFilter(EXACT_PHONE_LENGTH)
                editText.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.white))
            } else {
                // The view model's phone wins over the address's phone when both exist.
                text = viewModel.getPhoneNumber() ?: addressToEdit?.phone
                editText.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.greyLight))
            }
            editText.isEnabled = isPhoneEditEnabled
            editText.isFocusable = isPhoneEditEnabled
        }

        binding.save.setOnClickListener {
            if (validateFields()) {
                onSaveClicked()
            }
        }

        viewModel.user.observe(viewLifecycleOwner) {
            // In single-address mode outside checkout, a user update after a save counts as a
            // finished save: show success and leave the screen.
            if (isLoaded && !isFromCheckout && !viewModel.isMultiAddressEnabled()) {
                loadToast?.success()
                requireActivity().onBackPressed()
            }
        }

        // A null emission counts as a failed save here, but only in single-address mode outside
        // checkout.
        viewModel.loadingShowed.observe(viewLifecycleOwner) {
            if (!isFromCheckout && !viewModel.isMultiAddressEnabled() && it == null) {
                loadToast?.error()
            }
        }

        // After a save, any new address list means the edit or add finished, so the form pops
        // itself off the back stack.
        viewModel.addresses.observe(viewLifecycleOwner) {
            if (isLoaded) {
                requireActivity().supportFragmentManager.popBackStack()
            }
        }
    }

    fun initDataWithoutMultiAddress() {
        // Uses the cached user only when its default address has a street; otherwise the profile
        // is fetched.
        if (viewModel.user.value?.defaultShipmentAddress?.street != null) {
            editedAddress.value = viewModel.user.value?.defaultShipmentAddress
        } else {
            viewModel.fetchUserProfile().subscribeAzaResponse {
                onSuccess {
                    editedAddress.value = response.data?.defaultShipmentAddress
                    // The one-shot observer has already taken newInstance's null address, so the
                    // fetched one fills the form here.
                    addressToEdit = editedAddress.value
                    initEditedAddress()
                }
            }
        }
    }

    /**
     * Does nothing when there is no address to edit. Its phone assignment can overwrite the value
     * initView wrote into a locked phone field.
     */
    fun initEditedAddress() {
        addressToEdit?.let {
            binding.firstName.text = it.firstName
            binding.lastName.text = it.lastName
            binding.phone.text = it.phone
            binding.street.text = it.street
            binding.streetNo.text = it.street_no
            binding.localNo.text = it.street_no2
            binding.postalCode.text = it.post
            binding.city.text = it.city
        }
    }

    fun validateFields(): Boolean {
        // The && chain stops at the first failing check, so the checks after it are not run.
        return binding.firstName.isNameCorrect() &&
                binding.lastName.isNameCorrect() &&
                binding.phone.isPhoneCorrect() &&
                binding.street.isNotEmpty() &&
                binding.streetNo.isStreetNumberCorrect() &&
                binding.localNo.isValidNumberOrEmpty() &&
                binding.postalCode.isPostalCodeCorrect() &&
                binding.city.isNameCorrect()
    }

    fun onSaveClicked() {
        isLoaded = true

        // The progress indicator is skipped for a first address.
        if (!isFirstAddress)
            binding.progress.show()

        if (!viewModel.isMultiAddressEnabled()) {
            loadToast = initLoadToast().setText(getString(R.string.saving_changes)).show()
            viewModel.setAddress(getRequestMultiAddress())
            viewModel.setAddressToCheckout(createOrderAddressFromRequest())
        } else {
            // An existing address is edited first; a null result from editAddress, or no address
            // to edit, falls back to adding a new one.
            if (addressToEdit == null || viewModel.editAddress(getRequestMultiAddress()) == null) {
                viewModel.addAddress(getRequestMultiAddress())
            }
        }
    }

    /**
     * id is null for a new address. The phone is sent as null when the field is locked in
     * multi-address mode, and otherwise as the field text.
     */
    fun getRequestMultiAddress() = RequestMultiAddress(
        id = addressToEdit?.id,
        firstName = binding.firstName.text,
        lastName = binding.lastName.text,
        phone = if (!isPhoneEditEnabled && viewModel.isMultiAddressEnabled()) null else binding.phone.text,
        street = binding.street.text,
        streetNo = binding.streetNo.text,
        streetNo2 = binding.localNo.text,
        post = binding.postalCode.text,
        city = binding.city.text
    )

    /**
     * Builds a fresh request and copies it field by field; a null country becomes "PL".
     */
    fun createOrderAddressFromRequest(): OrderAddress = getRequestMultiAddress().run {
        OrderAddress(
            firstName = firstName,
            lastName = lastName,
            phone = phone,
            street = street,
            streetNo = streetNo,
            streetNo2 = streetNo2,
            postCode = post,
            city = city,
            country = country ?: "PL"
        )
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // onAttach comes before onCreateView, so the flag is set before any observer reads it.
        isFromCheckout = context is CheckoutActivityV2
    }

    override fun onActive() {
        // The title depends on whether an address is being edited, read at the time this runs.
        val stringRes = if (addressToEdit == null) R.string.new_address_title else R.string.edit_address_title
        toolbarViewModel.update {
            it.showBack().setTitle(getString(stringRes)).hideExtraButtons()
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(editedAddress: MultiAddress? = null) = AddressFormFragment().apply {
            this.editedAddress.value = editedAddress
        }
    }
}
