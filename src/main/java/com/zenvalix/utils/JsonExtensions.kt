package com.zenvalix.utils

import com.google.gson.Gson

/** The object as JSON. */
fun Any.toJsonString(): String = Gson().toJson(this)
