/*
 * Gives a nullable Float a fallback value, zero unless the caller passes another.
 */
package ru.cynetro.ekonika.extensions

fun Float?.orDefault(default: Float = 0F) = this ?: default
