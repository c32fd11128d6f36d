/*
 * Three recommendation loaders built on RxApiDataTask, all going through one private helper that
 * asks the API for a campaign's products. The two gender-based tasks use the campaign id as their
 * cache key, so after the picked gender changes the next invoke loads again, and an answer for the
 * old campaign is dropped. The purchase task keeps the default null key, so its first result
 * serves every later call.
 */
package com.zenvalix.tasks.recommendation

import com.zenvalix.manager.analytics.SunriseManager
import com.zenvalix.model.azaApi.mapAzaResponse
import com.zenvalix.model.ixlera.model.IxleraProduct
import com.zenvalix.repository.GenderRepository
import com.zenvalix.services.aza.AzaApiConnection
import com.zenvalix.synrise.IxleraHelper
import com.zenvalix.tasks.base.RxApiDataTask
import io.reactivex.rxjava3.core.Single
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * An answer without a response or data becomes an empty list rather than an error; as these tasks
 * keep the base isCacheable, that empty list is cached like any other result.
 */
private fun AzaApiConnection.recommendations(campaignId: String, productId: String? = null): Single<List<IxleraProduct>> =
    getRecommendations(campaignId, productId).mapAzaResponse().map { it.response?.data ?: emptyList() }

/** Loads the products recommended to the user, kept per campaign (the picked gender's). */
class GetRecommendationTask(private val api: AzaApiConnection, private val genders: GenderRepository, private val ixlera: IxleraHelper) :
    RxApiDataTask<List<IxleraProduct>>() {
    override fun cacheKey() = ixlera.getRecommendationsCampaignId(genders.lastGender)
    /**
     * load reads cacheKey again rather than taking the key invoke computed; if the gender changes
     * in between, the base class's key check drops the answer.
     */
    override fun load() = api.recommendations(cacheKey())
}

/** Loads the bestsellers, kept per campaign (the picked gender's). */
class GetBestsellersTask(private val api: AzaApiConnection, private val genders: GenderRepository, private val ixlera: IxleraHelper) :
    RxApiDataTask<List<IxleraProduct>>() {
    override fun cacheKey() = ixlera.getBestsellersCampaignId(genders.lastGender)
    override fun load() = api.recommendations(cacheKey())
}

/** Loads the products recommended after buying one product. */
class GetPurchaseRecommendationTask(private val productId: String, private val isClothesType: Boolean) :
    RxApiDataTask<List<IxleraProduct>>(), KoinComponent {
    private val api: AzaApiConnection by inject()

    override fun load() = api.recommendations(SunriseManager.getPurchaseRecommendationsCampaignId(isClothesType), productId)
}
