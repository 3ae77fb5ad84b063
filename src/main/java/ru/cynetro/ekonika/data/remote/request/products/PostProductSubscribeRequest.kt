/*
 * Pairs an email with offer ids, which may be null, serialized as offer_ids.
 */
package ru.cynetro.ekonika.data.remote.request.products

import com.google.gson.annotations.SerializedName

data class PostProductSubscribeRequest(
    val email: String,
    @SerializedName("offer_ids")
    val offerIdList: List<String?>?
)
