package com.zenvalix.model.azaApi.cart

import java.io.Serializable

/**
 * Extra product condition read from the "conditions" and "remains" keys. Serializable because the
 * Serializable ExtraProduct holds it.
 */
class Conditions : Serializable
