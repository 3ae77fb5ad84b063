/*
 * Carries the new and old password, sent to Gson under snake_case keys.
 */
package ru.cynetro.ekonika.data.remote.request.user

import com.google.gson.annotations.SerializedName

data class ChangePasswordRequest(
    @SerializedName("new_password") val newPassword:String,
    @SerializedName("old_password") val oldPassword: String
)
