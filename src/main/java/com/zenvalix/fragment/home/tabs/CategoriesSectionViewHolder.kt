/*
 * One row in the category section list: it shows a label, marks selection with a background color,
 * and reports clicks to the callback as an adapter position.
 */
package com.zenvalix.fragment.home.tabs

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.zenvalix.R
import com.zenvalix.util.ui.textview.TextViewB2b

class CategoriesSectionViewHolder(parent: ViewGroup,
                             onClick: (position: Int) -> Unit) :
        RecyclerView.ViewHolder(LayoutInflater
                .from(parent.context)
                .inflate(R.layout.item_categories_sections, parent, false)) {

    val textview: TextViewB2b = itemView.findViewById(R.id.text)
    /**
     * The highlight color is looked up once per holder rather than on every bind.
     */
    val selectedColor = ContextCompat.getColor(parent.context, R.color.gray_header_background)

    init {
        // adapterPosition is read at click time; if it is -1, the adapter's selectedItem setter
        // ignores it as out of range.
        textview.setOnClickListener { onClick(adapterPosition) }
    }

    fun bind(label: String, isSelected: Boolean) {
        textview.text = label
        // Both branches set a color, so a recycled holder never keeps an earlier highlight.
        if (isSelected) itemView.setBackgroundColor(selectedColor)
        else itemView.setBackgroundColor(Color.WHITE)
    }
}
