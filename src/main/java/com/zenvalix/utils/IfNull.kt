package com.zenvalix.utils

/** Runs the block when the value is null (the else of a `?.let`). */
inline fun <T> T?.ifNull(block: () -> Unit) {
    if (this == null) block()
}
