package com.zenvalix.util.helpers

import android.graphics.Paint
import android.view.View
import android.widget.TextView
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

/** Price texts in the shop's format ("129,99 zł"); the old price is struck through and shown only with a discount. */
object PriceHelper {
    private val format = DecimalFormat("0.00", DecimalFormatSymbols(Locale("pl", "PL")))

    fun getPriceText(price: Double): CharSequence = "${format.format(price)} zł"

    fun setUpNewPriceTexts(oldPrice: TextView, newPrice: TextView, old: Float, new: Float, hasDiscount: Boolean = old > new) {
        newPrice.text = getPriceText(new.toDouble())
        oldPrice.text = getPriceText(old.toDouble())
        oldPrice.paintFlags = oldPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        oldPrice.visibility = if (hasDiscount) View.VISIBLE else View.GONE
    }

    fun setUpPriceTexts(oldPrice: TextView, newPrice: TextView, old: Float, new: Float) = setUpNewPriceTexts(oldPrice, newPrice, old, new)
}
