package com.zenvalix.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/** The first-launch screen's language picker view. */
class LanguagePicker @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs)
