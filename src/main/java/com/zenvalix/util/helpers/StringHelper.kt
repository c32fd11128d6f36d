package com.zenvalix.util.helpers

/** Joins the parts' texts (nulls left out). */
object StringHelper {
    fun addObjectsToString(vararg parts: Any?): String = parts.filterNotNull().joinToString("")
}
