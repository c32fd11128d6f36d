/*
 * Null-tolerant helpers: lookups out of range or on a null list give null, and the emptiness
 * checks count null as empty.
 */
package com.zenvalix.utils

import androidx.recyclerview.widget.RecyclerView

fun <T> List<T>?.safeGet(index: Int): T? = this?.getOrNull(index)

@JvmName("safeGetFrom")
fun <T> safeGet(list: List<T>?, index: Int): T? = list?.getOrNull(index)

fun <T> T?.ifNull(block: () -> Unit) {
    if (this == null) block()
}

fun _isEmpty(collection: Collection<*>?): Boolean = collection.isNullOrEmpty()

fun RecyclerView?.scrollToTop() {
    this?.scrollToPosition(0)
}

fun Collection<*>?._isNotEmpty(): Boolean = !isNullOrEmpty()
