/*
 * Two RecyclerView row holders. Each inflates its own layout into the parent without attaching it
 * and finds its views once when constructed. After that, bind only sets text and colour from the
 * item the caller passes in, plus a flag for history rows.
 */
package com.zenvalix.adapter.viewHolder

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.zenvalix.R
import com.zenvalix.model.HistoryPoints
import com.zenvalix.model.azaApi.ChangeInfo

/** A row of the points history: date, description and points (green when active, grey otherwise). */
class PointsHistoryViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context).inflate(R.layout.item_points_history, parent, false)
) {
    private val date: TextView = itemView.findViewById(R.id.date)
    private val description: TextView = itemView.findViewById(R.id.description)
    private val points: TextView = itemView.findViewById(R.id.points)

    fun bind(item: HistoryPoints, activeMode: Boolean) {
        // Keeps only the text before the first space. Text with no space is shown whole.
        date.text = item.createdDate.substringBefore(' ')
        description.text = item.description
        // Only positive values get a plus sign: 5 shows as +5, while 0 and -3 show as 0 and -3.
        points.text = if (item.points > 0) "+${item.points}" else item.points.toString()
        // The colour depends on activeMode alone, not on the sign of the points.
        points.setTextColor(ContextCompat.getColor(itemView.context, if (activeMode) R.color.points_active else R.color.gray))
    }
}

/** The row marking when the programme's rules changed. */
class UpdateLoyalViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context).inflate(R.layout.item_update_loyal, parent, false)
) {
    private val text: TextView = itemView.findViewById(R.id.text)

    fun bind(changeInfo: ChangeInfo) {
        // Falls back to the date when the text is null.
        text.text = changeInfo.text ?: changeInfo.date
    }
}
