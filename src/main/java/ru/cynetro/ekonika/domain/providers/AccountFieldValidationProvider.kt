/*
 * Declares yes-or-no checks on email, password and repeated-password input; each returns true when
 * the input fails that check.
 */
package ru.cynetro.ekonika.domain.providers

interface AccountFieldValidationProvider {
    fun emailIsEmpty(email: String): Boolean
    fun emailIsMalformed(email: String): Boolean
    fun passwordIsEmpty(password: String): Boolean
    fun passwordIsMalformed(password: String): Boolean
    fun passwordsDontMatch(password: String, passwordAgain: String): Boolean
}
