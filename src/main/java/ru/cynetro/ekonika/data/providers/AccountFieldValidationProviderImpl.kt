/*
 * Checks account form fields and returns true from each check when the field fails it. Password
 * length bounds come from integer resources read once at construction, and email shape is tested
 * against the platform's email address pattern.
 */
package ru.cynetro.ekonika.data.providers

import android.content.res.Resources
import android.util.Patterns
import java.util.regex.Pattern
import javax.inject.Inject
import ru.cynetro.ekonika.R
import ru.cynetro.ekonika.domain.providers.AccountFieldValidationProvider

class AccountFieldValidationProviderImpl @Inject constructor(resources: Resources) :
    AccountFieldValidationProvider {

    private val minPasswordLength = resources.getInteger(R.integer.min_password_length)
    private val maxPasswordLength = resources.getInteger(R.integer.max_password_length)
    private val emailPattern: Pattern = Patterns.EMAIL_ADDRESS

    override fun passwordIsEmpty(password: String): Boolean {
        return password.isBlank()
    }

    override fun passwordIsMalformed(password: String): Boolean {
        // Both bounds are inclusive and whitespace counts toward length, so an all-space password
        // of allowed length is not malformed here.
        return password.length !in minPasswordLength..maxPasswordLength
    }

    override fun emailIsEmpty(email: String): Boolean {
        return email.isBlank()
    }

    override fun emailIsMalformed(email: String): Boolean {
        return !emailPattern.matcher(email).matches()
    }

    override fun passwordsDontMatch(password: String, passwordAgain: String): Boolean {
        // A mismatch is reported only when both fields are non-blank, so a blank field never
        // counts as a mismatch.
        return (password.isNotBlank() && passwordAgain.isNotBlank()
                && password != passwordAgain)
    }
}
