/*
 * Lists the member's rewards coupons with CouponAdapter. It fetches them once per view creation,
 * then fills the list on success or shows the first error message on failure.
 */
package com.zenvalix.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenvalix.R
import com.zenvalix.adapter.CouponAdapter
import com.zenvalix.fragment.base.ToolbarChildFragment
import com.zenvalix.model.azaApi.mapAzaResponse
import com.zenvalix.model.azaApi.onError
import com.zenvalix.model.azaApi.onSuccess
import com.zenvalix.model.azaApi.subscribeAzaResponse
import com.zenvalix.services.aza.AzaApiConnection
import com.zenvalix.utils.ErrorMessageBuilder
import io.reactivex.rxjava3.schedulers.Schedulers
import org.koin.android.ext.android.inject

/** The member's loyalty coupons (MY_PROMOTION / PROMOTION), shown with CouponAdapter. */
class PromotionFragment : ToolbarChildFragment() {
    private val api: AzaApiConnection by inject()
    /**
     * Created with the fragment, so the same adapter is reattached each time the view is rebuilt.
     */
    internal val adapter = CouponAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_promotion, container, false)
        view.findViewById<RecyclerView>(R.id.coupons).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@PromotionFragment.adapter
            // No item animator: its add animation ends a row at alpha 1, over the 0.7 of an unavailable coupon.
            itemAnimator = null
        }
        // A new request starts every time the view is created, not only on first display.
        bindToLifeCycle(api.getRewardsCoupons().subscribeOn(Schedulers.io()).mapAzaResponse()).subscribeAzaResponse {
            // A response without coupons submits an empty list, which clears any rows already
            // shown.
            onSuccess { adapter.submitList(response.data?.coupons.orEmpty()) }
            // An error without a first message shows nothing; the list keeps what it had.
            onError { error.firstMessage?.let { ErrorMessageBuilder.withString(it).show(view) } }
        }
        return view
    }

    companion object {
        fun newInstance() = PromotionFragment()
    }
}
