/*
 * Gson model of an auth reply carrying only a nullable user id.
 */
package ru.cynetro.ekonika.data.remote.response.auth

import com.google.gson.annotations.SerializedName

data class AuthResponse(
    @SerializedName("user_id")
    val userId: String?
)
