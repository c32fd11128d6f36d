/*
 * Shows a list of point-history entries and, in active mode with change info set, inserts one
 * extra change-info row before the first entry created before the change date. The contentList and
 * activeMode setters recompute that row's position and redraw the whole list. getItemViewType and
 * onBindViewHolder then read the stored position to choose the row type and to map adapter
 * positions back to list indices.
 */
package com.zenvalix.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zenvalix.adapter.viewHolder.PointsHistoryViewHolder
import com.zenvalix.adapter.viewHolder.UpdateLoyalViewHolder
import com.zenvalix.model.HistoryPoints
import com.zenvalix.model.azaApi.ChangeInfo
import java.text.SimpleDateFormat
import java.util.Locale

class PointsHistoryAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        private const val TYPE_CHANGE_INFO = 0
        private const val TYPE_HISTORY_POINTS = 1
    }

    /**
     * Setting this list or the mode recomputes where the change-info row goes, so changeInfo must
     * already be set by then; assigning changeInfo later doesn't move the row.
     */
    var contentList = listOf<HistoryPoints>()
        set(value) {
            field = value
            calculatePositionForChangeInfo()
            notifyDataSetChanged()
        }

    var changeInfo: ChangeInfo? = null

    var activeMode: Boolean = true
        set(value) {
            val changed = value != field
            field = value
            if (changed) {
                // The change-info row comes or goes with the mode, so the row count changes too.
                calculatePositionForChangeInfo()
                notifyDataSetChanged()
            }
        }

    /**
     * Adapter position of the change-info row, or null when no such row is placed; only
     * calculatePositionForChangeInfo changes it.
     */
    private var positionForChangeInfo: Int? = null

    /**
     * Assigning activeMode runs its setter, which already recomputes and redraws on a change; this
     * then also reports every row as changed.
     */
    fun setMode(activeMode: Boolean) {
        val changed = this.activeMode != activeMode
        this.activeMode = activeMode
        if (changed) {
            notifyItemRangeChanged(0, itemCount)
        }
    }

    private fun calculatePositionForChangeInfo() {
        positionForChangeInfo = null
        if (activeMode) {
            // The row goes before the first entry older than the change date, or after all entries
            // if none is. Example: with three entries where only the third is older, the position
            // is 2; with none older, it is 3.
            changeInfo?.date?.also { changeDate ->
                val changeDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                val changeD = changeDateFormat.parse(changeDate)
                val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                positionForChangeInfo = contentList
                    .indexOfFirst { sdf.parse(it.createdDate)?.before(changeD) == true }
                    .let { if (it == -1) contentList.size else it }
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        return when {
            positionForChangeInfo == null || position != positionForChangeInfo -> TYPE_HISTORY_POINTS
            else -> TYPE_CHANGE_INFO
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_CHANGE_INFO -> UpdateLoyalViewHolder(parent)
            else -> PointsHistoryViewHolder(parent)
        }
    }

    /**
     * The extra row is counted whenever change info is set in active mode, even when the position
     * calculation found no date.
     */
    override fun getItemCount() = contentList.size + (if (activeMode && changeInfo != null) 1 else 0)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder.itemViewType) {
            TYPE_CHANGE_INFO -> {
                (holder as UpdateLoyalViewHolder).bind(changeInfo!!)
            }
            TYPE_HISTORY_POINTS -> {
                // Entries after the change-info row sit one slot later. Example: with the row at
                // 2, position 3 maps to index 2, while position 1 stays 1.
                val realPosition = position.let {
                    positionForChangeInfo?.let { posInfo ->
                        if (posInfo < it) it - 1 else it
                    } ?: it
                }
                (holder as PointsHistoryViewHolder).bind(contentList[realPosition], activeMode)
            }
        }
    }

}
