package com.zenvalix.model.analitics

import java.io.Serializable

/**
 * Analytics data the server sends with a cart or product ("analytics" key). Serializable because
 * the Serializable Cart and Product hold it.
 */
class AnalyticsItem : Serializable
