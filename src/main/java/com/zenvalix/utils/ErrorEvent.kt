package com.zenvalix.utils

/** An error to be shown once: consumeError hands it over the first time only. */
class ErrorEvent<T>(private val error: T) {
    private var consumed = false

    fun consumeError(block: (T) -> Unit) {
        if (!consumed) {
            consumed = true
            block(error)
        }
    }
}
