/*
 * Holds a nullable magic link, password and login, and only magicLink gets a snake_case key.
 */
package ru.cynetro.ekonika.data.remote.request.user

import com.google.gson.annotations.SerializedName

data class RestorePasswordRequest(
    @SerializedName("magic_link") val magicLink:String?,
    val password:String?,
    val login: String?
)
