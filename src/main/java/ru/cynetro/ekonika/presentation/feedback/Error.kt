/*
 * Named constants for feedback form problems; email and phone each have separate empty and invalid
 * cases.
 */
package ru.cynetro.ekonika.presentation.feedback

enum class Error {
    FIELD_NAME_ERROR_EMPTY,
    FIELD_EMAIL_ERROR_EMPTY,
    FIELD_EMAIL_ERROR_INVALID,
    FIELD_PHONE_ERROR_EMPTY,
    FIELD_PHONE_ERROR_INVALID,
    FIELD_MESSAGE_ERROR_EMPTY,
    FIELD_MESSAGE_THEME_EMPTY,
    FIELD_PRIVACY_POLICY_NOT_ACCEPTED,
    FIELD_ATTACHMENTS_NOT_FINISHED
}
