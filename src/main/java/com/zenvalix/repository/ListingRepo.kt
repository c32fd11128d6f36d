package com.zenvalix.repository

/** The product listing being browsed. */
class ListingRepo
