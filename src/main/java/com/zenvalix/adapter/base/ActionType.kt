package com.zenvalix.adapter.base

/** What a row of an action adapter asks for. */
enum class ActionType { SELECT, DELETE, UPDATE }
