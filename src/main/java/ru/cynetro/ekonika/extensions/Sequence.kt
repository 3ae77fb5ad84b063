/*
 * Joins every Spannable in the sequence into one CharSequence with TextUtils.concat, which keeps
 * their spans.
 */
package ru.cynetro.ekonika.extensions

import android.text.Spannable
import android.text.TextUtils
import kotlin.sequences.Sequence
import kotlin.sequences.toList

fun Sequence<Spannable>.implodeSpans(): CharSequence = TextUtils.concat(*toList().toTypedArray())
