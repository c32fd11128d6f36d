package com.zenvalix.model.azaApi.instagram

/** The home page's Instagram block (not sent by the shop yet). */
class InstagramData
