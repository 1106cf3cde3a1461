package com.tallerix.gdjx.ui.customview.pictureselector

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide

/**
 * Loads the picture selector's images with Glide.
 */
class GlideEngine private constructor() {

    fun loadImage(context: Context, url: String, imageView: ImageView) {
        Glide.with(context).load(url).into(imageView)
    }

    companion object {
        private val instance by lazy { GlideEngine() }

        fun createGlideEngine() = instance
    }
}
