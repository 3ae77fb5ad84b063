/*
 * Predicates over BookingForm that return true when a field fails, used in this order by
 * BookingFinishViewModel.bookProduct. They sit alongside a mapper that turns a passing form into
 * BookProductsUseCase parameters.
 */
package ru.cynetro.ekonika.presentation.booking.finish

import ru.cynetro.ekonika.domain.entity.BookProduct
import ru.cynetro.ekonika.domain.interactor.products.BookProductsUseCase
import ru.cynetro.ekonika.extensions.isValidEmail
import ru.cynetro.ekonika.extensions.isValidPhone

fun BookingForm.isNameBlank(): Boolean {
    return name.isBlank()
}

fun BookingForm.isSurnameBlank(): Boolean {
    return surname.isBlank()
}

fun BookingForm.isEmailBlank(): Boolean {
    return email.isBlank()
}

/**
 * Does not test for blankness itself; bookProduct relies on isEmailBlank being checked first.
 */
fun BookingForm.isEmailInvalid(): Boolean {
    return !email.isValidEmail()
}

fun BookingForm.isPhoneBlank(): Boolean {
    return phone.isBlank()
}

fun BookingForm.isPhoneInvalid(): Boolean {
    return !phone.isValidPhone()
}

fun BookingForm.isPrivacyPolicyNotAccepted(): Boolean {
    return !isPrivacyPolicyAccepted
}

/**
 * Only the selected offer's id goes into the list, and neither the product nor the privacy flag is
 * sent.
 */
fun BookingForm.toRequestParams(): BookProductsUseCase.Params {
    return BookProductsUseCase.Params(
        BookProduct(
            offerIdList = listOf(offer.id),
            cityId = cityId,
            storeId = shop.storeId,
            name = name,
            surname = surname,
            email = email,
            phone = phone
        )
    )
}
