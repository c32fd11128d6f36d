/*
 * Implements a toolbar built on RelativeLayout that inflates its own layout, sends child clicks to
 * one ToolbarAction, and switches its left icon between a menu and a back arrow by animating one
 * DrawerArrowDrawable. A ToolbarBuilder gathers the listener, title, flags and item models, and
 * its build call hands it to bind. bind stores the builder as lastBuilder, shows the requested
 * items and installs the drawable that the animators drive. Later changes arrive through
 * updateView or the single setters. Most of these post their work to the view's queue, but the
 * arrow switch runs at once, so posted changes land after it.
 */
package com.zenvalix.view.toolbar

import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.graphics.Paint
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.graphics.drawable.DrawerArrowDrawable
import androidx.core.content.ContextCompat
import androidx.core.text.PrecomputedTextCompat
import androidx.core.widget.TextViewCompat

import com.zenvalix.R
import com.zenvalix.activity.main.ToolbarViewModel
import com.zenvalix.manager.EnvironmentHelper
import com.zenvalix.model.toolbar.ToolbarItem
import com.zenvalix.model.toolbar.ToolbarItemType
import com.zenvalix.util.ui.textview.TextViewB2b

import timber.log.Timber

open class ToolbarView : RelativeLayout {

    private lateinit var homeArrow: ImageView
    private lateinit var filtersItem: ToolbarItemView
    private lateinit var wishListItem: ToolbarItemView
    private lateinit var cartItem: ToolbarItemView
    private lateinit var chatMini: ToolbarItemView
    private lateinit var chatClose: ToolbarItemView
    private lateinit var homeButton: ImageView
    lateinit var titleTextView: TextView
    private lateinit var extraButton: TextViewB2b
    /**
     * Stays null until bind runs; showTitleArrow treats null the same as genderSelection being
     * false and hides the arrow.
     */
    private var environmentHelper: EnvironmentHelper? = null
    /**
     * Set only by bind. Every click handler calls it with ?., so clicks before bind do nothing.
     */
    private var listener: ToolbarAction? = null
    /**
     * Written only inside setTitle's posted block; bind writes titleTextView directly and leaves
     * this field alone.
     */
    private var title: CharSequence? = null
    /**
     * setButtonsVisible reads this to decide which items may appear. While it is null, every item
     * and both chat buttons stay hidden and homeArrow stays visible.
     */
    private var lastBuilder: ToolbarBuilder? = null

    /**
     * Progress 0 draws the menu icon and 1 draws the back arrow. repeatCount keeps its default of
     * zero, so the animation runs once despite RESTART. bind attaches the update listener.
     */
    private val openAnim = ValueAnimator().apply {
        duration = 200
        setFloatValues(0f, 1f)
        repeatMode = ValueAnimator.RESTART
        interpolator = DecelerateInterpolator()
    }
    /**
     * Always runs the full range from 1 down to 0. showMenuAnimation starts it only when progress
     * is not already 0.
     */
    private val closeAnim = ValueAnimator().apply {
        duration = 200
        setFloatValues(1f, 0f)
        repeatMode = ValueAnimator.RESTART
        interpolator = DecelerateInterpolator()
    }

    /**
     * Every constructor calls initView, so the lateinit children exist and their listeners are
     * attached before any other method can use them.
     */
    constructor(context: Context?) : super(context) {
        initView()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        initView()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initView()
    }

    /**
     * Reads the TextView's current metrics params and uses them to precompute the layout, so the
     * params match the view they are set on.
     */
    fun TextView.setPrecomputedText(text: CharSequence) {
        val params = TextViewCompat.getTextMetricsParams(this)
        TextViewCompat.setPrecomputedText(this, PrecomputedTextCompat.create(text, params))
    }

