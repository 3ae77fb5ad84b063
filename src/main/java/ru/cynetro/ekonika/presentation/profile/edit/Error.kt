/*
 * Names the validation failures for old, new and repeated passwords, including empty, mismatch and
 * minimum length.
 */
package ru.cynetro.ekonika.presentation.profile.edit

enum class Error {
    FIELD_OLD_PASSWORD_ERROR_EMPTY,
    FIELD_OLD_PASSWORD_ERROR_LOW,
    FIELD_NEW_PASSWORD_ERROR_EMPTY,
    FIELD_NEW_PASSWORD_ERROR_NOT_MATCH,
    FIELD_NEW_PASSWORD_AGAIN_ERROR_EMPTY,
    FIELD_NEW_PASSWORD_AGAIN_ERROR_NOT_MATCH,
    FIELD_NEW_PASSWORD_MIN_LENGTH_ERROR

}
