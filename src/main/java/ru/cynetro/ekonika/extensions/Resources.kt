/*
 * Resolves a color resource through ResourcesCompat with no theme and returns the resulting color
 * int.
 */
package ru.cynetro.ekonika.extensions

import android.content.res.Resources
import androidx.annotation.ColorRes
import androidx.core.content.res.ResourcesCompat

fun Resources.getColorCompat(@ColorRes colorRes: Int): Int =
    ResourcesCompat.getColor(this, colorRes, null)
