/*
 * Immutable value holding the feedback form's input; only theme is nullable, and attachments are
 * plain strings.
 */
package ru.cynetro.ekonika.presentation.feedback

data class FeedbackForm(
    val name: String,
    val phone: String,
    val email: String,
    val theme: String?,
    val message: String,
    val attachments: List<String>,
    val isPrivacyPolicyAccepted: Boolean,
    val attachmentsIsFinished: Boolean
)
