/*
 * Fills the layout with one text view per banner item, colours the views from the items, and then
 * pulses the layout's alpha without end.
 */
package com.zenvalix.view

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.zenvalix.stream.model.BannerLive
import com.zenvalix.util.ui.textview.TextViewB2b

/** The live stream bar: the banner texts, blinking. */
class BannerLiveView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    /**
     * Only startBlinkingAnimation sets this, and only ever to true.
     */
    var isStartAnimation: Boolean = false
        private set

    fun startBlinkingAnimation(items: List<BannerLive>) {
        removeAllViews()
        items.forEach { item ->
            addView(TextViewB2b(context).apply {
                text = item.text
                item.textColorC?.let { setTextColor(it) }
                setPadding(16, 8, 16, 8)
            })
        }
        // The background comes from the first item that has a colour; if no item has one, the
        // previous background stays.
        items.firstNotNullOfOrNull { it.backgroundColorC }?.let { setBackgroundColor(it) }
        isStartAnimation = true
        // Each 800 ms leg runs alpha from 1 to 0.4, and the next leg runs it back, repeating
        // forever.
        ObjectAnimator.ofFloat(this, "alpha", 1f, 0.4f).apply {
            duration = 800
            repeatMode = ValueAnimator.REVERSE
            repeatCount = ValueAnimator.INFINITE
        }.start()
    }
}
