package com.zenvalix.model.azaApi.config

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** A piece of text of the social sign-in modal: a link (url or UNDERLINE) or BOLD. */
class RichText(
    @SerializedName("label") val label: String? = null,
    @SerializedName("url") val url: String? = null,
    @SerializedName("type") val type: RichTextType? = null
) : Serializable

enum class RichTextType { UNDERLINE, BOLD }

/** A titled group of agreements. */
class AgreementsSections(
    @SerializedName("title") val title: String? = null,
    @SerializedName("agreements") val agreements: List<AgreementItem>? = null
)
