/*
 * Loads the home page for the department last picked in GenderRepository and keeps one answer in
 * memory, tied to the gender name it was fetched for. fetchData serves that answer while the
 * gender still matches and invalidateCache has not cleared it. Otherwise it calls the API, and a
 * successful answer refreshes the cache and is posted to apiResponse.
 */
package com.zenvalix.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.zenvalix.model.azaApi.AzaResponse
import com.zenvalix.model.azaApi.homepage.HomePageResponse
import com.zenvalix.model.azaApi.mapAzaResponse
import com.zenvalix.services.AzaApiException
import com.zenvalix.services.aza.AzaApiConnection
import io.reactivex.rxjava3.core.Single
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/** The home page feed, kept until invalidated and published in apiResponse; an HTTP error fails the stream with its messages. */
class HomePageRepository(private val api: AzaApiConnection) : KoinComponent {
    private val genderRepository: GenderRepository by inject()
    private val _apiResponse = MutableLiveData<HomePageResponse>()
    val apiResponse: LiveData<HomePageResponse> = _apiResponse

    @Volatile
    private var cache: HomePageResponse? = null
    private var cachedGender: String? = null

    /**
     * A cache hit completes at once and does not post to apiResponse again, so observers get a new
     * value only from a network answer.
     */
    fun fetchData(): Single<AzaResponse<HomePageResponse>> =
        cache?.takeIf { cachedGender == genderRepository.getLastGender().name }?.let { Single.just<AzaResponse<HomePageResponse>>(AzaResponse.Success(it)) }
            ?: api.getHomePage(genderRepository.getLastGender().name).mapAzaResponse().doOnSuccess { response ->
                if (response is AzaResponse.Success) {
                    cache = response.response
                    cachedGender = genderRepository.getLastGender().name
                    _apiResponse.postValue(response.response)
                } else {
                    // Throwing inside doOnSuccess makes RxJava end the Single with onError, so a
                    // failed answer reaches subscribers as an AzaApiException that readErrors
                    // unwraps.
                    throw AzaApiException(response.forceMapError().error)
                }
            }

    fun invalidateCache() {
        cache = null
    }
}
