/*
 * Lists cookie consent agreements, one checkbox each, and keeps the shared AgreementCookie objects
 * in step with the user's choices. The row keyed "cookie_technical" is greyed and made
 * non-clickable. The "cookie_all" row sets every non-technical row, itself included. Any other row
 * recomputes "cookie_all" from the rest.
 */
package com.zenvalix.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.zenvalix.R
import com.zenvalix.databinding.ItemCookieAgreementBinding
import com.zenvalix.fragment.checkout.applyToTextView
import com.zenvalix.model.azaApi.config.AgreementCookie
import com.zenvalix.utils.view.hide
import com.zenvalix.utils.view.show

class CookieAgreementAdapter(val agreements: List<AgreementCookie>) : RecyclerView.Adapter<CookieAgreementAdapter.ViewHolder>() {

    class ViewHolder(val binding: ItemCookieAgreementBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemCookieAgreementBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = agreements[position]
        val binding = holder.binding

        binding.title.text = item.label
        item.description?.let {
            applyToTextView(it, binding.desc)
            binding.desc.show()
        } ?: binding.desc.hide()

        // Poprawnie zresetowany stan checked
        binding.cbAgreement.isChecked = item.isChecked

        if (item.key == "cookie_technical") {
            binding.title.setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.textVeryLightGrey))
            // The greyed title and non-clickable box mark the technical cookies as fixed, and
            // select-all skips them too.
            binding.cbAgreement.setOnCheckedChangeListener(null)
            binding.cbAgreement.isClickable = false
        } else {
            binding.title.setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.text_primary))
            binding.cbAgreement.isClickable = true
            binding.cbAgreement.setOnClickListener {
                // The click arrives after the checkbox has toggled, so isChecked is already the
                // new state.
                val isChecked = binding.cbAgreement.isChecked

                if (item.key == "cookie_all") {
                    agreements.forEach {
                        if (it.key != "cookie_technical") {
                            it.isChecked = isChecked
                        }
                    }
                    // Every optional row may have changed, so the whole list is redrawn.
                    notifyDataSetChanged()
                } else {
                    item.isChecked = isChecked
                    updateCookieAllState()
                }
            }
        }
    }

    private fun updateCookieAllState() {
        // Select-all becomes checked only when every optional row is; with no optional rows at
        // all, all() returns true.
        val allChecked = agreements
            .filter { it.key != "cookie_all" && it.key != "cookie_technical" }
            .all { it.isChecked }

        val cookieAllIndex = agreements.indexOfFirst { it.key == "cookie_all" }
        agreements[cookieAllIndex].isChecked = allChecked
        // Only the select-all row is redrawn, since the clicked row already shows its new state.
        notifyItemChanged(cookieAllIndex)
    }

    override fun getItemCount(): Int = agreements.size
}
