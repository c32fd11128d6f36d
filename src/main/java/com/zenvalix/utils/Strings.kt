/*
 * Checks that text is neither null nor empty, in two call forms.
 */
package com.zenvalix.utils

fun isNotEmptyOrNull(text: String?): Boolean = !text.isNullOrEmpty()

@JvmName("isNotEmptyOrNullText")
fun String?.isNotEmptyOrNull(): Boolean = !isNullOrEmpty()
