/*
 * Uploads a local file as a single multipart part and maps the server's reply to RemoteFileInfo.
 */
package ru.cynetro.ekonika.data.repository

import android.net.Uri

import java.io.File

import javax.inject.Inject

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody

import ru.cynetro.ekonika.data.remote.api.EkonikaApiService
import ru.cynetro.ekonika.data.remote.response.file.toRemoteFileInfo
import ru.cynetro.ekonika.domain.entity.RemoteFileInfo
import ru.cynetro.ekonika.domain.repository.FileRepository
import ru.cynetro.ekonika.extensions.getMimeType

class FileRepositoryImpl @Inject constructor(
        private val apiService: EkonikaApiService
) : FileRepository {

    override suspend fun uploadFile(file: File, name: String): RemoteFileInfo {
        val map = hashMapOf<String, RequestBody>()

        // The key closes the quoted part name and appends a filename attribute, so the file name
        // reaches the part header. Uri.encode escapes spaces and quotes, so "a b.pdf" becomes
        // filename="a%20b.pdf". An unknown or unparsable MIME type leaves the body without a media
        // type.
        map["file\"; filename=\"${Uri.encode(name)}"] = file.asRequestBody(file.getMimeType()?.toMediaTypeOrNull())
        return apiService.uploadFile(map).result.toRemoteFileInfo()
    }
}
