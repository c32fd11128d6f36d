/*
 * Lists the user's saved addresses and lets them add, edit and delete them; when hosted by
 * CheckoutActivityV2 it also lets them pick the active address. onAttach decides the mode first,
 * then onCreateView starts the fetch, builds the adapter and wires the views. One observer on the
 * activity-scoped view model's addresses LiveData refreshes the phone number, the selection, the
 * add-button visibility, the spinner and the list. The adapter holds no copy of the data and reads
 * the current LiveData value through getCollection.
 */
package com.zenvalix.fragment.address

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenvalix.R
import com.zenvalix.activity.CheckoutActivityV2
import com.zenvalix.activity.main.MainActivityToolbarViewModel
import com.zenvalix.activity.main.hideExtraButtons
import com.zenvalix.activity.main.setTitle
import com.zenvalix.activity.main.showBack
import com.zenvalix.adapter.address.AddressAdapter
import com.zenvalix.adapter.base.ActionAdapterProvider
import com.zenvalix.adapter.base.ActionType
import com.zenvalix.databinding.FragmentAddressesBinding
import com.zenvalix.fragment.base.ToolbarChildFragment
import com.zenvalix.model.azaApi.address.MultiAddress
import com.zenvalix.utils.view.hide
import com.zenvalix.utils.view.show
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.core.parameter.parametersOf

class AddressesFragment : ToolbarChildFragment() {

    /**
     * Activity-scoped, so every fragment of the same activity, including the address form, shares
     * this instance; it is built with the fragment's default Rx error handler.
     */
    private val viewModel: AddressViewModel by activityViewModel { parametersOf(defaultRxErrorHandler) }
    private val toolbarViewModel: MainActivityToolbarViewModel by activityViewModel()

    private lateinit var binding: FragmentAddressesBinding

    private var addressAdapter: AddressAdapter? = null
    /**
     * Set in onAttach, which runs before onCreateView, so initAddressesRV and initView see the
     * final value.
     */
    private var isFromCheckout: Boolean = false

    /**
     * Checkout-mode choice, updated by SELECT taps and by the observer, and sent to
     * setActiveAddress on save.
     */
    var selectedAddress: MultiAddress? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentAddressesBinding.inflate(layoutInflater)

        // The fetch starts before initView registers the observer; LiveData hands the latest value
        // to a new observer, so an early result still arrives.
        viewModel.fetchAddresses()

        // The adapter must exist before the observer runs, because the observer calls
        // setSelectedAddressId and notifyDataSetChanged on it.
        initAddressesRV()
        initView()

        return binding.root
    }

    fun initView() {
        binding.progress.show()

        with(binding) {
            if (isFromCheckout) {
                save.setOnClickListener {
                    selectedAddress?.let { viewModel.setActiveAddress(it) }
                }
                // Bound to viewLifecycleOwner, so it is removed with the view; the handler
                // performs no navigation itself and re-sends the address flagged isActive, or
                // nothing if none is.
                requireActivity().onBackPressedDispatcher
                    .addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
                        override fun handleOnBackPressed() {
                            viewModel.addresses.value?.data?.addresses?.firstOrNull { it.isActive }
                                ?.let { viewModel.setActiveAddress(it) }
                        }
                    })
            } else {
                save.hide()
            }
            addNew.setOnClickListener { showAddressForm() }
        }

        with(viewModel.addresses) {
            observe(viewLifecycleOwner) { response ->
                viewModel.setPhoneNumber(
                    response.data?.addresses?.firstOrNull()?.phone ?: viewModel.user.value?.defaultShipmentAddress?.phone
                )
                if (isFromCheckout) {
                    // With address 3 inactive and address 7 active, the selection becomes 7; with
                    // none active, 0 is passed to the adapter.
                    selectedAddress = response.data?.addresses?.firstOrNull { it.isActive }
                    addressAdapter?.setSelectedAddressId(selectedAddress?.id ?: 0)
                }

                // With a limit of 5, five addresses hide the add button and four show it.
                if (response.data?.addresses?.size!! >= viewModel.addressesLimit) {
                    binding.addNew.hide()
                } else {
                    binding.addNew.show()
                }

                binding.progress.hide()
                binding.container.show()
                // A full refresh is needed because the adapter reads getCollection live instead of
                // receiving a new list.
                addressAdapter?.notifyDataSetChanged()
            }
        }
    }

    fun initAddressesRV() {
        addressAdapter = AddressAdapter(
            isFromCheckout,
            object : ActionAdapterProvider<MultiAddress>({ requireContext() }, { requireActivity() }) {
                override fun onItemClicked(item: MultiAddress, action: ActionType) {
                    when (action) {
                        ActionType.SELECT -> selectedAddress = item
                        ActionType.DELETE -> removeAddress(item.id)
                        ActionType.UPDATE -> showAddressForm(item)
                        else -> {}
                    }
                }

                override fun getCollection(): List<MultiAddress> {
                    // Empty until the first value is loaded.
                    return viewModel.addresses.value?.data?.addresses ?: emptyList()
                }

            }
        )

        binding.addressesRV.apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            isFocusable = false
            adapter = addressAdapter
        }
    }

    fun removeAddress(addressId: Long) {
        // The next addresses emission hides the spinner again in the observer.
        binding.progress.show()
        viewModel.removeAddress(addressId)
    }

    fun showAddressForm(address: MultiAddress? = null) {
        // A null address opens a blank form for creating; a non-null one opens it for editing.
        // Using add keeps this fragment underneath, and the back-stack entry returns to it.
        val addressFormFragment = AddressFormFragment.newInstance(address)
        requireActivity().supportFragmentManager
            .beginTransaction()
            .add(R.id.container, addressFormFragment, AddressFormFragment::class.simpleName)
            .addToBackStack(null)
            .setBreadCrumbTitle(addressFormFragment::class.simpleName)
            .commit()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is CheckoutActivityV2) {
            isFromCheckout = true
        } else {
            // Outside checkout, multi-address mode is switched on in the shared view model.
            viewModel.setMultiAddressEnabled(true)
        }

    }

    override fun onActive() {
        // Shows the back button and the list title, and hides the extra toolbar buttons.
        toolbarViewModel.update {
            it.showBack().setTitle(getString(R.string.address_list_title)).hideExtraButtons()
        }
    }
}
