package com.zenvalix.util

import android.content.Context
import android.widget.ImageView
import com.squareup.picasso.Picasso

/** Loads product pictures into image views (Picasso); an empty address leaves the view as it is. */
object ImageLoader {
    fun loadImage(context: Context?, url: String?, target: ImageView) {
        if (!url.isNullOrEmpty()) Picasso.get().load(url).into(target)
    }

    fun lazyLoadImage(context: Context?, url: String?, target: ImageView) = loadImage(context, url, target)
}
