package com.zenvalix.model.azaApi.cart

import android.view.View
import com.google.android.material.snackbar.Snackbar
import com.google.gson.annotations.SerializedName
import com.zenvalix.R
import com.zenvalix.model.azaApi.ResponseModelBase

/** The cart answer (after an add, with the added item's analytics). */
class CartResponse(@SerializedName("data") val data: CartData? = null) : ResponseModelBase() {
    /** Says the product went into the cart. */
    fun showCartInfoDialog(view: View?) {
        view?.let { Snackbar.make(it, R.string.added_to_cart, Snackbar.LENGTH_SHORT).show() }
    }
}
