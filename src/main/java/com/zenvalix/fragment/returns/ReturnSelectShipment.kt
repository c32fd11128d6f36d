/*
 * When the view is created, the fragment loads the order's returnable products and lists them.
 * Each row shows a count of added photos and a button that opens the system content picker for
 * images. The tapped product's code is held in selectedProductCode until the picked image reaches
 * addImage, which copies it into a cache file, records the file name on the product, refreshes the
 * list and uploads the bytes Base64-encoded. The chosen pickup point is kept in
 * selectedPickupPoint and shown in the pickup_point text, both when the view is built and when the
 * map step reports a choice.
 */
package com.zenvalix.fragment.returns

import android.net.Uri
import android.os.Bundle
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenvalix.R
import com.zenvalix.fragment.base.ToolbarChildFragment
import com.zenvalix.interfaces.ReturnStepCallback
import com.zenvalix.model.azaApi.checkout.PickupPoint
import com.zenvalix.model.azaApi.mapAzaResponse
import com.zenvalix.model.azaApi.onError
import com.zenvalix.model.azaApi.onSuccess
import com.zenvalix.model.azaApi.returns.ReturnItem
import com.zenvalix.model.azaApi.returns.ReturnPhoto
import com.zenvalix.model.azaApi.subscribeAzaResponse
import com.zenvalix.navigation.NavigationHandler
import com.zenvalix.services.aza.AzaApiConnection
import com.zenvalix.utils.ErrorMessageBuilder
import io.reactivex.rxjava3.schedulers.Schedulers
import org.koin.android.ext.android.inject
import java.io.File

/**
 * The return's shipment step: the order's products with their photos and the DPD pickup point,
 * chosen on ReturnMapFragment, which hands it back through this ReturnStepCallback. A product's
 * photo is taken into a temp file and uploaded; SaveImageErrorHandler undoes a failed upload.
 */
class ReturnSelectShipment : ToolbarChildFragment(), ReturnStepCallback {
    private val api: AzaApiConnection by inject()
    /**
     * Read from the arguments on each access; requireArguments throws when no arguments were set,
     * and a missing key reads as 0.
     */
    private val orderId: Long get() = requireArguments().getLong(ORDER_ID)
    var products: List<ReturnItem> = emptyList()
    /**
     * Holds the code of the product whose add-photo button was tapped last; addImage looks the
     * product up by it, and a successful upload clears it.
     */
    var selectedProductCode: String = ""
    var selectedPickupPoint: PickupPoint? = null
        private set
    var complaintAdapter: RecyclerView.Adapter<*>? = null
    /**
     * Must be registered as a field initializer, before the fragment is created; a cancelled pick
     * yields a null uri, and then nothing happens.
     */
    private val pickImage = registerForActivityResult(ActivityResultContracts.GetContent()) { uri -> uri?.let { addImage(it) } }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_return_select_shipment, container, false)
        complaintAdapter = ComplaintAdapter()
        view.findViewById<RecyclerView>(R.id.products).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = complaintAdapter
        }
        // Shows the address of a point already held in the field whenever the view is rebuilt
        // while the fragment keeps its state.
        view.findViewById<TextView>(R.id.pickup_point).text = selectedPickupPoint?.pickupAddress
        view.findViewById<View>(R.id.choose_point).setOnClickListener {
            (activity as NavigationHandler).nextFragment(ReturnMapFragment.newInstance(this))
        }
        // The request runs on the io scheduler and bindToLifeCycle ties it to this fragment;
        // success replaces the whole list, and a null list becomes empty.
        bindToLifeCycle(api.getReturnProducts(orderId).subscribeOn(Schedulers.io()).mapAzaResponse()).subscribeAzaResponse {
            onSuccess {
                products = response.data.orEmpty()
                complaintAdapter?.notifyDataSetChanged()
            }
            onError { error.firstMessage?.let { ErrorMessageBuilder.withString(it).show(view) } }
        }
        return view
    }

    /**
     * The field is always set, but the text is updated only while the view exists; otherwise
     * onCreateView shows the point later.
     */
    override fun selectedPickupPoint(point: PickupPoint) {
        selectedPickupPoint = point
        view?.findViewById<TextView>(R.id.pickup_point)?.text = point.pickupAddress
    }

    /** The picked image goes into a temp file, is listed with the product and uploaded. */
    private fun addImage(uri: Uri) {
        // If no product matches the stored code, the picked image is dropped and no file is
        // created.
        val product = products.firstOrNull { it.productCode == selectedProductCode } ?: return
        val tempFile = File.createTempFile("return", ".jpg", requireContext().cacheDir)
        // Both streams are closed by use, even if copying throws.
        requireContext().contentResolver.openInputStream(uri)?.use { input -> tempFile.outputStream().use { input.copyTo(it) } }
        // Only the file name, not its path, is kept on the product; the list is created when the
        // first photo is added.
        product.addImages = (product.addImages ?: mutableListOf()).apply { add(tempFile.name) }
        complaintAdapter?.notifyDataSetChanged()
        // The whole file is read into memory and encoded without line breaks (NO_WRAP) into the
        // upload body, together with the product code.
        val photo = ReturnPhoto(product.productCode, Base64.encodeToString(tempFile.readBytes(), Base64.NO_WRAP))
        bindToLifeCycle(api.uploadReturnPhoto(orderId, photo).subscribeOn(Schedulers.io()).mapAzaResponse()).subscribeAzaResponse {
            onSuccess { selectedProductCode = "" }
            // On failure the handler receives the product, this fragment and the file, and
            // selectedProductCode stays as it was.
            onError(SaveImageErrorHandler(product, this@ReturnSelectShipment, tempFile))
        }
    }

    /** A product of the return, the number of its photos and its "add photo" button. */
    private inner class ComplaintAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount() = products.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_return_product, parent, false)) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item = products[position]
            // For example, a product named Shoe with two added photos shows as "Shoe (2)", and one
            // without photos shows "(0)".
            holder.itemView.findViewById<TextView>(R.id.name).text = "${item.name.orEmpty()} (${item.addImages?.size ?: 0})"
            holder.itemView.findViewById<View>(R.id.add_photo).setOnClickListener {
                // The code is stored before launching because the picker result arrives later
                // through pickImage and carries no product.
                selectedProductCode = item.productCode.orEmpty()
                pickImage.launch("image/*")
            }
        }
    }

    companion object {
        private const val ORDER_ID = "order_id"

        fun newInstance(orderId: Long) = ReturnSelectShipment().apply { arguments = bundleOf(ORDER_ID to orderId) }
    }
}
