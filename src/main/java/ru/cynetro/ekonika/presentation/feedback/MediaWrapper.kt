/*
 * Holds one picked media item's uri, name and size, plus a mutable status and uploaded media id,
 * both set after creation.
 */
package ru.cynetro.ekonika.presentation.feedback

import android.net.Uri

data class MediaWrapper(
    val uri: Uri,
    val name: String,
    val size: Long,
    var status: MediaState = MediaState.START,
    var uploadedMediaId: String? = null,
    val originalUri: String? = null
)
