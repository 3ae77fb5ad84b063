/*
 * Card-binding payload that combines the holder's contact details, the SMS and email subscription
 * flags, and the card's number and source. Each field is mapped to an explicit JSON key except
 * isAccepted, whose key follows the Gson naming policy.
 */
package ru.cynetro.ekonika.data.remote.request.card

import com.google.gson.annotations.SerializedName

data class LoyaltyCardBindingData(
    @SerializedName("name")
    val name: String,
    @SerializedName("surname")
    val surname: String,
    @SerializedName("phone")
    val phone: String,
    @SerializedName("allow_subscribe_sms")
    val allowSubscribeSms: Boolean,
    @SerializedName("allow_subscribe_email")
    val allowSubscribeEmail: Boolean,
    @SerializedName("card_number")
    val cardNumber: String,
    @SerializedName("card_source")
    val cardSource: String,
    val isAccepted: Boolean
)
