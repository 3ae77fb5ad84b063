/*
 * Private top-level constants for sign-up: four string keys named after the form's fields and a
 * minimum password length of six.
 */
package ru.cynetro.ekonika.presentation.signup

private const val SAVED_EMAIL_PAYLOAD = "SAVED_EMAIL_PAYLOAD"

private const val SAVED_PASSWORD_PAYLOAD = "SAVED_PASSWORD_PAYLOAD"

private const val SAVED_PASSWORD_AGAIN_PAYLOAD = "SAVED_PASSWORD_AGAIN_PAYLOAD"

private const val SAVED_PRIVACY_POLICY_PAYLOAD = "SAVED_PRIVACY_POLICY_PAYLOAD"

private const val PASSWORD_MINIMUM_SIZE = 6
