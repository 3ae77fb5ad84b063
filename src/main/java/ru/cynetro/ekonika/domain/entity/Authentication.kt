/*
 * Holds an access and refresh token pair with their lifetime values.
 */
package ru.cynetro.ekonika.domain.entity

data class Authentication(
    val accessToken: String,
    val refreshToken: String,
    val accessTokenTtl: Long,
    val refreshTokenTtl: Long
)
