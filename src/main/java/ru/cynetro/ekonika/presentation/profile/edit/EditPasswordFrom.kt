/*
 * Selects how EditPasswordFragment handles navigation, back presses and the old-password field.
 */
package ru.cynetro.ekonika.presentation.profile.edit

enum class EditPasswordFrom {
    CHANGE_PASSWORD_DEEP_LINK, GENERAL
}
