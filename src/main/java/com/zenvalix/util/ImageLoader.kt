package com.zenvalix.util

import android.content.Context
import android.widget.ImageView
import com.squareup.picasso.Picasso

/** Loads product pictures into image views (Picasso, set up from the first context it is given); an empty address leaves the view as it is. */
object ImageLoader {
    private fun picasso(context: Context?): Picasso = try {
        Picasso.get()
    } catch (e: IllegalStateException) {
        Picasso.Builder((context ?: throw e).applicationContext).build().also { Picasso.setSingletonInstance(it) }
    }

    fun loadImage(context: Context?, url: String?, target: ImageView) {
        val picasso = picasso(context ?: target.context)
        if (!url.isNullOrEmpty()) picasso.load(url).into(target)
    }

    fun lazyLoadImage(context: Context?, url: String?, target: ImageView) = loadImage(context, url, target)
}
