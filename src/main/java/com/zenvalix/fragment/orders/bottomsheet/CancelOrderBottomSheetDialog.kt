/*
 * Bottom sheet that lets the user pick one cancellation reason from a list and save it. The
 * reasons and the save callback come in through the constructor. onViewCreated fills the title,
 * description and adapter from them. The save button hands the chosen reason and the typed text to
 * onClickSave, then closes the sheet. The adapter reports whether the OTHER reason is chosen,
 * which toggles otherReasonTextView, and both that report and each text edit re-check whether
 * saving is allowed.
 */
package com.zenvalix.fragment.orders.bottomsheet

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.view.isVisible

import com.zenvalix.databinding.NewDesignCancelOrderBottomSheetDialogBinding
import com.zenvalix.model.azaApi.CancellationReason
import com.zenvalix.model.azaApi.OrderResignationReason
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class CancelOrderBottomSheetDialog(
    private val orderResignationReason: OrderResignationReason? = null,
    private val onClickSave: (CancellationReason, String?) -> Unit = { _, _ -> },
) : BottomSheetDialogFragment() {

    // Assigned in onCreateView; reading it before then throws.
    private lateinit var binding: NewDesignCancelOrderBottomSheetDialogBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A sheet restored after a recreation has lost its reasons and callback. It closes, and the
        // order screen shows a new one from its state.
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = NewDesignCancelOrderBottomSheetDialogBinding.inflate(
            inflater, container, false
        )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The input stays visible whatever reason is chosen; only otherReasonTextView is toggled
        // by the adapter.
        binding.reasonInput.isVisible = true
        binding.reasonInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                setButtonState()
            }

            override fun afterTextChanged(s: Editable?) = Unit
        })
        val adapter = CancelOrderReasonAdapter {
            binding.otherReasonTextView.isVisible = it
            setButtonState()
        }
        adapter.setData(orderResignationReason?.reasons.orEmpty())
        orderResignationReason?.also {
            binding.title.text = it.title
            binding.description.text = it.description
        }
        binding.recyclerview.adapter = adapter
        binding.saveButton.setOnClickListener {
            val activeItem = adapter.getActiveItem()
            // With no reason chosen, the click does nothing and the sheet stays open.
            if (activeItem != null) {
                // Empty text becomes null so the view model falls back to the reason's own text;
                // typed text is sent even when the chosen reason is not OTHER.
                val otherReason = binding.reasonInput.text.toString().ifEmpty { null }
                onClickSave.invoke(activeItem, otherReason)
                this.dismiss()
            }
        }
        binding.closeButton.setOnClickListener {
            this.dismiss()
        }
    }

    // Example: with OTHER chosen and the field empty, the button is disabled, and typing one
    // character enables it. For any other reason, the final assignment always gives true, because
    // otherReasonTextView is hidden at that point.
    private fun setButtonState() {
        val saveButton = binding.saveButton
        // When the "other" reason field is shown, saving requires some text in it
        if (binding.otherReasonTextView.isVisible) {
            saveButton.isEnabled = !binding.reasonInput.text.isNullOrEmpty()
            return
        }
        saveButton.isEnabled = !binding.otherReasonTextView.isVisible
    }

    companion object {

        const val TAG = "CancelOrderBottomSheetDialog"
    }

}