    private fun initView() {
        // Attaches the layout's children to this view, which lets the findViewById calls below
        // resolve them.
        inflate(context, R.layout.toolbar_view, this)
        homeArrow = findViewById(R.id.drawer_arrow)
        homeButton = findViewById(R.id.home_button)
        filtersItem = findViewById(R.id.filters_item)
        wishListItem = findViewById(R.id.wishlist_item)
        cartItem = findViewById(R.id.cart_item)
        chatMini = findViewById(R.id.chat_mini)
        chatClose = findViewById(R.id.chat_close)

        titleTextView = findViewById(R.id.title)
        extraButton = findViewById(R.id.extraButton)
        extraButton.apply {
            // Adds underlining on top of the existing paint flags instead of replacing them.
            paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
        }

        // The listener field is read at click time, so a later bind's listener takes over without
        // rewiring these handlers.
        wishListItem.setOnClickListener {
            listener?.onItemClicked(ToolbarItemType.WISHLIST)
        }

        cartItem.setOnClickListener {
            listener?.onItemClicked(ToolbarItemType.CART)
        }

        filtersItem.setOnClickListener {
            listener?.onItemClicked(ToolbarItemType.FILTERS)
        }

        homeButton.setOnClickListener {
            listener?.onHomeClicked()
        }

        chatMini.setOnClickListener {
            listener?.onItemClicked(ToolbarItemType.CHAT_MINI)
        }

        chatClose.setOnClickListener {
            listener?.onItemClicked(ToolbarItemType.CHAT_CLOSE)
        }

        // Long titles use marquee truncation limited to one repeat instead of ending in an
        // ellipsis.
        titleTextView.ellipsize = TextUtils.TruncateAt.MARQUEE
        titleTextView.marqueeRepeatLimit = 1
    }

    /**
     * Applies a builder's configuration. It replaces the listener, the drawable and the animator
     * listeners, but it only switches items on; hiding them is left to setNoButtons and
     * setButtonsVisible.
     */
    fun bind(builder: ToolbarBuilder, environmentHelper: EnvironmentHelper): ActionBarDrawerToggle? {
        Timber.d("BIND!!!")
        this.environmentHelper = environmentHelper
        this.lastBuilder = builder
        listener = builder.getListener()
        builder.title?.let {
            // A null or empty title leaves the text from the layout or an earlier call unchanged.
            if (!it.isEmpty()) {
                titleTextView.setText(it)
            }
        }
        // genderSelection is read once here. The title click listener is attached only in this
        // branch, and the else branch does not remove one left by an earlier bind.
        if (environmentHelper.genderSelection) {
            showTitleArrow()
            titleTextView.setOnClickListener{
                // The gender menu is only available while the title shows its arrow
                if (titleTextView.compoundDrawables.filterNotNull().isNullOrEmpty()) return@setOnClickListener
                listener?.onToggleGenderMenu(titleTextView)
            }
        } else {
            hideTitleArrow()
        }

        if (builder.isWishlist()) {
            wishListItem.visibility = View.VISIBLE
            // isWishlist is true only when wishlistItem is non-null, so the !! cannot fail here;
            // the same holds for the cart and filters blocks.
            wishListItem.bind(builder.wishlistItem!!)
        }

        if (builder.isCart()) {
            cartItem.visibility = View.VISIBLE
            cartItem.bind(builder.cartItem!!)
        }

        if (builder.isFilters()) {
            filtersItem.visibility = View.VISIBLE
            filtersItem.bind(builder.filtersItem!!)
        }

        if (builder.isHomeButtonVisible()) {
            homeButton.visibility = View.VISIBLE
        }

        // The chat buttons only change visibility here; their item models are bound in
        // setButtonsVisible.
        if (builder.isChatMini()) {
            chatMini.visibility = View.VISIBLE
        }

        if (builder.isChatClose()) {
            chatClose.visibility = View.VISIBLE
        }

        // Each bind creates a new drawable from the activity context, so the arrow starts at
        // progress 0 before the animation below.
        val drawerArrowDrawable = DrawerArrowDrawable(builder.activity)

        homeArrow.setImageDrawable(drawerArrowDrawable)
        homeArrow.setOnClickListener {
            val arrowDrawable = homeArrow.drawable as DrawerArrowDrawable
            // Only a progress of exactly 0 counts as the menu. Any other value, even 0.3 partway
            // through closeAnim, triggers onBackClicked.
            if (arrowDrawable.progress == 0f) {
                listener?.onDrawerToggle()
            } else {
                listener?.onBackClicked()
            }
        }
        // Both animators drive the same drawable that homeArrow shows, so progress and the click
        // check above stay in step. A new bind replaces the previous bind's listeners.
        openAnim.apply {
            removeAllUpdateListeners()
            addUpdateListener {
                drawerArrowDrawable.progress = it.animatedValue as Float
            }
        }
        closeAnim.apply {
            removeAllUpdateListeners()
            addUpdateListener {
                drawerArrowDrawable.progress = it.animatedValue as Float
            }
        }

        when {
            // runOnUiThread runs the block at once when called on the UI thread and queues it
            // otherwise. activity must be set before build, or the !! throws.
            builder.isBackButtonVisible() -> builder.activity!!.runOnUiThread { showArrowAnim() }
            else -> builder.activity!!.runOnUiThread { showMenuAnimation() }
        }
        // Every path returns null, so callers never get an ActionBarDrawerToggle from build.
        return null
    }

