/*
 * Holds an optional title, rich-text description and mutable icon for an alert.
 */
package com.zenvalix.adapter.cart

import com.zenvalix.model.azaApi.config.SuperRichText

data class DeliveryBeforeHolidayAlert(val title :String? = null,val description: List<SuperRichText>? = null, var icon: String?)
