/*
 * Pairs a phone number with a timestamp of its last send.
 */
package ru.cynetro.ekonika.presentation.confirmsms

data class PhoneCheck(val phone: String, val lastSend: Long)
