package com.zenvalix.fragment.cart

import androidx.lifecycle.ViewModel
import com.zenvalix.repository.CartRepository

/** The cart screen. */
class CartFragmentViewModel(private val cartRepository: CartRepository) : ViewModel()
