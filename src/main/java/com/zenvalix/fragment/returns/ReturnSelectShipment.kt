package com.zenvalix.fragment.returns

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenvalix.R
import com.zenvalix.fragment.base.ToolbarChildFragment
import com.zenvalix.interfaces.ReturnStepCallback
import com.zenvalix.model.azaApi.checkout.PickupPoint
import com.zenvalix.model.azaApi.returns.ReturnItem

/**
 * The return's shipment step: the products with their photos and the DPD pickup point, chosen on
 * ReturnMapFragment, which hands it back through this ReturnStepCallback.
 */
class ReturnSelectShipment : ToolbarChildFragment(), ReturnStepCallback {
    var products: List<ReturnItem> = emptyList()
    var selectedProductCode: String = ""
    var selectedPickupPoint: PickupPoint? = null
        private set
    var complaintAdapter: RecyclerView.Adapter<*>? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_return_select_shipment, container, false)
        complaintAdapter = ComplaintAdapter()
        view.findViewById<RecyclerView>(R.id.products).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = complaintAdapter
        }
        view.findViewById<TextView>(R.id.pickup_point).text = selectedPickupPoint?.pickupAddress
        view.findViewById<View>(R.id.choose_point).setOnClickListener {
            parentFragmentManager.beginTransaction()
                .replace((view.parent as ViewGroup).id, ReturnMapFragment.newInstance(this))
                .addToBackStack(null)
                .commit()
        }
        return view
    }

    override fun selectedPickupPoint(point: PickupPoint) {
        selectedPickupPoint = point
        view?.findViewById<TextView>(R.id.pickup_point)?.text = point.pickupAddress
    }

    /** A product of the return and the number of its photos. */
    private inner class ComplaintAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount() = products.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_replacement_info, parent, false)) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item = products[position]
            holder.itemView.findViewById<TextView>(R.id.name).text = "${item.productCode.orEmpty()} (${item.addImages?.size ?: 0})"
        }
    }
}
