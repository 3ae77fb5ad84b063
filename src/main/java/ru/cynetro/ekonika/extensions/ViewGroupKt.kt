/*
 * Inflates a layout with this group as parent for its layout params, without attaching the result.
 */
package ru.cynetro.ekonika.extensions

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.LayoutRes

fun ViewGroup.inflate(@LayoutRes resource: Int): View = LayoutInflater.from(context).inflate(resource, this, false)
