/*
 * Gson models of the first-launch texts. All parameters have defaults, so a key absent from the
 * answer leaves the default given below.
 */
package com.zenvalix.model.azaApi.config

import com.google.gson.annotations.SerializedName

/**
 * Texts of the first-launch screen: the consent rich text and the benefits.
 */
class StartPage(
    @SerializedName("consent")
    val consent: List<SuperRichText>? = null,
    @SerializedName("benefits")
    val benefits: Benefits? = null,
    @SerializedName("personalDataShort")
    val personalDataShort: List<SuperRichText>? = null,
    @SerializedName("personalDataAll")
    val personalDataAll: List<SuperRichText>? = null
)

class Benefits(
    @SerializedName("label")
    val label: String? = null,
    @SerializedName("list")
    val list: BenefitsList = BenefitsList()
)

/**
 * Each list defaults to empty, so a missing group yields no text instead of null; Benefits.list
 * likewise defaults to an empty BenefitsList.
 */
class BenefitsList(
    @SerializedName("price")
    val price: List<SuperRichText> = emptyList(),
    @SerializedName("points")
    val points: List<SuperRichText> = emptyList(),
    @SerializedName("returns")
    val returns: List<SuperRichText> = emptyList()
)
