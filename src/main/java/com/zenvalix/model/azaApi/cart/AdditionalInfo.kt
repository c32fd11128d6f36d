package com.zenvalix.model.azaApi.cart

import java.io.Serializable

/**
 * Read by Gson from the cart response. Serializable because the Serializable Cart holds it.
 */
class AdditionalInfo : Serializable
