/*
 * Shows the app's main menu as a flat RecyclerView list, with two kinds of loyalty-programme card
 * alongside the plain menu rows. Assigning items flattens the menu and refreshes the list.
 * getItemViewType picks one of four view types from each item's name, flags, menuData and
 * isUserLogin, and onCreateViewHolder maps the type to a holder and layout. Each holder routes its
 * clicks through handleClickAction. Only the items setter refreshes, so menuData and isUserLogin
 * should be set before items.
 */
package com.zenvalix.adapter.home

import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.zenvalix.R
import com.zenvalix.fragment.checkout.applyToTextView
import com.zenvalix.fragment.product.viewHolder.BaseDataViewHolder
import com.zenvalix.model.azaApi.config.MainMenuData
import com.zenvalix.model.azaApi.config.MenuItem
import com.zenvalix.navigation.NavHelper
import com.zenvalix.util.ui.button.ButtonB2b
import com.zenvalix.util.ui.textview.TextViewB2b

import java.text.DecimalFormat

class MainMenuAdapter : RecyclerView.Adapter<BaseDataViewHolder<MenuItem>>() {

    /**
     * Supplies the loyalty blocks read by getItemViewType and by the two loyalty holders.
     */
    var menuData: MainMenuData? = null
    var isUserLogin: Boolean = false
    var items: List<MenuItem> = listOf()
        set(value) {
            // Stores the flattened list, not the list passed in, so positions match what getItems
            // produced.
            field = getItems(value)
            notifyDataSetChanged()
        }

