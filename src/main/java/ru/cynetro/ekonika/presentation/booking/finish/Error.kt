/*
 * Validation failures bookProduct can report, one per field check, listed in check order.
 */
package ru.cynetro.ekonika.presentation.booking.finish

enum class Error {
    FIELD_NAME_BLANK,
    FIELD_SURNAME_BLANK,
    FIELD_EMAIL_BLANK,
    FIELD_EMAIL_INVALID,
    FIELD_PHONE_BLANK,
    FIELD_PHONE_INVALID,
    FIELD_PRIVACY_POLICY_NOT_ACCEPTED
}
