/*
 * Two extension functions render a list of SuperRichText into a TextViewB2b by letting each item
 * append its spans, in list order, to one SpannableStringBuilder; the second overload also hands
 * each item a replaceOld/replaceNew pair. ResultFragment shows the checkout outcome from its
 * arguments, the success flag and order id, and reads the cart items and summary from the
 * CheckoutViewModel shared with the activity. Its button posts ReturnToApp with the same success
 * flag. Build it through newInstance, because onCreateView calls requireArguments.
 */
package com.zenvalix.fragment.checkout

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.zenvalix.R
import com.zenvalix.activity.CheckoutEvent
import com.zenvalix.adapter.base.BaseAdapterProvider
import com.zenvalix.adapter.checkout.CheckoutCartBornAdapter
import com.zenvalix.databinding.FragmentPaymentResultBinding
import com.zenvalix.fragment.base.ToolbarChildFragment
import com.zenvalix.model.azaApi.cart.CartItem
import com.zenvalix.model.azaApi.config.SuperRichText
import com.zenvalix.util.ui.textview.TextViewB2b
import com.zenvalix.utils.view.hide
import org.koin.androidx.viewmodel.ext.android.activityViewModel

/**
 * A null view makes this a no-op; otherwise the listener goes to every item so its clickable spans
 * can call back.
 */
fun List<SuperRichText>.applyToTextView(
        textViewB2b: TextViewB2b?,
        listener: ((SuperRichText) -> Unit)? = null) {
    if (textViewB2b == null) return

    val stringBuilder = SpannableStringBuilder()

    forEach { it.appendSpans(stringBuilder, listener) }

    textViewB2b.text = stringBuilder
    // Without LinkMovementMethod, clickable spans in the text would not react to taps.
    textViewB2b.movementMethod = LinkMovementMethod.getInstance();
}

/**
 * Same as the overload above, except that every item's appendSpans also receives the replaceOld
 * and replaceNew strings.
 */
fun List<SuperRichText>.applyToTextView(
        textViewB2b: TextViewB2b?,
        replaceOld: String, replaceNew: String,
        listener: ((SuperRichText) -> Unit)? = null) {
    if (textViewB2b == null) return

    val stringBuilder = SpannableStringBuilder()

    forEach { it.appendSpans(stringBuilder, listener, replaceOld, replaceNew) }

    textViewB2b.text = stringBuilder
    textViewB2b.movementMethod = LinkMovementMethod.getInstance();
}

/** The end of the checkout: the order's result, its products and summary; the button returns to the app with the result. */
class ResultFragment : ToolbarChildFragment() {
    /**
     * Scoped to the activity, so checkout and summary values set on earlier checkout screens are
     * visible here.
     */
    private val viewModel: CheckoutViewModel by activityViewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentPaymentResultBinding.inflate(inflater, container, false)
        // A missing IS_SUCCESS key reads as false, which selects the error icon and texts.
        val isSuccess = requireArguments().getBoolean(IS_SUCCESS)
        val orderId = requireArguments().getString(ORDER_ID)
        binding.progress.hide()
        binding.transactionStatusIcon.setImageResource(if (isSuccess) R.drawable.ic_result_success else R.drawable.ic_result_error)
        binding.transactionStatusTitle.setText(if (isSuccess) R.string.result_success_title else R.string.result_error_title)
        binding.transactionStatusDescription.setText(if (isSuccess) R.string.result_success_description else R.string.result_error_description)
        binding.statusFirstPart.text = getString(R.string.result_order_number)
        binding.statusLastPart.text = orderId
        // Read once when the view is created and not observed; if checkout has no value, the count
        // shows 0 and the list stays empty.
        val items = viewModel.checkout.value?.items.orEmpty()
        binding.tvOrderedProductsCount.text = getString(R.string.result_products_count, items.size)
        binding.productsRecycler.layoutManager = LinearLayoutManager(requireContext())
        binding.productsRecycler.adapter = CheckoutCartBornAdapter(true, object : BaseAdapterProvider<CartItem>() {
            override fun getContext() = requireContext()
            override fun getCollection() = items
        })
        binding.promoInfo.layoutManager = LinearLayoutManager(requireContext())
        binding.promoInfo.adapter = PromoInfoAdapter(requireContext(), viewModel.summary.value.orEmpty())
        binding.btnAction.setText(R.string.result_back_to_shop)
        // Passes isSuccess so the activity receiving the event knows the outcome.
        binding.btnAction.setOnClickListener { viewModel.postFragmentEvent(CheckoutEvent.ReturnToApp(isSuccess)) }
        return binding.root
    }

    companion object {
        const val IS_SUCCESS = "is_success"
        const val ORDER_ID = "order_id"

        /**
         * orderId may be null, and a TextView shows null text as empty.
         */
        fun newInstance(isSuccess: Boolean, orderId: String?) = ResultFragment().apply {
            arguments = Bundle().apply {
                putBoolean(IS_SUCCESS, isSuccess)
                putString(ORDER_ID, orderId)
            }
        }
    }
}
