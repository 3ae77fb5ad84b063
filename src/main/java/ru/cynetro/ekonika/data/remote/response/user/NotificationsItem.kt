/*
 * Notification channel flags. A null flag becomes false in toProfile.
 */
package ru.cynetro.ekonika.data.remote.response.user

data class NotificationsItem(
    val email: Boolean?,
    val sms: Boolean?
)
