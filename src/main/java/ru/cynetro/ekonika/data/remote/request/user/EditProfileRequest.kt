/*
 * Holds every editable profile field as nullable, with address and notification settings flattened
 * into prefixed JSON keys.
 */
package ru.cynetro.ekonika.data.remote.request.user

import com.google.gson.annotations.SerializedName

/**
 * Kotlin names differ from the wire keys, for example zip maps to address_index and apartment to
 * address_flat, so renaming a property leaves the JSON unchanged.
 */
data class EditProfileRequest(
    @SerializedName("name") val name: String?,
    @SerializedName("surname") val surname: String?,
    @SerializedName("phone") val phone: String?,
    @SerializedName("birthday") val birthday: String?,
    @SerializedName("email") val email: String?,
    @SerializedName("address_index")val zip: String?,
    @SerializedName("address_city")val city: String?,
    @SerializedName("address_street")val street: String?,
    @SerializedName("address_house")val house: String?,
    @SerializedName("address_flat")val apartment: String?,
    @SerializedName("notifications_email")val isEmailNotificationsOn: Boolean?,
    @SerializedName("notifications_sms") val isSmsNotificationsOn: Boolean?
)
