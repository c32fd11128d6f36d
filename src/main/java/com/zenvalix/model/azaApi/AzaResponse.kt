package com.zenvalix.model.azaApi

import com.zenvalix.services.AzaApiError
import com.zenvalix.services.readErrors
import autodispose2.SingleSubscribeProxy
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable
import retrofit2.Response
import java.io.IOException

/**
 * The result of a shop API call: the parsed body, or the error the server (or the network) gave.
 */
sealed class AzaResponse<T> {
    abstract val response: T?

    val isSuccess: Boolean get() = this is Success
    val isError: Boolean get() = this is Error

    fun forceMapError(): Error<T> = this as Error<T>

    data class Success<T>(override val response: T) : AzaResponse<T>() {
        val data: T get() = response
    }

    data class Error<T>(val error: AzaApiError) : AzaResponse<T>() {
        override val response: T? get() = null
    }
}

/** An HTTP answer becomes Success with its body, or Error with the messages of its error body. */
fun <T> Single<Response<T>>.mapAzaResponse(): Single<AzaResponse<T>> = map { response ->
    val body = response.body()
    if (response.isSuccessful && body != null) {
        AzaResponse.Success(body)
    } else {
        AzaResponse.Error(AzaApiError.fromErrorBody(response.code(), response.errorBody()?.string()))
    }
}

/** A failure to reach the server becomes the network error. */
fun <T : Any> Single<T>.mapNetworkErrors(): Single<T> = onErrorResumeNext {
    Single.error(if (it is IOException) AzaApiError.network().toThrowable(true)!! else it)
}

/** Any other failure becomes an error carrying the API's messages, which readErrors gives back. */
fun <T : Any> Single<T>.mapErrors(): Single<T> = onErrorResumeNext {
    Single.error(it.readErrors().toThrowable(true)!!)
}

/** The block runs once for every result, with the response as receiver; a failed stream gives an Error. */
fun <T> Single<AzaResponse<T>>.subscribeAzaResponse(block: AzaResponse<T>.() -> Unit): Disposable =
    subscribe({ it.block() }, { AzaResponse.Error<T>(it.readErrors()).block() })

fun <T> SingleSubscribeProxy<AzaResponse<T>>.subscribeAzaResponse(block: AzaResponse<T>.() -> Unit): Disposable =
    subscribe({ it.block() }, { AzaResponse.Error<T>(it.readErrors()).block() })

@JvmName("subscribeAzaResponseOf")
fun <T> subscribeAzaResponse(source: SingleSubscribeProxy<AzaResponse<T>>, block: (AzaResponse<T>) -> Unit): Disposable =
    source.subscribeAzaResponse { block(this) }

fun <T> AzaResponse<T>.onSuccess(block: AzaResponse.Success<T>.() -> Unit) {
    if (this is AzaResponse.Success) block()
}

fun <T> AzaResponse<T>.onError(block: AzaResponse.Error<T>.() -> Unit) {
    if (this is AzaResponse.Error) block()
}

/** The error as a throwable (see AzaApiError.toThrowable). */
fun <T> AzaResponse.Error<T>.toThrowable(onlyWithMessages: Boolean): Throwable? = error.toThrowable(onlyWithMessages)