    // Flattens the menu: every named item followed by its sub-items
    fun getItems(items: List<MenuItem>): List<MenuItem> {
        val list: MutableList<MenuItem> = mutableListOf()
        items.forEach {
            // A null or empty name drops the parent row but keeps its sub-items; e.g. [A(subs a1,
            // a2), B(name "", no subs)] becomes [A, a1, a2].
            if (it.name?.isEmpty() == false) {
                list.add(it)
            }
            it.subItems?.let { subItems -> list.addAll(subItems) }
        }
        return list
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseDataViewHolder<MenuItem> = when (viewType) {
        0 -> {
            // Type 1 falls through to the else branch and uses the sub-item layout.
            MainMenuAdapterViewHolder(parent, R.layout.item_menu)
        }
        2 -> {
            MyLoyalViewHolder(parent, R.layout.loyal_member_item)
        }
        3 -> {
            JoinLoyalViewHolder(parent, R.layout.not_member_item)
        }
        else -> {
            MainMenuAdapterViewHolder(parent, R.layout.subitem_menu)
        }

    }

    // 0 = main item, 1 = sub item, 2 = loyalty member, 3 = loyalty join offer
    override fun getItemViewType(position: Int): Int {
        // The loyalty entry is tested for motivationDetails first, so a logged-in user with both
        // blocks gets type 2. If neither block is present or the user is logged out, it falls
        // through to type 1 or 0.
        return if (position == 0 && items[position].name == "Strona główna") 0
        else if (items[position].name == "Renee Girls Club" && (menuData?.motivationDetails != null && isUserLogin)) 2
        else if (items[position].name == "Renee Girls Club" && (menuData?.rewardsProgram != null && isUserLogin)) 3
        else if (items[position].isMainItem.not()) 1
        else 0
    }

    override fun onBindViewHolder(holder: BaseDataViewHolder<MenuItem>, position: Int) {
        holder.bind(items[position])
    }

    fun handleClickAction(menuItem: MenuItem) {
        // An item without a uri does nothing when clicked.
        NavHelper.uri(menuItem.uri ?: return)
            .sendEvent()
    }

    override fun getItemCount() = items.size

    inner class MainMenuAdapterViewHolder(parent: ViewGroup, resId: Int) : BaseDataViewHolder<MenuItem>(parent, resId) {

        override fun bind(item: MenuItem?) {
            itemData = item
            title.text = item?.name
        }

        private val title = itemView.findViewById<TextViewB2b>(R.id.tv_menu_title)
        private var itemData: MenuItem? = null

        init {
            itemView.setOnClickListener { onClicked() }
        }

        private fun onClicked() {
            // && binds tighter than ||, so this reads as (non-null sub-item) or (the "Strona
            // główna" item); other main items ignore clicks.
            if (itemData != null && itemData?.isMainItem?.not() == true || itemData?.name == "Strona główna") {
                itemData?.let { item -> handleClickAction(item) }

            }
        }
    }

    inner class MyLoyalViewHolder(parent: ViewGroup, resId: Int) : BaseDataViewHolder<MenuItem>(parent, resId) {

        override fun bind(item: MenuItem?) {
            itemData = item
            val data = menuData?.motivationDetails
            title.text = item?.name
            val segmentId = data?.segmentId
            if (data != null && segmentId != null) {
                // Shows activePoints, falling back to myPoints when activePoints is null.
                points.text = (data.activePoints?.toString() ?: data.myPoints?.toString())
                segmentName.text= segmentId
                levelBadge.setImageDrawable(getBadgeDrawable(segmentId))
            }
            if (data?.motivationLabel != null) {
                infoRT.visibility = View.VISIBLE
                // Links in the label are handed to NavHelper.handleUnknownUrl.
                data.motivationLabel?.applyToTextView(infoRT){
                 it.url?.let { NavHelper.handleUnknownUrl(it) }
                }
            }
            // The listener is set on every bind, so it always uses the current itemData.
            itemView.setOnClickListener {
                handleClickAction(itemData!!)
            }
        }

        private val title = itemView.findViewById<TextViewB2b>(R.id.tv_menu_title)
        private val segmentName = itemView.findViewById<TextViewB2b>(R.id.segment_name)
        private val points = itemView.findViewById<TextViewB2b>(R.id.active_points)
        private val levelBadge = itemView.findViewById<ImageView>(R.id.level_icon)
        private var itemData: MenuItem? = null
        private val infoRT = itemView.findViewById<TextViewB2b>(R.id.info_rt)

        /**
         * Unrecognised segment names fall back to the same badge as the first case.
         */
        fun getBadgeDrawable(name: String): Drawable? {
            val context = itemView.context
            val badgeDrawableRes = when (name) {
                "Girl" -> R.drawable.ic_girl
                "Princess" -> R.drawable.ic_princess
                "Queen" -> R.drawable.ic_queen
                else -> R.drawable.ic_girl
            }
            return ContextCompat.getDrawable(context, badgeDrawableRes)
        }

    }

    inner class JoinLoyalViewHolder(parent: ViewGroup, resId: Int) : BaseDataViewHolder<MenuItem>(parent, resId) {

        override fun bind(item: MenuItem?) {
            itemData = item
            title.text = item?.name
            val data = menuData?.rewardsProgram
            if (data?.info != null) {
                data.info?.applyToTextView(descRT)
            }

            // Drops trailing zeros and keeps at most two decimals, e.g. 100.0 shows as "100" and
            // 2.5 as "2.5".
            val df = DecimalFormat("0.##")
            // Entries 0, 1 and 2 of segmentPoints fill the bronze, silver and gold slots in that
            // order.
            bronze.text = data?.segmentPoints?.get(0)?.let { "${df.format(it.points)} ${it.unit}" }
            silver.text = data?.segmentPoints?.get(1)?.let { "${df.format(it.points)} ${it.unit}" }
            gold.text = data?.segmentPoints?.get(2)?.let { "${df.format(it.points)} ${it.unit}" }
            bronzeName.text = data?.segmentPoints?.get(0)?.name
            silverName.text = data?.segmentPoints?.get(1)?.name
            goldName.text =data?.segmentPoints?.get(2)?.name
            // The join button and the title row both open the item's uri.
            joinLoyal.setOnClickListener {
                handleClickAction(itemData!!)
            }
            titleContainer.setOnClickListener {
                handleClickAction(itemData!!)
            }
        }


        fun getPiggyDrawable(name: String): Drawable? {
            val context = itemView.context
            val badgeDrawableRes = when (name) {
                "Bronze" -> R.drawable.ic_icon_bronze
                "Silver" -> R.drawable.ic_icon_silver
                "Gold" -> R.drawable.ic_icon_gold
                else -> R.drawable.ic_icon_bronze
            }
            return ContextCompat.getDrawable(context, badgeDrawableRes)
        }

        private val title = itemView.findViewById<TextViewB2b>(R.id.tv_menu_title)
        private var itemData: MenuItem? = null
        private val descRT = itemView.findViewById<TextViewB2b>(R.id.loyal_join_rt)
        private val titleContainer = itemView.findViewById<RelativeLayout>(R.id.title_container)
        private val bronze = itemView.findViewById<TextView>(R.id.bronze_value)
        private val silver = itemView.findViewById<TextView>(R.id.silver_value)
        private val gold = itemView.findViewById<TextView>(R.id.gold_value)
        private val bronzeName = itemView.findViewById<TextView>(R.id.bronze_name)
        private val silverName = itemView.findViewById<TextView>(R.id.silver_name)
        private val goldName = itemView.findViewById<TextView>(R.id.gold_name)

        private val joinLoyal = itemView.findViewById<ButtonB2b>(R.id.join_loyal)
    }

}
