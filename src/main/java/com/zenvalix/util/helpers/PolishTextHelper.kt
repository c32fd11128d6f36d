/*
 * Picks the Polish plural form of a product count and formats it with the count.
 */
package com.zenvalix.util.helpers

import android.content.Context
import com.zenvalix.R

/** Polish number agreement: 1 produkt, 2-4 produkty (not 12-14), else produktów. */
object PolishTextHelper {
    fun getProductCountInfo(context: Context?, count: Int): String {
        val res = when {
            count == 1 -> R.string.product_one
            // For 22, 22 % 10 = 2 and 22 % 100 = 22, so product_few; for 12 the second test fails,
            // giving product_many.
            count % 10 in 2..4 && count % 100 !in 12..14 -> R.string.product_few
            else -> R.string.product_many
        }
        return context?.getString(res, count) ?: count.toString()
    }
}
