/*
 * Loads images into views through one lazily built Picasso instance, turning paths that start with
 * a slash into addresses on the API base URL. Every public entry point delegates to loadImage,
 * which does nothing without a context. A missing url shows the placeholder, which is also used
 * while loading and on failure.
 */
package com.zenvalix.util

import android.content.Context
import android.widget.ImageView
import com.squareup.picasso.Picasso
import com.zenvalix.R

/** Loads shop images (relative addresses are the shop server's) into image views. */
object ImageLoader {
    private var picasso: Picasso? = null

    /**
     * Built on the application context, so the kept instance does not hold on to the activity
     * passed in.
     */
    private fun picasso(context: Context): Picasso =
        picasso ?: Picasso.Builder(context.applicationContext).build().also { picasso = it }

    /**
     * trimEnd removes the base URL's trailing slashes, so base "x/" and path "/a.jpg" join as
     * "x/a.jpg", not "x//a.jpg"; other values pass unchanged.
     */
    private fun address(context: Context, url: String): String =
        if (url.startsWith("/")) context.getString(R.string.api_base_url).trimEnd('/') + url else url

    fun loadImage(context: Context?, url: String?, into: ImageView) {
        if (context == null) return
        if (url.isNullOrEmpty()) into.setImageResource(R.drawable.image_placeholder)
        else picasso(context).load(address(context, url)).placeholder(R.drawable.image_placeholder)
            .error(R.drawable.image_placeholder).into(into)
    }

    fun loadImageC(context: Context?, url: String?, into: ImageView) = loadImage(context, url, into)

    fun lazyLoadImage(context: Context?, url: String?, into: ImageView) = loadImage(context, url, into)

    fun loadImageForRecomendation(context: Context?, url: String?, into: ImageView) = loadImage(context, url, into)
}
