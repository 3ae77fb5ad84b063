/*
 * Caps attachments at five items and 15 MiB combined.
 */
@file:JvmName("FeedbackMediaAdapterKt")

package ru.cynetro.ekonika.presentation.feedback

const val MEDIA_COUNT_LIMIT = 5
const val MEDIA_SIZE_LIMIT_BYTE = 15728640 //15 Mb
