/*
 * Sign-in validation errors: the email or password field is empty or malformed.
 */
package ru.cynetro.ekonika.presentation.signin

enum class Error {
    FIELD_EMAIL_ERROR_EMPTY,
    FIELD_PASSWORD_ERROR_EMPTY,
    FIELD_EMAIL_ERROR_MALFORMED,
    FIELD_PASSWORD_ERROR_MALFORMED
}
