/*
 * Two error cases for the email field: left empty, or malformed.
 */
package ru.cynetro.ekonika.presentation.forgotpassword

enum class Error {
    FIELD_EMAIL_ERROR_EMPTY,
    FIELD_EMAIL_ERROR_MALFORMED
}
