package com.zenvalix.services

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.zenvalix.model.azaApi.BaseResponseMessage
import com.zenvalix.model.azaApi.ResponseModelBase

/**
 * The messages of a failed API call (the error body {"messages":[{"message":...}]}), with the HTTP
 * code; code 0 is a network failure.
 */
class AzaApiError(
    @SerializedName("messages")
    val messages: List<BaseResponseMessage> = emptyList(),
    @Transient
    val code: Int = 0
) : ResponseModelBase() {

    val firstMessage: String? get() = messages.firstOrNull()?.message

    /** The error as a throwable; with onlyWithMessages, null when it has no message to tell. */
    fun toThrowable(onlyWithMessages: Boolean): Throwable? =
        if (onlyWithMessages && messages.isEmpty()) null else AzaApiException(this)

    companion object {
        const val NETWORK_ERROR = "Brak połączenia z internetem"
        const val UNKNOWN_ERROR = "Wystąpił nieoczekiwany błąd"

        fun network() = AzaApiError(listOf(BaseResponseMessage(NETWORK_ERROR)))

        fun fromErrorBody(code: Int, body: String?): AzaApiError {
            val parsed = try {
                Gson().fromJson(body, AzaApiError::class.java)
            } catch (e: Exception) {
                null
            }
            val messages = parsed?.messages?.takeIf { it.isNotEmpty() } ?: listOf(BaseResponseMessage(UNKNOWN_ERROR))
            return AzaApiError(messages, code)
        }
    }
}

class AzaApiException(val error: AzaApiError) : RuntimeException(error.firstMessage)

/** The API error a failure carries; a failure from elsewhere gives the unknown error. */
fun Throwable.readErrors(): AzaApiError = when (this) {
    is AzaApiException -> error
    is java.io.IOException -> AzaApiError.network()
    else -> AzaApiError(listOf(BaseResponseMessage(AzaApiError.UNKNOWN_ERROR)))
}
