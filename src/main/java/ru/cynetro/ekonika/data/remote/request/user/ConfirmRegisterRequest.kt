/*
 * Pairs a confirmation user id with a confirmation code under snake_case JSON keys.
 */
package ru.cynetro.ekonika.data.remote.request.user

import com.google.gson.annotations.SerializedName

data class ConfirmRegisterRequest(
    @SerializedName("confirm_user_id") val confirmUserId: String,
    @SerializedName("confirm_code") val confirmCode: String
)
