/*
 * Marks which profile field failed validation: email, phone or postal code.
 */
package ru.cynetro.ekonika.presentation.profile.edit

enum class EditProfileError {
    FIELD_EMAIL_INVALID,
    FIELD_PHONE_INVALID,
    FIELD_POSTAL_INVALID
}
