package com.zenvalix.modules

import com.zenvalix.manager.EnvironmentHelper
import com.zenvalix.manager.LanguageManager
import com.zenvalix.repository.GenderRepository
import com.zenvalix.repository.PreferenceRepository
import com.zenvalix.services.aza.AzaApiConnection
import com.zenvalix.tasks.AppDataCollection
import com.zenvalix.tasks.GetAppConfigTask
import com.zenvalix.util.LanguageHelper
import okhttp3.OkHttpClient
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/** The shop API, built on the address that EnvironmentHelper reads. */
val apiModule = module {
    single { OkHttpClient.Builder().build() }
    single<Retrofit> {
        Retrofit.Builder()
            .baseUrl(get<EnvironmentHelper>().apiBaseUrl)
            .client(get())
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
            .build()
    }
    single<AzaApiConnection> { get<Retrofit>().create(AzaApiConnection::class.java) }
}

/** Settings, repositories and tasks, one instance each. */
val dataModule = module {
    single { EnvironmentHelper(androidContext()) }
    single { PreferenceRepository(androidContext()) }
    single { GenderRepository(androidContext()) }
    single { LanguageManager(androidContext()) }
    single { LanguageHelper() }
    single { GetAppConfigTask(get()) }
    single { AppDataCollection(get()) }
}

val appModules = listOf(apiModule, dataModule)
