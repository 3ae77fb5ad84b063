/*
 * Response body carrying the uploaded file's identifier and link.
 */
package ru.cynetro.ekonika.data.remote.response.file

data class UploadFileResponse(
    val id: String?,
    val link: String?,
)
