package com.zenvalix.fragment.userProfile

import android.widget.TextView
import com.zenvalix.fragment.checkout.applyToTextView
import com.zenvalix.model.LoyalData
import com.zenvalix.util.ui.textview.TextViewB2b

/** The programme's title, text and the three segments with their thresholds, on a loyalty screen's views. */
internal fun LoyalData.showOn(title: TextViewB2b, text: TextViewB2b, segmentViews: List<Pair<TextView, TextView>>) {
    title.text = this.title
    this.text?.applyToTextView(text)
    segments.orEmpty().zip(segmentViews).forEach { (segment, views) ->
        views.first.text = segment.name
        views.second.text = "${segment.points.toInt()} ${segment.unit}"
    }
}
