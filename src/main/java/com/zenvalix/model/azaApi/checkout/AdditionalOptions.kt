/*
 * Gson model holding the maximum length allowed for courier remarks.
 */
package com.zenvalix.model.azaApi.checkout

import com.google.gson.annotations.SerializedName

data class AdditionalOptions(
    @SerializedName("courier_remarks_max_length") val courierRemarksMaxLength: Int
)
