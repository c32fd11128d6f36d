package com.zenvalix.model.azaApi.homepage

import com.google.gson.annotations.SerializedName
import com.zenvalix.model.azaApi.ResponseModelBase

/** The home page feed answer. */
class HomePageResponse(@SerializedName("data") val data: HomePageData? = null) : ResponseModelBase()

/** The home page's banners, for the picked gender. */
class HomePageData(@SerializedName("banners") val banners: List<BannerElement>? = null)

/** One home page banner: its image, title and the address it opens. */
class BannerElement(
    @SerializedName("name") val name: String? = null,
    @SerializedName("link_title") val link_title: String? = null,
    @SerializedName("link_href") val link_href: String? = null,
    @SerializedName("indexPosition") val indexPosition: Int = 0,
    @SerializedName("image") val image: String? = null
)
