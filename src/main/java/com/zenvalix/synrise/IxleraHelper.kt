/*
 * Builds campaign ids from a fixed prefix and the lowercase gender name: Gender NOT_SET gives
 * bestsellers_not_set; purchase ids also split clothes from other products.
 */
package com.zenvalix.synrise

import com.zenvalix.model.gender.Gender

/** The SDK's recommendation campaign ids, per gender. */
class IxleraHelper {
    fun getBestsellersCampaignId(gender: Gender): String = "bestsellers_${gender.name.lowercase()}"
    fun getRecommendationsCampaignId(gender: Gender): String = "recommendations_${gender.name.lowercase()}"
    fun getPurchaseRecommendationsCampaignId(gender: Gender, isClothesType: Boolean): String =
        "purchase_${if (isClothesType) "clothes" else "other"}_${gender.name.lowercase()}"
}
