package ru.cynetro.ekonika.presentation.signup

/**
 * Sign-up form validation failures, one per field rule.
 */
enum class Error {

    FIELD_EMAIL_ERROR_EMPTY,
    FIELD_EMAIL_ERROR_MALFORMED,
    FIELD_PASSWORD_ERROR_EMPTY,
    FIELD_PASSWORD_TOO_SHORT,
    FIELD_PASSWORD_AGAIN_ERROR_EMPTY,
    FIELD_PASSWORDS_DO_NOT_MATCH,
    FIELD_PRIVACY_POLICY_NOT_ACCEPTED,
    FIELD_PASSWORD_AGAIN_TOO_SHORT
}
