/*
 * Declares string keys for name, email, phone, theme, message, errors and privacy-policy payloads.
 * They are visible only within this file, and each one's value equals its own name.
 */
@file:JvmName("FeedbackViewModelKt")

package ru.cynetro.ekonika.presentation.feedback

private const val SAVED_NAME_PAYLOAD = "SAVED_NAME_PAYLOAD"
private const val SAVED_EMAIL_PAYLOAD = "SAVED_EMAIL_PAYLOAD"
private const val SAVED_PHONE_PAYLOAD = "SAVED_PHONE_PAYLOAD"
private const val SAVED_THEME_PAYLOAD = "SAVED_THEME_PAYLOAD"
private const val SAVED_MESSAGE_PAYLOAD = "SAVED_MESSAGE_PAYLOAD"
private const val SAVED_ERRORS_PAYLOAD = "SAVED_ERRORS_PAYLOAD"
private const val SAVED_PRIVACY_POLICY_PAYLOAD = "SAVED_PRIVACY_POLICY_PAYLOAD"
