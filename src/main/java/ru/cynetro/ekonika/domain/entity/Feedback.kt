/*
 * Carries one feedback message: contacts, theme, text and attachment strings.
 */
package ru.cynetro.ekonika.domain.entity

data class Feedback(
    val name: String,
    val phone: String,
    val email: String,
    val theme: String,
    val content: String,
    val attachments: List<String>
)
