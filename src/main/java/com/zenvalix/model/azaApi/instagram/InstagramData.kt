package com.zenvalix.model.azaApi.instagram

/** The home page's Instagram block; the shop does not send one. */
class InstagramData
