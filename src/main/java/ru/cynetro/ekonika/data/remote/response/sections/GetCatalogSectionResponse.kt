package ru.cynetro.ekonika.data.remote.response.sections

import com.google.gson.annotations.SerializedName
import ru.cynetro.ekonika.data.remote.response.products.ActionItem

/**
 * Every field is nullable because Gson builds these objects without Kotlin's constructor checks,
 * so an absent or null key yields null. Callers must handle null lists rather than assume empty
 * ones. total arrives as a string.
 */
data class GetCatalogSectionResponse(
    @SerializedName("filters") val filters: List<Filter>?,
    @SerializedName("products") val products: List<ProductItem>?,
    @SerializedName("sorts") val sorts: List<SortValue>?,
    @SerializedName("title") val title: String?,
    @SerializedName("total") val total: String?
) {
    data class Filter(
        @SerializedName("type") val type: String?,
        @SerializedName("title") val title: String?,
        @SerializedName("values") val values: List<FilterValue>?
    )

    data class FilterValue(
        @SerializedName("id") val id: String?,
        @SerializedName("text") val text: String?,
        @SerializedName("is_available") val isAvailable: Boolean?,
        @SerializedName("is_checked") val isChecked: Boolean?
    )

    data class SortValue(
        @SerializedName("name") val name: String?,
        @SerializedName("title") val title: String?,
        @SerializedName("is_selected") val isSelected: Boolean?
    )

    /**
     * Prices typed Number are parsed lazily by Gson, so convert them before doing arithmetic.
     */
    data class ProductItem(
        @SerializedName("base_price") val basePrice: Number?,
        @SerializedName("discount_price") val discountPrice: Number?,
        @SerializedName("fixed_price") val fixedPrice: Number?,
        @SerializedName("id") val id: String?,
        @SerializedName("image") val image: String?,
        @SerializedName("pad_color") val padColor: String?,
        @SerializedName("title") val title: String?,
        @SerializedName("vendor_code") val vendorCode: String?,
        @SerializedName("is_favorite") val isFavorite: Boolean?,
        @SerializedName("action") val action: ActionItem?,
    )
}
