/*
 * Extension predicates on CheckoutForm, each reporting one failing condition of one field: blank
 * text, or, for email, phone and zip, a failed format check. Each only reads the form, so callers
 * may evaluate them in any order.
 */
@file:JvmName("CheckoutViewModelKt")

package ru.cynetro.ekonika.presentation.checkout

import ru.cynetro.ekonika.extensions.isValidEmail
import ru.cynetro.ekonika.extensions.isValidPhone
import ru.cynetro.ekonika.extensions.isValidPostal

fun CheckoutForm.isNameBlank() = name.isBlank()

fun CheckoutForm.isSurnameBlank() = surname.isBlank()

fun CheckoutForm.isEmailBlank() = email.isBlank()

/**
 * Negates isValidEmail, so true means the address failed the format check; blank text is tested
 * separately by isEmailBlank.
 */
fun CheckoutForm.isEmailInvalid() = !email.isValidEmail()

fun CheckoutForm.isPhoneBlank() = phone.isBlank()

fun CheckoutForm.isPhoneInvalid() = !phone.isValidPhone()

fun CheckoutForm.isCityBlank() = city.isBlank()

fun CheckoutForm.isStreetBlank() = street.isBlank()

fun CheckoutForm.isHouseBlank() = house.isBlank()

fun CheckoutForm.isApartmentBlank() = apartment.isBlank()

fun CheckoutForm.isPostalBlank() = zip.isBlank()

fun CheckoutForm.isPostalInvalid() = !zip.isValidPostal()
