/*
 * Provides the row holders for benefits and agreements, helpers that draw SuperRichText agreement
 * labels, and AgreementBornAdapter. AgreementBornAdapter shows a provider's agreements through a
 * BenefitsAndAgreementsAdapter. It reads the provider's collection on every count and bind, can
 * keep only the required items, and passes the list on when it has changed. It then adds its own
 * checkbox click to each bound row.
 */
package com.zenvalix.adapter

import android.app.Activity
import android.content.Context
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputLayout
import com.zenvalix.R
import com.zenvalix.fragment.checkout.applyToTextView
import com.zenvalix.model.LoyalAgreements
import com.zenvalix.model.LoyalData
import com.zenvalix.model.azaApi.config.AgreementItem
import com.zenvalix.model.azaApi.config.AgreementsSections
import com.zenvalix.model.azaApi.config.SuperRichText
import com.zenvalix.util.ui.checkbox.CheckBoxB2b
import com.zenvalix.util.ui.textview.TextViewB2b

/** A benefit row: one rich text. */
class BenefitViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context).inflate(R.layout.item_benefit, parent, false)
) {
    val textView: TextViewB2b = itemView.findViewById(R.id.text)
}

/** An agreement row (R.layout.agreement_loyal): checkbox, label, optional input with its error. */
class AgreementViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val container: View = itemView.findViewById(R.id.container)
    val cbAgreement: CheckBoxB2b = itemView.findViewById(R.id.cb_agreement)
    val tvAgreement: TextViewB2b = itemView.findViewById(R.id.tv_agreement)
    val inputContainer: View = itemView.findViewById(R.id.input_container)
    val hint: TextInputLayout = itemView.findViewById(R.id.hint)
    val input: EditText = itemView.findViewById(R.id.input)
    val tvError: TextView = itemView.findViewById(R.id.tv_error)
    var listener: TextWatcher? = null
}

fun SuperRichText.applyToView(textView: TextViewB2b) = listOf(this).applyToTextView(textView)

/** The agreement's label as rich text; its links go to the listener. */
fun TextViewB2b.buildAgreementRichText(agreement: AgreementItem, listener: (SuperRichText) -> Unit) {
    val builder = SpannableStringBuilder()
    // A null label gives an empty text; each label part appends its spans, and their links call
    // listener.
    agreement.label?.forEach { it.appendSpans(builder, listener) }
    if (agreement.isRequired) builder.append(" *")
    text = builder
    // Needed for the link spans to react to taps.
    movementMethod = LinkMovementMethod.getInstance()
}

/** Rows of strings, equal when their texts are. */
val DIFF_CALLBACK = object : DiffUtil.ItemCallback<String>() {
    // Identity and contents use the same test, so an edited text counts as one row removed and one
    // added.
    override fun areItemsTheSame(oldItem: String, newItem: String) = oldItem == newItem
    override fun areContentsTheSame(oldItem: String, newItem: String) = oldItem == newItem
}

/** What AgreementBornAdapter shows and where it is hosted. */
interface AgreementAdapterProvider {
    fun onUrlClicked()
    fun getSections(): List<AgreementsSections>
    fun getContext(): Context?
    fun getActivity(): Activity?
    fun getCollection(): List<AgreementItem>
}

/**
 * The agreements of the provider's collection, drawn as the loyalty agreement rows; afterValidate
 * shows the phone errors. onChecked gets the agreement and its new state.
 */
class AgreementBornAdapter(
    private val provider: AgreementAdapterProvider,
    private val onlyRequired: Boolean,
    private val onChecked: (AgreementItem, Boolean) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Every link tap in these rows goes to provider.onUrlClicked, whichever link it was.
     */
    private val rows = BenefitsAndAgreementsAdapter { provider.onUrlClicked() }

    var afterValidate: Boolean
        get() = rows.isAfterValidate
        set(value) { rows.isAfterValidate = value }

    private fun items(): List<AgreementItem> {
        // Example: three agreements with one required give three rows, or one row when
        // onlyRequired is true.
        val items = provider.getCollection().filter { !onlyRequired || it.isRequired }
        // The inner adapter gets new data only when the filtered list differs, so the repeated
        // count and bind calls do not rebuild it.
        if (rows.agreementList != items) rows.data = LoyalData(agreements = LoyalAgreements(items))
        return items
    }

    override fun getItemCount() = items().size

    /**
     * viewType is ignored: every holder gets the inner adapter's type for position 0, so all rows
     * share one layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = rows.onCreateViewHolder(parent, rows.getItemViewType(0))

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val agreement = items()[position]
        // The inner adapter binds the row first; the listener set after it replaces any checkbox
        // click the inner adapter set, and gives onChecked the state after the click.
        rows.onBindViewHolder(holder, position)
        (holder as AgreementViewHolder).cbAgreement.setOnClickListener { onChecked(agreement, holder.cbAgreement.isChecked) }
    }
}
