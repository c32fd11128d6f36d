/*
 * Shows a live-stream banner row that opens the live deeplink endpoint when tapped and starts its
 * container's blinking animation with the given banner list; create inflates the layout and wraps
 * it in a holder.
 */
package com.zenvalix.adapter.home

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zenvalix.R
import com.zenvalix.databinding.ViewHolderBannerLiveBinding
import com.zenvalix.navigation.NavHelper
import com.zenvalix.navigation.deeplink.DeeplinkEndpoints
import com.zenvalix.stream.model.BannerLive
import com.zenvalix.utils.view.inflateLayout

class BannerLiveViewHolder(val binding: ViewHolderBannerLiveBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(data: List<BannerLive>) {
        binding.root.setOnClickListener {
            NavHelper.endpoint(DeeplinkEndpoints.LIVE)
                .sendEvent()
        }
        // Started only while the container reports no running animation, so a rebind doesn't
        // restart it and later lists aren't passed in.
        if (!binding.containerBannerLive.isStartAnimation) {
            binding.containerBannerLive.startBlinkingAnimation(data)
        }
    }

    companion object {
        fun create(parent: ViewGroup): BannerLiveViewHolder {
            val binding = ViewHolderBannerLiveBinding.bind(parent.inflateLayout(R.layout.view_holder_banner_live))
            return BannerLiveViewHolder(binding)
        }
    }
}
