/*
 * Shows promotion coupons with a banner, a title and a loyalty segment badge, using ListAdapter so
 * that submitted lists are diffed by CouponDiffCallback. Available coupons are in full colour and
 * open promotion details through a deeplink. Unavailable ones are greyed, faded and not clickable.
 * The segment name picks both the badge icon and the name colour, and unknown names fall back to a
 * neutral style.
 */
package com.zenvalix.adapter

import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.zenvalix.R
import com.zenvalix.databinding.CouponItemBinding
import com.zenvalix.model.PromotionData
import com.zenvalix.navigation.NavHelper
import com.zenvalix.navigation.deeplink.uri.PromotionDetailsUri
import com.squareup.picasso.Picasso

class CouponAdapter : ListAdapter<PromotionData, CouponAdapter.CouponViewHolder>(CouponDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CouponViewHolder {
        val binding = CouponItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return CouponViewHolder(binding)
    }

    override fun onBindViewHolder(holder: CouponViewHolder, position: Int) {
        val coupon = getItem(position)
        holder.bind(coupon)
    }

    inner class CouponViewHolder(private val binding: CouponItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(coupon: PromotionData) {
            // Picasso loads the banner asynchronously, and the colour filter set below applies to
            // whatever image the view ends up showing.
            Picasso.get().load(coupon.bannerImage).into(binding.imageViewCoupon)
            binding.textViewTitle.text = coupon.title
        var segmentId = coupon.segmentId

        if(coupon.available) {
            binding.root.setOnClickListener {
                NavHelper.deeplinkUri(PromotionDetailsUri(coupon.clientPromotionId)).sendEvent()
            }
            binding.textViewTitle.setTextColor(ContextCompat.getColor(itemView.context, R.color.black))

            // Saturation 1 restores full colour, which a recycled row that last showed an
            // unavailable coupon would otherwise keep grey.
            val matrix = ColorMatrix().apply { setSaturation(1f) }
            binding.imageViewCoupon.colorFilter = ColorMatrixColorFilter(matrix)
            binding.root.alpha = 1f
        }else{
            // An unavailable coupon opens nothing, whatever the row showed before.
            binding.root.setOnClickListener(null)
            val matrix = ColorMatrix().apply { setSaturation(0f) }
            binding.imageViewCoupon.colorFilter = ColorMatrixColorFilter(matrix)
            // Saturation 0 turns the banner greyscale, and alpha 0.7 fades the whole row.
            binding.root.alpha = 0.7f
            binding.textViewTitle.setTextColor(ContextCompat.getColor(itemView.context, R.color.gray))
            // Blanking the segment sends both lookups below to their else branches, so the badge
            // and name colour look neutral, while the name text still shows the real segment.
            segmentId = ""

        }

            binding.piggy.setImageDrawable(getPiggyDrawable(segmentId))
            binding.segmentName.setTextColor(getProgramTextColor(segmentId))
            binding.segmentName.text = coupon.segmentId
        }

        fun getPiggyDrawable(name: String): Drawable? {
            val context = itemView.context
            // Matching is exact and case-sensitive: "Queen" gets gold, but "queen" or an empty
            // name gets the none icon.
            return when (name) {
                "Queen" -> ContextCompat.getDrawable(context, R.drawable.ic_icon_gold)
                "Princess" -> ContextCompat.getDrawable(context, R.drawable.ic_icon_silver)
                "Girl" -> ContextCompat.getDrawable(context, R.drawable.ic_icon_bronze)
                else -> ContextCompat.getDrawable(context, R.drawable.ic_icon_none)
            }
        }

        fun getProgramTextColor(name: String): Int {
            val context = itemView.context
            return when (name) {
                "Queen" -> ContextCompat.getColor(context, R.color.gold_text)
                "Princess" -> ContextCompat.getColor(context, R.color.silver_text)
                "Girl" -> ContextCompat.getColor(context, R.color.bronze_text)
                else -> ContextCompat.getColor(context, R.color.colorUnselected)

            }
        }
    }

    private class CouponDiffCallback : DiffUtil.ItemCallback<PromotionData>() {
        override fun areItemsTheSame(oldItem: PromotionData, newItem: PromotionData): Boolean {
            // Rows are matched by promotion id, so an updated coupon with the same id is rebound
            // in place rather than removed and inserted.
            return oldItem.clientPromotionId == newItem.clientPromotionId
        }

        override fun areContentsTheSame(oldItem: PromotionData, newItem: PromotionData): Boolean {
            // Content equality uses PromotionData's equals, and when it reports a difference the
            // row is rebound.
            return oldItem == newItem
        }
    }
}
