/*
 * Three tasks that each fetch one API answer and wrap it with mapAzaResponse; caching, publishing
 * in liveData and keeping only successes all come from AzaApiDataTask, so each class supplies only
 * load.
 */
package com.zenvalix.tasks

import com.zenvalix.model.azaApi.AzaResponse
import com.zenvalix.model.azaApi.HotDealResponse
import com.zenvalix.model.azaApi.mapAzaResponse
import com.zenvalix.model.azaApi.menu.MenuResponse
import com.zenvalix.services.aza.AzaApiConnection
import com.zenvalix.stream.model.BannerLiveResponse
import com.zenvalix.tasks.base.AzaApiDataTask
import io.reactivex.rxjava3.core.Single

/** Loads the categories menu. */
class GetCategoriesMenuTask(private val api: AzaApiConnection) : AzaApiDataTask<MenuResponse>() {
    /**
     * None of these tasks overrides cacheKey, so it stays null; once one success is kept, every
     * later invoke returns it until invalidateCache is called.
     */
    override fun load(): Single<AzaResponse<MenuResponse>> = api.getCategoriesMenu().mapAzaResponse()
}

/** Loads the hot deal. */
class GetHotDealTask(private val api: AzaApiConnection) : AzaApiDataTask<HotDealResponse>() {
    override fun load(): Single<AzaResponse<HotDealResponse>> = api.getHotDeal().mapAzaResponse()
}

/** Loads the live stream banner. */
class GetBannerLiveTask(private val api: AzaApiConnection) : AzaApiDataTask<BannerLiveResponse>() {
    override fun load(): Single<AzaResponse<BannerLiveResponse>> = api.getBannerLive().mapAzaResponse()
}
