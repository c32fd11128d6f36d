/*
 * Shows one order passed in the arguments and drives its cancellation. The cancel button starts
 * the cancellation in OrderDetailsViewModel. The view model's state then asks for the reasons
 * dialog, whose choice goes back to the view model, and finally reports either the end or an
 * error, which the screen reflects.
 */
package com.zenvalix.fragment.orders

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import com.zenvalix.R
import com.zenvalix.fragment.base.ToolbarChildFragment
import com.zenvalix.fragment.orders.OrderDetailsViewModel.OrderDetailsState
import com.zenvalix.fragment.orders.bottomsheet.CancelOrderBottomSheetDialog
import com.zenvalix.model.azaApi.orders.Order
import com.zenvalix.navigation.deeplink.uri.OrderDetailsUri
import com.zenvalix.utils.ErrorMessageBuilder
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * An order (ORDER_DETAILS): number, total and products; an order with a cancel token can be
 * cancelled, picking a reason in CancelOrderBottomSheetDialog.
 */
class OrderDetailsFragment : ToolbarChildFragment() {
    internal val viewModel: OrderDetailsViewModel by viewModel()

    /**
     * Read and cast from the arguments on each access; the getSerializable overload used here is
     * deprecated in newer Android versions.
     */
    @Suppress("DEPRECATION")
    private val order: Order get() = requireArguments().getSerializable(ARG_ORDER) as Order

    /**
     * The uri's id wins; only a uri without one falls back to the order's id.
     */
    @Suppress("DEPRECATION")
    private val orderId: Long get() = (requireArguments().getSerializable(ARG_URI) as OrderDetailsUri).id ?: order.id

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_order_details, container, false)
        view.findViewById<TextView>(R.id.order_number).text = getString(R.string.order_number, orderId)
        view.findViewById<TextView>(R.id.order_total).text = getString(R.string.order_total, order.totalPrice)
        // One line per product. trim drops the space a missing size leaves, so a quantity of 2,
        // the title Shirt and no size give 2 × Shirt.
        view.findViewById<TextView>(R.id.order_products).text =
            order.orderProductList.orEmpty().joinToString("\n") { "${it.quantity} × ${it.title.orEmpty()} ${it.size.orEmpty()}".trim() }
        val cancel = view.findViewById<View>(R.id.cancel_button)
        // The button shows only for an order with a cancel token, the value the cancel request
        // needs.
        cancel.visibility = if (order.cancelToken != null) View.VISIBLE else View.GONE
        cancel.setOnClickListener { order.cancelToken?.let { viewModel.cancelOrder(orderId, it) } }
        viewModel.state.observe(viewLifecycleOwner) { state ->
            when (state) {
                is OrderDetailsState.ShowReasonsDialog ->
                    CancelOrderBottomSheetDialog(state.orderResignationReason) { reason, text -> viewModel.sendCancellationReasons(orderId, reason, text) }
                        .show(childFragmentManager, CancelOrderBottomSheetDialog.TAG)
                // A finished cancellation hides the button so the request isn't offered again, and
                // shows the cancelled status.
                OrderDetailsState.CancellationFinished -> {
                    cancel.visibility = View.GONE
                    view.findViewById<TextView>(R.id.order_status).text = getString(R.string.order_cancelled)
                }
                is OrderDetailsState.OnError -> state.error.firstMessage?.let { ErrorMessageBuilder.withString(it).show(view) }
                OrderDetailsState.Init -> Unit
            }
        }
        return view
    }

    companion object {
        private const val ARG_URI = "uri"
        private const val ARG_ORDER = "order"

        fun newInstance(uri: OrderDetailsUri, order: Order) = OrderDetailsFragment().apply { arguments = bundleOf(ARG_URI to uri, ARG_ORDER to order) }
    }
}
