package com.zenvalix.repository

import com.zenvalix.services.aza.AzaApiConnection

/** The user's cart on the shop. */
class CartRepository(private val api: AzaApiConnection)
