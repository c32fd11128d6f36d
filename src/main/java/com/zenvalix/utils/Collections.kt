package com.zenvalix.utils

/** The element at i, or null outside the list. */
fun <T> List<T>?.safeGet(i: Int): T? = this?.getOrNull(i)

fun Collection<*>?._isNotEmpty(): Boolean = !isNullOrEmpty()
