/*
 * Returns the receiving fragment itself; being inline, the call adds no overhead.
 */
package ru.cynetro.ekonika.presentation.pickup

import androidx.fragment.app.Fragment

@Suppress("NOTHING_TO_INLINE")
internal inline fun Fragment.fragmentOwner() = this
