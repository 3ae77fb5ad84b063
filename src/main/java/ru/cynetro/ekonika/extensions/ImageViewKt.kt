/*
 * Loads a remote image into an ImageView with Glide and reports success or failure to an optional
 * callback. Drawables are given as resource ids, and a zero or negative id turns that drawable
 * off. While loading, the view uses CENTER_INSIDE on a white or pampas background. Only a
 * successful load puts back the caller's scale type, so placeholders and error drawables stay
 * centred. A second helper waits until the view is about to draw before it applies a
 * FitAspectRatioMatrix.
 */
package ru.cynetro.ekonika.extensions

import android.graphics.drawable.Drawable
import android.webkit.URLUtil
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.core.view.OneShotPreDrawListener
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import ru.cynetro.ekonika.R
import ru.cynetro.ekonika.presentation.base.matrix.FitAspectRatioMatrix

fun ImageView.loadImage(
    url: String?,
    loadingPlaceholder: Int = R.drawable.ic_image_loading,
    placeholder: Int = R.drawable.ic_image_placeholder,
    error: Int = R.drawable.ic_image_error,
    onResourceReady: ((Boolean) -> Unit)? = null
) {
    // The caller's scale type is saved before CENTER_INSIDE is forced, so the success listener can
    // restore it once a real image arrives.
    val prevScaleType = scaleType
    scaleType = ImageView.ScaleType.CENTER_INSIDE
    setBackgroundColor(
        ContextCompat.getColor(
            context,
            if (placeholder > 0) R.color.white else R.color.pampas
        )
    )

    // A null or malformed URL never reaches Glide: the placeholder is set directly and the
    // callback is not invoked.
    if (!URLUtil.isValidUrl(url)) {
        if (placeholder > 0) {
            setImageResource(placeholder)
        }
        return
    }

    val imgUri = GlideUrl(url)
    val builder = Glide.with(this).load(imgUri)

    // The loading drawable and the invalid-URL fallback both depend on placeholder, so passing 0
    // there turns off both.
    if (placeholder > 0) {
        builder.placeholder(loadingPlaceholder)
    }
    if (error > 0) {
        builder.error(error)
    }
    builder.listener(
        object : RequestListener<Drawable> {
            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<Drawable>?,
                isFirstResource: Boolean
            ): Boolean {
                onResourceReady?.invoke(false)
                // Returning false lets Glide go on to show the error drawable, or the loaded image
                // on success, by itself.
                return false
            }

            override fun onResourceReady(
                resource: Drawable,
                model: Any,
                target: Target<Drawable>?,
                dataSource: DataSource,
                isFirstResource: Boolean
            ): Boolean {
                scaleType = prevScaleType
                onResourceReady?.invoke(true)
                return false
            }
        }
    ).into(this)
}

/**
 * Set the image matrix to a [FitAspectRatioMatrix] built for this view.
 */
fun ImageView.setFitAspectRatioMatrix() {
    // Do this right before the next draw, once the view has been measured
    OneShotPreDrawListener.add(this) {
        imageMatrix = FitAspectRatioMatrix(this)
    }
}
