/*
 * Checkout form field failures: a blank constant for each field, plus format-failure constants for
 * email, phone and postal code.
 */
package ru.cynetro.ekonika.presentation.checkout

enum class Error {
    FIELD_NAME_BLANK,
    FIELD_SURNAME_BLANK,
    FIELD_EMAIL_BLANK,
    FIELD_EMAIL_INVALID,
    FIELD_PHONE_BLANK,
    FIELD_PHONE_INVALID,
    FIELD_CITY_BLANK,
    FIELD_STREET_BLANK,
    FIELD_HOUSE_BLANK,
    FIELD_APARTMENT_BLANK,
    FIELD_POSTAL_BLANK,
    FIELD_POSTAL_INVALID,
}
