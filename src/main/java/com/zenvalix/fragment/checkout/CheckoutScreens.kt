package com.zenvalix.fragment.checkout

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.zenvalix.R
import com.zenvalix.activity.CheckoutActivityV2
import com.zenvalix.fragment.base.ToolbarChildFragment
import com.zenvalix.fragment.returns.ReturnMapFragment
import com.zenvalix.interfaces.ReturnStepCallback
import com.zenvalix.model.azaApi.checkout.DeliveryItem
import com.zenvalix.model.azaApi.checkout.PickupPoint
import com.zenvalix.services.dpd.DpdApiConnection
import org.koin.androidx.viewmodel.ext.android.activityViewModel

/** The checkout activity hosting this screen, if it is one. */
fun Fragment.getCheckoutActivity(): CheckoutActivityV2? = activity as? CheckoutActivityV2

/**
 * The map of pickup points of one carrier: the returns' map (ReturnMapFragment) inside it shows the
 * points of the carrier's kind; the point chosen there is set on the selected shipment, which the
 * summary shows again, and the map closes.
 */
class CheckoutMapFragment : ToolbarChildFragment(), ReturnStepCallback {
    private val viewModel by activityViewModel<CheckoutViewModel>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_checkout_map, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val kind = requireArguments().getString(NAME)
        val map = ReturnMapFragment.newInstance(this).apply { arguments = bundleOf(DpdApiConnection.KIND to kind) }
        childFragmentManager.beginTransaction().replace(R.id.map_container, map).commit()
    }

    override fun selectedPickupPoint(point: PickupPoint) {
        viewModel.selectedShipment.value?.let {
            it.pickupPoint = point
            viewModel.selectedShipment.value = it
        }
    }

    companion object {
        const val NAME = "name"
        const val TYPE = "type"
        const val SHIPMENT = "shipment"
        const val IS_COD = "is_cod"

        fun newInstance(name: String, type: Int, shipment: DeliveryItem, isCOD: Boolean) = CheckoutMapFragment().apply {
            arguments = Bundle().apply {
                putString(NAME, name)
                putInt(TYPE, type)
                putString(SHIPMENT, shipment.companyCode)
                putBoolean(IS_COD, isCOD)
            }
        }
    }
}

/** The PayU payment status of an order; its arguments keep the order id. */
class PayUStatusFragment : ToolbarChildFragment() {
    companion object {
        const val ORDER_ID = "order_id"

        fun newInstance(orderId: String?) = PayUStatusFragment().apply { arguments = Bundle().apply { putString(ORDER_ID, orderId) } }
    }
}