    fun showMenuAnimation() {
        val drawable = homeArrow.drawable as DrawerArrowDrawable

        Timber.d("Show menu: ${drawable.progress}")

        // Skipping the start when progress is already 0 means repeated calls, such as from
        // updateView, do not replay the animation.
        if (drawable.progress != 0f) {
            closeAnim.start()
        }

        // Clearing the title drawables here hides the gender arrow at once. In updateView, a later
        // posted showTitleArrow still puts it back, because posted blocks run after this call.
        titleTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
        extraButton.visibility = View.GONE
    }

    fun showArrowAnim() {
        val drawable = homeArrow.drawable as DrawerArrowDrawable

        Timber.d("Show arrow: ${drawable.progress}")

        // Example: progress 0 animates up to 1 over 200 ms, while progress 1 leaves the icon as it
        // is.
        if (drawable.progress != 1f) {
            openAnim.start()
        }

        titleTextView.setCompoundDrawables(null, null, null, null)
        extraButton.visibility = View.GONE
    }

    /**
     * Posted, so when several calls are made the one posted last decides the text.
     */
    open fun setTitle(title: String?) {
        post {
            this.title = title
            titleTextView.text = this.title
        }
    }

    /**
     * Alias that updateView uses for the back state.
     */
    fun setBackEnabled() = showArrowAnim()

    fun setHomeEnabled() = showMenuAnimation()

    fun hideTitleArrow() {
        post {
            titleTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
        }
    }

