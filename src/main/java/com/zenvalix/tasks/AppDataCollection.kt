package com.zenvalix.tasks

import androidx.lifecycle.LiveData
import com.zenvalix.model.azaApi.AzaResponse
import com.zenvalix.model.azaApi.config.ConfigData
import com.zenvalix.model.azaApi.config.ConfigResponse
import com.zenvalix.services.AzaApiException
import io.reactivex.rxjava3.core.Flowable

/** The data the app loads at start (the app config); loadedGate runs blocks once it is loaded. */
class AppDataCollection(private val getAppConfigTask: GetAppConfigTask) {
    val configLiveData: LiveData<AzaResponse.Success<ConfigResponse>> get() = getAppConfigTask.configLiveData

    val appConfig: ConfigData? get() = getAppConfigTask.lastConfig?.configData

    /** The size unification table (size name to the name shown), when the config carries one. */
    val unificationIfEnabled: Map<String, String>? get() = appConfig?.config?.sizeUnification

    fun loadAppConfig() = getAppConfigTask.loadData()

    val loadedGate = LoadedGate()

    /** The config; an HTTP error fails the stream with its messages, as the screens' error handling expects. */
    fun load(): Flowable<AzaResponse<ConfigResponse>> = getAppConfigTask().toFlowable()
        .doOnNext { if (it.isSuccess) loadedGate.open() else throw AzaApiException(it.forceMapError().error) }

    class LoadedGate {
        private var loaded = false
        private val waiting = mutableListOf<() -> Unit>()

        operator fun invoke(block: () -> Unit) {
            if (loaded) block() else waiting += block
        }

        fun open() {
            loaded = true
            waiting.toList().also { waiting.clear() }.forEach { it() }
        }
    }
}
