/*
 * Gson models of the app config answer, nested as ConfigResponse, then ConfigData, then StartPage,
 * CookieInfo and Config with SocialAuth. Every parameter has a default, so Kotlin gives each class
 * a no-arg constructor and Gson keeps those defaults for absent keys. config and socialAuth
 * therefore become empty objects instead of null.
 */
package com.zenvalix.model.azaApi.config

import com.zenvalix.model.azaApi.ResponseModelBase
import com.google.gson.annotations.SerializedName

/**
 * The app config: start page texts, update texts, cookie info and the shop's settings.
 */
class ConfigResponse(
    @SerializedName("data")
    val configData: ConfigData? = null
) : ResponseModelBase()

class ConfigData(
    @SerializedName("startPage")
    val startPage: StartPage? = null,
    @SerializedName("forceUpdateInfo")
    val forceUpdateInfo: List<SuperRichText>? = null,
    @SerializedName("updateInfo")
    val updateInfo: List<SuperRichText>? = null,
    @SerializedName("cookieInfo")
    val cookieInfo: CookieInfo? = null,
    @SerializedName("config")
    val config: Config = Config()
)

/**
 * Without these keys, shopApplicationVersion reads 0 and sizeUnification stays null, so callers
 * must handle a missing map.
 */
class Config(
    @SerializedName("socialAuth")
    val socialAuth: SocialAuth = SocialAuth(),
    @SerializedName("shopApplicationVersion")
    val shopApplicationVersion: Int = 0,
    @SerializedName("sizeUnification")
    val sizeUnification: Map<String, String>? = null
)

class SocialAuth(
    @SerializedName("facebookEnabled")
    val facebookEnabled: Boolean = false
)

class CookieInfo(
    @SerializedName("currentVersion")
    val currentVersion: String? = null,
    @SerializedName("info")
    val info: CookieInfoText? = null,
    @SerializedName("agreements")
    val agreements: List<AgreementCookie>? = null
)

class CookieInfoText(
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("description")
    val description: List<SuperRichText>? = null
)
