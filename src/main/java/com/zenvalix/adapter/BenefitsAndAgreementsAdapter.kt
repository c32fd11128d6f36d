/*
 * Shows a loyalty screen as one list: the benefits from data first, then, unless onlyBenefit is
 * set, the reward-program agreements, each with a checkbox and an optional text or phone field.
 * Setting data or onlyBenefit redraws the whole list. Binding writes the user's choices and input
 * straight back into the AgreementItem objects, so they survive scrolling and can be read through
 * agreementList. isAfterValidate only affects the phone error, and only from the next bind.
 */
package com.zenvalix.adapter

import android.text.InputFilter
import android.text.InputType
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.widget.doAfterTextChanged
import androidx.recyclerview.widget.RecyclerView
import com.zenvalix.R
import com.zenvalix.model.LoyalData
import com.zenvalix.model.azaApi.config.AgreementItem
import com.zenvalix.model.azaApi.config.SuperRichText
import com.zenvalix.util.EXACT_PHONE_LENGTH
import com.zenvalix.utils.ifNull
import com.zenvalix.utils.isNotEmptyOrNull
import com.zenvalix.utils.view.hide
import com.zenvalix.utils.view.mapToVisible

class BenefitsAndAgreementsAdapter(val listener: (SuperRichText) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var BENEFIT_TYPE = 0
    private val AGREEMENT_TYPE = 1
    var agreementList: List<AgreementItem>? = null
        private set
    var isAfterValidate: Boolean = false
    var data: LoyalData? = null
        set(value) {
            field = value
            // A null data or missing agreements gives an empty list, so counts and lookups see
            // zero agreements instead of null.
            agreementList = value?.agreements?.rewardsProgram ?: mutableListOf()
            notifyDataSetChanged()
        }
    var onlyBenefit: Boolean = false
    set(value) {
        field = value
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        BENEFIT_TYPE -> BenefitViewHolder(parent)
        AGREEMENT_TYPE -> AgreementViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.agreement_loyal, parent, false))
        else -> throw IllegalArgumentException()
    }

    /**
     * With 3 benefits and 2 agreements this is 5; with onlyBenefit set it is 3, so the agreement
     * rows are cut off the end.
     */
    override fun getItemCount() = (data?.benefits?.size ?: 0) + (if (onlyBenefit) 0 else agreementList?.size ?: 0)

    override fun getItemViewType(position: Int): Int {
        val sizeBenefits = data?.benefits?.size ?: 0

        return if (position >= sizeBenefits) {
            AGREEMENT_TYPE
        } else BENEFIT_TYPE

    }

    private fun getAgreementItem(position: Int): AgreementItem? {
        if (getItemViewType(position) == AGREEMENT_TYPE) {
            val sizeBenefits = data?.benefits?.size ?: 0
            // Agreement positions are offset by the benefit count: with 3 benefits, position 4
            // maps to agreement index 1.
            return agreementList?.get(position - sizeBenefits)
        }
        return null
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is BenefitViewHolder) {
            data?.benefits?.let { benefits -> benefits[position]?.applyToView(holder.textView) }
        } else if (holder is AgreementViewHolder) {

            val agreement = getAgreementItem(position)!!
            with(holder) {
                // Detach the old checkbox and text listeners before resetting state, or restoring
                // values on a recycled row would write them into the agreement it showed before.
                cbAgreement.setOnCheckedChangeListener(null)
                input.removeTextChangedListener(listener)
                input.setText("")
                // The phone error shows again only where the phone branch below finds it.
                tvError.hide()
                if (agreement.isErrorSet) {
                    cbAgreement.setHasError(true)
                } else {
                    cbAgreement.setHasError(false)
                }

                cbAgreement.isChecked = agreement.isUserAccepted

                agreement.input?.let { input ->
                    val cond = input.isVisibleChecked && cbAgreement.isChecked
                    // The field shows when the input is always visible, or when it shows only on
                    // acceptance and the box is checked.
                    inputContainer.visibility = (cond || input.isVisible).mapToVisible()

                    if (input.isPhone) {
                        hint.hint = holder.itemView.context?.getString(R.string.phone_hint_o)
                        this.input.inputType = InputType.TYPE_CLASS_PHONE
                        this.input.filters = arrayOf(InputFilter.LengthFilter(EXACT_PHONE_LENGTH))
                        // The error shows only after validation, for a checked agreement whose
                        // non-empty value is not exactly EXACT_PHONE_LENGTH long.
                        tvError.visibility =
                            (isAfterValidate && cbAgreement.isChecked && isNotEmptyOrNull(agreement.input?.value) && agreement.input?.value?.length != EXACT_PHONE_LENGTH).mapToVisible()
                    } else {
                        hint.hint = holder.itemView.context?.getString(R.string.type_value)
                        this.input.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
                        // A row recycled from a phone agreement loses its 9-character limit.
                        this.input.filters = arrayOf()
                    }

                    this.input.setText(agreement.input?.value ?: "")
                    // The watcher is kept in the holder's listener so the next bind can remove it,
                    // and it is added after setText so restoring the value writes nothing back.
                    listener = this.input.doAfterTextChanged { text -> agreement.input?.value = text?.toString() }
                }.ifNull {

                    holder.inputContainer.hide()
                }

                // The adapter's callback is named explicitly because inside with(holder) the bare
                // name listener means the holder's text watcher.
                tvAgreement.buildAgreementRichText(agreement, this@BenefitsAndAgreementsAdapter.listener)
                // Checking the box stores acceptance on the item and shows or hides the field by
                // the same rule as the bind above.
                cbAgreement.setOnCheckedChangeListener { _, isChecked ->

                    agreement.isUserAccepted = isChecked

                    agreement.input?.let { input ->
                        val cond = isChecked && input.isVisibleChecked
                        holder.inputContainer.visibility = (cond || input.isVisible).mapToVisible()
                    }

                }

                container.setOnClickListener {
                    // A click anywhere on the row toggles the checkbox, which fires the checked
                    // listener above.
                    holder.cbAgreement.performClick()
                }

                tvAgreement.setOnClickListener(null)
            }
        }
    }

}
