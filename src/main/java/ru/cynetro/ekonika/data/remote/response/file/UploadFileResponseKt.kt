/*
 * Turns an upload response into a RemoteFileInfo, using empty strings for a null id or link.
 */
@file:JvmName("UploadFileResponseKt")

package ru.cynetro.ekonika.data.remote.response.file

import ru.cynetro.ekonika.domain.entity.RemoteFileInfo

fun UploadFileResponse.toRemoteFileInfo() = RemoteFileInfo(
    id = id.orEmpty(),
    link = link.orEmpty(),
)
