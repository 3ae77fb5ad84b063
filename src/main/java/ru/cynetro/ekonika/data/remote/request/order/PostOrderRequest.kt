/*
 * Order submission body made of user info, an address, and delivery, payment, postamat and
 * pickup-store ids, all nullable and mapped to snake_case keys.
 */
package ru.cynetro.ekonika.data.remote.request.order

import com.google.gson.annotations.SerializedName

data class PostOrderRequest (
    @SerializedName("user_info")
    val userInfo: UserInfoItem?,
    @SerializedName("delivery_id")
    val deliveryId: String?,
    @SerializedName("address")
    val address: AddressItem?,
    @SerializedName("payment_id")
    val paymentId: String?,
    @SerializedName("postamat_id")
    val postamatId: String?,
    @SerializedName("pickup_store_id")
    val pickupStoreId: String?
) {
    companion object {
        /**
         * Starting value with every field null, ready for copy() to fill.
         */
        val EMPTY = PostOrderRequest(null, null, null, null, null, null)
    }
}
