/*
 * Holds one popular product from the dashboard response as Gson reads it. Unannotated fields such
 * as id, image and title match JSON keys of the same name. The nested action object is parsed as
 * an ActionItem.
 */
package ru.cynetro.ekonika.data.remote.response.dashboard

import com.google.gson.annotations.SerializedName
import ru.cynetro.ekonika.data.remote.response.products.ActionItem

data class PopularItem(
    val id: String?,
    val image: String?,
    @SerializedName("pad_color")
    val padColor: String?,
    @SerializedName("base_price")
    val basePrice: Double?,
    @SerializedName("fixed_price")
    val fixedPrice: Double?,
    @SerializedName("discount_price")
    val discountPrice: Double?,
    val title: String?,
    @SerializedName("vendor_code")
    val vendorCode: String?,
    @SerializedName("is_favorite")
    val isFavorite: Boolean?,
    @SerializedName("action")
    val action: ActionItem?
)
