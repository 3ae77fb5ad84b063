package ru.cynetro.ekonika.utils

import android.graphics.drawable.Drawable
import android.text.style.ImageSpan

/**
 * An image in a text, standing on the text's baseline.
 */
class ImageSpanBaseline(drawable: Drawable) : ImageSpan(drawable, ALIGN_BASELINE)
