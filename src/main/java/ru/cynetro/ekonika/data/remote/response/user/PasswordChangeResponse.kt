/*
 * Result of a password change. The default gives a no-arg constructor, so a missing "result" key
 * reads as false.
 */
package ru.cynetro.ekonika.data.remote.response.user

import com.google.gson.annotations.SerializedName

data class PasswordChangeResponse(
    @SerializedName("result")
    val result: Boolean = false
)
