package com.zenvalix.fragment.product

import androidx.lifecycle.ViewModel
import com.zenvalix.repository.CartRepository
import com.zenvalix.repository.ListingRepo
import com.zenvalix.repository.WishlistRepository
import com.zenvalix.utils.RxErrorHandler

/** The product screen. */
class NewProductViewModel(
    private val productId: Long,
    private val handler: RxErrorHandler,
    private val cartRepository: CartRepository,
    private val wishlistRepository: WishlistRepository,
    private val collection: ListingRepo
) : ViewModel()
