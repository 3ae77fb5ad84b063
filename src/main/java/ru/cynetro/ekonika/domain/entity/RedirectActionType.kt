/*
 * Lists the redirect action kinds; Gson maps each JSON string to its constant through
 * @SerializedName, and type holds the same text for use in code.
 */
package ru.cynetro.ekonika.domain.entity

import com.google.gson.annotations.SerializedName

enum class RedirectActionType(val type: String) {
    @SerializedName("confirm_registration") CONFIRM_REGISTRATION("confirm_registration"),
    @SerializedName("change_password") CHANGE_PASSWORD("change_password"),
    @SerializedName("silent_auth_link") SILENT_AUTH_LINK("silent_auth_link"),
    @SerializedName("view") VIEW("view"),
    @SerializedName("transition") TRANSITION("transition");
}
