/*
 * Hosts the return steps in its return_step container and adds the shipment step for the order id
 * read from its ReturnsUri.
 */
package com.zenvalix.fragment.returns

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.zenvalix.R
import com.zenvalix.navigation.deeplink.uri.ReturnsUri

/** The returns screen (RETURNS deeplink): the shipment step of the uri's order. */
class ReturnsFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_returns, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A uri without an order id adds no step, so the container stays empty.
        val orderId = (requireArguments().getSerializable(URI) as ReturnsUri).id ?: return
        // The check stops a second step from being added when the view is recreated while the
        // restored child fragment is still in place.
        if (childFragmentManager.findFragmentById(R.id.return_step) == null) {
            childFragmentManager.beginTransaction().add(R.id.return_step, ReturnSelectShipment.newInstance(orderId)).commit()
        }
    }

    companion object {
        const val URI = "uri"

        fun newInstance(uri: ReturnsUri) = ReturnsFragment().apply { arguments = bundleOf(URI to uri) }
    }
}
