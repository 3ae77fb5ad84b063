/*
 * Validation outcomes: some values report a failing field, others report that a step passed.
 */
package ru.cynetro.ekonika.presentation.loyaltycardbinding

enum class LoyaltyCardBindingError {
    FIELD_NAME_INVALID,
    FIELD_PHONE_INVALID,
    FIELD_SURNAME_INVALID,
    FIELD_PERSONAL_DATA_SUCCESS,
    FIELD_CARD_NUMBER_INVALID,
    FIELD_CARD_ACCEPTED_INVALID,
    FIELD_CARD_NUMBER_SUCCESS


}
