/*
 * Nested error details, read from the JSON keys "messages" and "fields".
 */
package ru.cynetro.ekonika.data.remote.response

data class ErrorResponseDetails(
    val messages: List<String>?,
    val fields: Map<String, String>? = null
)