    fun showTitleArrow() {
        // With genderSelection false, or before any bind, this falls through to hideTitleArrow, so
        // a showGenderPicker state shows nothing.
        if (environmentHelper?.genderSelection == true) {
            post {
                titleTextView.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    ContextCompat.getDrawable(context, R.drawable.arrow_down_bold), null
                )
            }
        } else {
            hideTitleArrow()
        }
    }

    /**
     * Hides the item and chat views but not homeButton, and makes sure homeArrow is visible again
     * after chat mode hid it.
     */
    fun setNoButtons() {
        post {
            wishListItem.visibility = View.GONE
            cartItem.visibility = View.GONE
            filtersItem.visibility = View.GONE
            chatMini.visibility = View.GONE
            chatClose.visibility = View.GONE

            homeArrow.visibility = View.VISIBLE
        }
    }



    /**
     * Example: withChatButtons true hides wishlist and cart even if the builder set them. Filters
     * appear only when withFilters is true and the builder set filtersItem.
     */
    fun setButtonsVisible(withFilters: Boolean = false, withChatButtons: Boolean = false) {
        post {
            if (withChatButtons || lastBuilder?.isWishlist() == null || lastBuilder?.isWishlist() == false) {
                wishListItem.visibility = View.GONE
            } else {
                wishListItem.visibility = View.VISIBLE
                wishListItem.bind(lastBuilder!!.wishlistItem!!)
            }
            if (withChatButtons || lastBuilder?.isCart() == null || lastBuilder?.isCart() == false) {
                cartItem.visibility = View.GONE
            } else {
                cartItem.visibility = View.VISIBLE
                cartItem.bind(lastBuilder!!.cartItem!!)
            }
            if (!withFilters || lastBuilder?.isFilters() == null || lastBuilder?.isFilters() == false) {
                filtersItem.visibility = View.GONE
            } else {
                filtersItem.visibility = View.VISIBLE
                filtersItem.bind(lastBuilder!!.filtersItem!!)
            }

            // Chat mode needs both chat items on the builder; with only one set, both stay hidden
            // and homeArrow remains visible.
            if (withChatButtons && lastBuilder?.isChatMini() != null && lastBuilder?.isChatMini() == true &&
                    lastBuilder?.isChatClose() != null && lastBuilder?.isChatClose() == true) {
                homeArrow.visibility = View.GONE
                chatMini.visibility = View.VISIBLE
                chatMini.bind(lastBuilder!!.chatMiniItem!!)
                chatClose.visibility = View.VISIBLE
                chatClose.bind(lastBuilder!!.chatCloseItem!!)
            } else {
                homeArrow.visibility = View.VISIBLE
                chatMini.visibility = View.GONE
                chatClose.visibility = View.GONE
            }
        }
    }

    /**
     * Runs immediately, not posted. Only WISHLIST and CART have badges here; any other type, such
     * as FILTERS, throws IllegalArgumentException.
     */
    fun updateBadge(item: ToolbarItemType, number: Int) {
        when (item) {
            ToolbarItemType.WISHLIST -> wishListItem
            ToolbarItemType.CART -> cartItem
            else -> throw IllegalArgumentException("Cannot find toolbar item with given type")
        }.updateBadge(number)
    }

    /**
     * Each call replaces the click action. The arrow switch methods hide this button immediately,
     * but this block is posted, so calling it before them still leaves the button visible.
     */
    fun setAdditionalButton(title: String, function: () -> Unit) {
        post {
            with(extraButton) {
                text = title
                setOnClickListener {
                    function()
                }
                visibility = View.VISIBLE
            }
        }
    }

    /**
     * The arrow switch happens synchronously, and the button, title arrow and title changes are
     * posted in that order. A null title keeps whatever text is shown.
     */
    fun updateView(state: ToolbarViewModel.ToolbarState) {
        if (state.showBack) {
            setBackEnabled()
        } else {
            setHomeEnabled()
        }
        if (state.showButtons) {
            setButtonsVisible(state.showFiltersButton, state.showChatButton)
        } else {
            setNoButtons()
        }
        if (state.showGenderPicker) {
            showTitleArrow()
        } else {
            hideTitleArrow()
        }
        if (state.title != null) {
            setTitle(state.title)
        }
    }

    /**
     * All callbacks default to no-ops, so a subclass overrides only the events it handles.
     */
    abstract class ToolbarAction {
        open fun onDrawerToggle() {}

        open fun onBackClicked() {}

        open fun onHomeClicked() {}

        open fun onItemClicked(type: ToolbarItemType) {}

        open fun onToggleGenderMenu(view: View) {}
    }

    /**
     * Fluent setters return this, so a chain ends with build. bind needs activity to be non-null.
     */
    class ToolbarBuilder(
        var activity: Activity? = null,
        val environmentHelper: EnvironmentHelper
    ) {
        private var listener: ToolbarAction? = null
        private var homeEnabled: Boolean = false
        private var backEnabled: Boolean = false

        // List of enabled buttons etc
        var wishlistItem: ToolbarItem? = null
            private set
        var cartItem: ToolbarItem? = null
            private set
        var filtersItem: ToolbarItem? = null
            private set
        var chatMiniItem: ToolbarItem? = null
            private set
        var chatCloseItem: ToolbarItem? = null
            private set
        var title: String? = null

        fun getHomeEnabled(): Boolean {
            return homeEnabled
        }

        fun getBackEnabled(): Boolean {
            return backEnabled
        }

        fun getListener(): ToolbarAction? {
            return listener
        }

        /**
         * Each item is created with only its type set; whether it is non-null is the flag that the
         * is methods report.
         */
        fun setWishListItem(): ToolbarBuilder {
            wishlistItem = ToolbarItem(type = ToolbarItemType.WISHLIST)
            return this
        }

        fun setCartItem(): ToolbarBuilder {
            cartItem = ToolbarItem(type = ToolbarItemType.CART)
            return this
        }

        fun setFiltersItem(): ToolbarBuilder {
            filtersItem = ToolbarItem(type = ToolbarItemType.FILTERS)
            return this
        }

        fun setListener(l: ToolbarAction): ToolbarBuilder {
            listener = l
            return this
        }

        fun setHomeEnabled(enabled: Boolean): ToolbarBuilder {
            homeEnabled = enabled
            return this
        }

        fun setBackEnabled(enabled: Boolean): ToolbarBuilder {
            backEnabled = enabled
            return this
        }

        /**
         * Both chat items must be set for setButtonsVisible to show either chat button.
         */
        fun setChatMiniEnabled(): ToolbarBuilder {
            chatMiniItem = ToolbarItem(type = ToolbarItemType.CHAT_MINI)
            return this
        }

        fun setChatCloseEnabled(): ToolbarBuilder {
            chatCloseItem = ToolbarItem(type = ToolbarItemType.CHAT_CLOSE)
            return this
        }

        fun setTitle(t: String): ToolbarBuilder {
            title = t
            return this
        }

        fun isWishlist() = wishlistItem != null

        fun isCart() = cartItem != null

        fun isFilters() = filtersItem != null

        fun isChatMini() = chatMiniItem != null

        fun isChatClose() = chatCloseItem != null

        fun isHomeButtonVisible() = homeEnabled

        fun isBackButtonVisible() = backEnabled

        /**
         * Hands this builder and its environmentHelper to bind and returns bind's result, which is
         * always null.
         */
        fun build(toolbar: ToolbarView) = toolbar.bind(this, environmentHelper)
    }
}
