/*
 * Lists payment methods and keeps at most one of them selected, tracked by id and not by position.
 * A tap on an enabled row goes to onPaymentMethodClicked. When the tapped id differs from the
 * current one, it updates the selection, redraws the old and new rows and reports the PaymentType
 * to provider.onItemClicked. bind draws the selected enabled row with an orange border and its
 * promo, and other enabled rows with a gray border. Disabled rows get no click listener, show
 * overlays, and show an info icon that opens a Balloon tooltip. updateSelectedPaymentID is public,
 * so a selection can also be set from outside without calling the provider.
 */
package com.zenvalix.adapter.checkout

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.zenvalix.R
import com.zenvalix.adapter.base.NewBaseAdapter
import com.zenvalix.adapter.base.NewSimpleAdapterProvider
import com.zenvalix.databinding.PaymentMethodItemBinding
import com.zenvalix.fragment.checkout.applyToTextView
import com.zenvalix.model.azaApi.checkout.PaymentType
import com.zenvalix.utils.view.hide
import com.zenvalix.utils.view.mapToVisible
import com.zenvalix.utils.view.show
import com.skydoves.balloon.ArrowOrientation
import com.skydoves.balloon.Balloon
import com.skydoves.balloon.BalloonAnimation
import com.skydoves.balloon.BalloonSizeSpec
import com.skydoves.balloon.showAlignLeft
import java.util.Objects

