package ru.cynetro.ekonika.domain.entity

/**
 * Контейнер для push-токена и deviceId.
 */
data class PushTokenAndDeviceId(
    val deviceId: String,
    val pushToken: String?
)
