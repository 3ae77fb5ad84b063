/*
 * Carries a card number and source plus a person's name, surname, email and phone.
 */
package ru.cynetro.ekonika.domain.entity

data class CardParameters(
    val cardNumber: String,
    val cardSource: String,
    val email: String,
    val name: String,
    val phone: String,
    val surname: String
)