class PaymentAdapter(provider: NewSimpleAdapterProvider<PaymentType>) :
    NewBaseAdapter<PaymentAdapter.PaymentViewHolder, NewSimpleAdapterProvider<PaymentType>>(
        provider
    ) {

    /**
     * Null means nothing is chosen yet; row positions are looked up from this id each time they
     * are needed.
     */
    private var selectedPaymentID: Int? = null
    /**
     * Written by every bind before that bind builds its Balloon, so each tooltip receives the text
     * of its own row's method at build time.
     */
    var disableInfoText: String = ""

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PaymentViewHolder {
        val binding = PaymentMethodItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        // The method reference lets each holder report taps back to the adapter, which owns the
        // selection.
        return PaymentViewHolder(binding, ::onPaymentMethodClicked)
    }

    private fun onPaymentMethodClicked(clickedPayment: PaymentType) {
        // Tapping the already selected method does nothing: no redraw and no provider callback.
        if (selectedPaymentID == null || selectedPaymentID != clickedPayment.id) {
            updateSelectedPaymentID(clickedPayment.id)
            provider.onItemClicked(clickedPayment)
        }
    }

    override fun onBindViewHolder(holder: PaymentViewHolder, position: Int) {
        val item = provider.getItem(position)
        // A null item skips binding. isSelected is true only when a selection exists and the ids
        // match; with selectedPaymentID 4, an item with id 4 gets true, and every item gets false
        // while the selection is null.
        item?.let {
            holder.bind(it, selectedPaymentID?.let { id -> item.id == id } ?: false)
        }
    }

    /**
     * Updates the currently active(choosed) payment method id.
     * Necessary to properly mark as choosed element.
     *
     * @param newSelectedPaymentId - id of currently active(choosed) payment method
     */
    fun updateSelectedPaymentID(newSelectedPaymentId: Int) {
        if (selectedPaymentID == null || newSelectedPaymentId != selectedPaymentID) {
            // The old position is read before the id is overwritten. Example: id 7 selected at
            // index 2, then id 9 at index 0 chosen: rows 2 and 0 are rebound, row 2 as gray and
            // row 0 as orange. An id that is not in the list gives no position and no redraw.
            val oldPosition = selectedPaymentID?.let { getItemIndex(it) }
            val newPosition = getItemIndex(newSelectedPaymentId)
            selectedPaymentID = newSelectedPaymentId
            oldPosition?.apply { notifyItemChanged(this) }
            newPosition?.apply { notifyItemChanged(this) }
        }
    }

    /**
     * Gives index of given object id of [PaymentType] in [provider] collection
     *
     * @param id - id of [PaymentType] object to locate
     */
    fun getItemIndex(id: Int): Int? {
        // indexOfFirst yields -1 when no id matches, and a null collection yields null; both
        // become null here.
        val index = provider.collection?.indexOfFirst { it.id == id }
        if (index != null && index >= 0) return index
        return null
    }

    override fun getItemCount(): Int {
        // A null collection counts as zero rows.
        return provider.collection?.size?: 0
    }

    inner class PaymentViewHolder(
        private val binding: PaymentMethodItemBinding, private val onPaymentClicked: (item : PaymentType) -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(paymentMethod: PaymentType, isSelected: Boolean) {
            disableInfoText =
                paymentMethod.toolTipDisableInfo ?: itemView.context.getString(R.string.disable_payment_info)

            // Newline characters are removed from the displayed name.
            binding.tvPaymentMethodName.text = paymentMethod.name.replace("\n","")
            binding.iconImage.setImageDrawable(
                ContextCompat.getDrawable(
                    Objects.requireNonNull(provider.context),
                    paymentMethod.ico()
                )
            )

            if (paymentMethod.isEnabled) {
                // The item is read at click time from bindingAdapterPosition, not from the bound
                // paymentMethod, so the tap reports whatever item is at that position then; a null
                // item ignores the tap.
                itemView.setOnClickListener {
                    provider.getItem(bindingAdapterPosition)?.let { item ->
                        onPaymentClicked.invoke(item)
                    }
                }
                // The enabled branch hides the overlays that the disabled branch shows, so a
                // recycled row does not keep them.
                binding.disableShadow.hide()
                binding.disableInformation.hide()
                binding.infoImgShadow.hide()
                paymentMethod.description?.let {
                    it.applyToTextView(
                        binding.tvDescription
                    )
                }
                // The description is visible only when the method has one.
                binding.tvDescription.visibility =
                    (paymentMethod.description != null).mapToVisible()

                if (isSelected) {
                    // Promo is visible only on the selected row, and only when
                    // promotionDescription is set.
                    binding.promo.visibility =
                        if (paymentMethod.promotionDescription != null) View.VISIBLE else View.GONE
                    itemView.background = ContextCompat.getDrawable(
                        Objects.requireNonNull(provider.context),
                        R.drawable.bordered_button_background_orange
                    )
                } else {

                    itemView.background = ContextCompat.getDrawable(
                        Objects.requireNonNull(provider.context),
                        R.drawable.bordered_button_background_gray
                    )
                    binding.promo.visibility = View.GONE
                }
            } else {
                // A disabled method cannot be picked, whatever the row showed before.
                itemView.setOnClickListener(null)
                // A new Balloon is built on every bind of a disabled row. The lifecycle owner
                // makes Balloon dismiss it when that lifecycle ends.
                val balloon = Balloon.Builder(itemView.context).apply {
                    setArrowSize(10)
                    setWidthRatio(0.6f)
                    // BalloonSizeSpec.WRAP is Balloon's wrap-content size, so the height follows
                    // the text. The width is 60% of the screen.
                    setHeight(BalloonSizeSpec.WRAP)
                    setArrowPosition(0.5f)
                    // The arrow sits on the end side, facing the icon, since the balloon is shown
                    // to the icon's left.
                    setArrowOrientation(ArrowOrientation.END)
                    setCornerRadius(4.0f)
                    setMarginBottom(4)
                    setTextSize(13.0f)
                    setPadding(6)
                    setText(disableInfoText)
                    setTextColorResource(R.color.white)
                    // The disable text is parsed as HTML, so it may carry markup.
                    setTextIsHtml(true)
                    setBackgroundColorResource(R.color.colorPrimary)
                    setDismissWhenTouchOutside(true)
                    setDismissWhenClicked(true)
                    setBalloonAnimation(BalloonAnimation.FADE)
                    setLifecycleOwner(lifecycleOwner)
                }.build()
                // Tapping the info icon shows the tooltip aligned to its left.
                binding.infoImgShadow.setOnClickListener {
                    binding.infoImgShadow.showAlignLeft(balloon)
                }
                // The overlays are shown and the description hidden; the enabled branch reverses
                // this on the next bind.
                binding.disableInformation.show()
                binding.disableShadow.show()
                binding.infoImgShadow.show()
                binding.tvDescription.hide()
            }
        }
    }

}
