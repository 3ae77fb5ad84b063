// Stand-in for Yandex MapKit com.yandex.runtime.image.ImageProvider: an image for a map object, with
// the id images are told apart by.
package com.yandex.runtime.image

import android.content.Context
import android.graphics.Bitmap
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap

abstract class ImageProvider {
    abstract fun getId(): String

    abstract fun getImage(): Bitmap

    companion object {
        @JvmStatic
        fun fromResource(context: Context, resourceId: Int): ImageProvider = object : ImageProvider() {
            override fun getId() = "resource_$resourceId"

            override fun getImage() = ContextCompat.getDrawable(context, resourceId)!!.run {
                toBitmap(intrinsicWidth.takeIf { it > 0 } ?: 48, intrinsicHeight.takeIf { it > 0 } ?: 48)
            }
        }
    }
}
