package com.zenvalix.fragment.checkout

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.zenvalix.activity.CheckoutActivityV2
import com.zenvalix.fragment.base.ToolbarChildFragment
import com.zenvalix.model.azaApi.checkout.DeliveryItem

/** The checkout activity hosting this screen, if it is one. */
fun Fragment.getCheckoutActivity(): CheckoutActivityV2? = activity as? CheckoutActivityV2

/** The map of pickup points of one carrier (opened only; its arguments are kept). */
class CheckoutMapFragment : ToolbarChildFragment() {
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

/** The PayU payment status of an order (opened only; the order id is kept). */
class PayUStatusFragment : ToolbarChildFragment() {
    companion object {
        const val ORDER_ID = "order_id"

        fun newInstance(orderId: String?) = PayUStatusFragment().apply { arguments = Bundle().apply { putString(ORDER_ID, orderId) } }
    }
}
