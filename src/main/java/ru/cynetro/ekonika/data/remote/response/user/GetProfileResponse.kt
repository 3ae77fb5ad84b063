/*
 * Top-level profile payload, with nested card, notifications and address objects. Every field is
 * nullable, and toProfile converts the whole tree into a null-free Profile.
 */
package ru.cynetro.ekonika.data.remote.response.user

import com.google.gson.annotations.SerializedName

data class GetProfileResponse(
    val birthday: String?,
    val email: String?,
    @SerializedName("loyalty_card")
    val loyaltyCard: LoyaltyCardItem?,
    val name: String?,
    val notifications: NotificationsItem?,
    val surname: String?,
    val phone: String?,
    val address: AddressItem?
)
