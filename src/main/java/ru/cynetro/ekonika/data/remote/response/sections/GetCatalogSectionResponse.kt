/*
 * Converts the catalog section JSON response, which Gson parses into the nullable nested classes
 * here, into the domain CatalogDetailedSection. The toEntity extension maps products, sorts and
 * filters one to one, and also flattens the values of filters whose type is "type" into a list of
 * subsections. Missing values get defaults (empty string, 0, 0.0, false or an empty list), so only
 * the product action and subsection availability can stay null. The private constants at the end
 * decide which filters are treated specially.
 */
package ru.cynetro.ekonika.data.remote.response.sections

import com.google.gson.annotations.SerializedName
import ru.cynetro.ekonika.data.remote.response.products.ActionItem
import ru.cynetro.ekonika.data.remote.response.products.toAction
import ru.cynetro.ekonika.domain.entity.CatalogDetailedFilter
import ru.cynetro.ekonika.domain.entity.CatalogDetailedFilterValue
import ru.cynetro.ekonika.domain.entity.CatalogDetailedSection
import ru.cynetro.ekonika.domain.entity.CatalogDetailedSort
import ru.cynetro.ekonika.domain.entity.CatalogDetailedSubsection
import ru.cynetro.ekonika.domain.entity.ProductItem

/**
 * All fields are nullable because any key may be absent from the JSON, and toEntity replaces each
 * null with a default.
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

fun GetCatalogSectionResponse.toEntity(): CatalogDetailedSection{
    // Inside this extension, ProductItem resolves to the imported domain class, not the nested
    // response class, because nested classes are not reachable through the receiver.
    return CatalogDetailedSection(
        this.title ?: "",
        this.total?.toIntOrNull() ?: 0,
        this.products?.map {
            ProductItem(
                it.basePrice?.toDouble() ?: 0.0,
                it.discountPrice?.toDouble() ?: 0.0,
                it.fixedPrice?.toDouble() ?: 0.0,
                it.id ?: "",
                it.image ?: "",
                it.padColor ?: "",
                it.title ?: "",
                it.vendorCode ?: "",
                it.action?.toAction(),
                it.isFavorite ?: false
            )
        } ?: emptyList(),
        // Subsections are the values of all filters of type "type", flattened
        this.filters?.filter {
            // Only filters of type "type" become subsections; those filters still also appear in
            // the full filter list built below.
            it.type == FILTER_TYPE
        }?.let { list ->
            val result = ArrayList<CatalogDetailedSubsection>()
            // When several "type" filters exist, their values are concatenated in response order,
            // so duplicates across filters are kept.
            for (filter in list) {
                val subFilter =
                    filter.values?.map {
                        CatalogDetailedSubsection(
                            it.text ?: "",
                            it.id ?: ""
                        ,it.isAvailable)
                    } ?: emptyList()
                result.addAll(subFilter)
            }
            return@let result
        } ?: emptyList(),
        this.sorts?.map {
            CatalogDetailedSort(
                it.name ?: "",
                it.title ?: "",
                it.isSelected ?: false
            )
        } ?: emptyList(),
        this.filters?.map { responseFilter ->
            CatalogDetailedFilter(
                responseFilter.type ?: "",
                responseFilter.title ?: "",
                responseFilter.values?.map {
                    CatalogDetailedFilterValue(
                        it.id ?: "",
                      when(responseFilter.type){
                          // For color and material filters, capitalize raises only the first
                          // character, so "black leather" becomes "Black leather". Price and other
                          // filter types keep their text unchanged.
                          FILTER_COLOR, FILTER_LINING_MATERIAL, FILTER_TOP_MATERIAL -> (it.text?:"").capitalize()
                          FILTER_PRICE -> it.text?:""
                          else->it.text?:""
                      },
                        it.isChecked ?: false,
                        it.isAvailable ?: (responseFilter.type == FILTER_PRICE)
                    )
                } ?: emptyList()
            )
        } ?: emptyList()
    )
}

/**
 * These values are compared against Filter.type from the response, so they must match the server's
 * type strings exactly.
 */
private const val FILTER_COLOR = "color"
private const val FILTER_TYPE = "type"
private const val FILTER_PRICE = "price"
private const val FILTER_TOP_MATERIAL = "top_material"
private const val FILTER_LINING_MATERIAL = "lining_material"
