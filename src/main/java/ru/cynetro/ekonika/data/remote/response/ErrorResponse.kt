/*
 * Gson model of an error body; every field is nullable, and the unannotated error property reads
 * the JSON key "error".
 */
package ru.cynetro.ekonika.data.remote.response

import com.google.gson.annotations.SerializedName

data class ErrorResponse (
    @SerializedName("exception_code") val code: Int?,
    @SerializedName("exception_message") val message: String?,
    val error: ErrorResponseDetails?
)
