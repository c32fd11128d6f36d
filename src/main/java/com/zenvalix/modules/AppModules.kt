/*
 * Declares the Koin graph. apiModule builds one OkHttp client with the authorization interceptor,
 * one Retrofit on that client, and the API interfaces from that Retrofit. dataModule holds the
 * app-wide repositories, helpers and tasks, which receive those APIs through get(). Every
 * definition is single, so each is built lazily on first request and then shared, and get()
 * resolves by the parameter's type across all loaded modules.
 */
package com.zenvalix.modules

import com.zenvalix.manager.EnvironmentHelper
import com.zenvalix.manager.LanguageManager
import com.zenvalix.navigation.DefaultNavigationManager
import com.zenvalix.navigation.NavigationManager
import com.zenvalix.navigation.deeplink.DeeplinkMapper
import com.zenvalix.repository.AddressRepository
import com.zenvalix.repository.CartRepository
import com.zenvalix.repository.GenderRepository
import com.zenvalix.repository.HomePageRepository
import com.zenvalix.repository.ListingRepo
import com.zenvalix.repository.PreferenceRepository
import com.zenvalix.repository.WishlistRepository
import com.zenvalix.repository.userRepository.UserRepository
import com.zenvalix.services.AuthorizationInterceptor
import com.zenvalix.services.aza.ApiDataSource
import com.zenvalix.services.aza.AzaApiConnection
import com.zenvalix.services.aza.CheckoutApi
import com.zenvalix.synrise.IxleraHelper
import com.zenvalix.tasks.AppDataCollection
import com.zenvalix.tasks.GetAppConfigTask
import com.zenvalix.tasks.GetBannerLiveTask
import com.zenvalix.tasks.GetCategoriesMenuTask
import com.zenvalix.tasks.GetHotDealTask
import com.zenvalix.tasks.recommendation.GetBestsellersTask
import com.zenvalix.tasks.recommendation.GetRecommendationTask
import com.zenvalix.util.LanguageHelper
import com.zenvalix.utils.DefaultRxErrorHandler
import com.zenvalix.utils.RxErrorHandler
import okhttp3.OkHttpClient
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/** The shop API, built on the address that EnvironmentHelper reads. */
val apiModule = module {
    // The interceptor's dependency is resolved from the other loaded modules, so apiModule cannot
    // stand alone.
    single { OkHttpClient.Builder().addInterceptor(AuthorizationInterceptor(get())).build() }
    single<Retrofit> {
        // Retrofit throws IllegalArgumentException if the base URL does not end in a slash. Gson
        // parses the response models, and the RxJava3 adapter lets API methods return Rx types.
        Retrofit.Builder()
            .baseUrl(get<EnvironmentHelper>().apiBaseUrl)
            .client(get())
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
            .build()
    }
    // Both API interfaces come from the same Retrofit, so they share its base URL, client and
    // converters.
    single<AzaApiConnection> { get<Retrofit>().create(AzaApiConnection::class.java) }
    single<CheckoutApi> { get<Retrofit>().create(CheckoutApi::class.java) }
    single { ApiDataSource(get()) }
}

/** Settings, repositories and tasks, one instance each. */
val dataModule = module {
    // androidContext() throws unless the Android context was given when Koin started.
    single { EnvironmentHelper(androidContext()) }
    single { PreferenceRepository(androidContext()) }
    single { GenderRepository(androidContext()) }
    single { LanguageManager(androidContext()) }
    single { LanguageHelper() }
    // Bound to the interface type, as NavigationManager is below. Both therefore resolve only as
    // RxErrorHandler and NavigationManager, not as their implementation classes.
    single<RxErrorHandler> { DefaultRxErrorHandler() }
    single { DeeplinkMapper() }
    single<NavigationManager> { DefaultNavigationManager(get(), get()) }
    single { IxleraHelper() }
    single { UserRepository(get(), get()) }
    single { AddressRepository(get()) }
    single { WishlistRepository(get()) }
    single { CartRepository(get()) }
    single { ListingRepo() }
    single { HomePageRepository(get()) }
    single { GetAppConfigTask(get()) }
    single { AppDataCollection(get()) }
    single { GetRecommendationTask(get(), get(), get()) }
    single { GetBestsellersTask(get(), get(), get()) }
    single { GetHotDealTask(get()) }
    single { GetCategoriesMenuTask(get()) }
    single { GetBannerLiveTask(get()) }
}

/** The view models, with their definitions. */
val viewModelsModule = module { ViewModelsModuleBlock(this) }

/**
 * The order of this list does not matter, because definitions are resolved on first request.
 */
val appModules = listOf(apiModule, dataModule, viewModelsModule)
