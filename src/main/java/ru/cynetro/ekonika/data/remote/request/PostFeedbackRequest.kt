/*
 * Feedback form body, serialized to JSON; attachments is a list of strings.
 */
package ru.cynetro.ekonika.data.remote.request

data class PostFeedbackRequest(
    val name: String,
    val phone: String,
    val email: String,
    val theme: String,
    val content: String,
    val attachments: List<String>
)
