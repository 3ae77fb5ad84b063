package ru.cynetro.ekonika.data.remote.request.sections

import com.google.gson.annotations.SerializedName

/**
 * id города - cityId
 * id секции - sectionId
 * стартовая позиция (для пагинации) - offset
 * размер выборки - limit,
 * фильтры - filters
 */
data class GetCatalogSectionRequest(
    @SerializedName("city_id") val cityId : String,
    @SerializedName("section_id") val sectionId: String,
    @SerializedName("limit") val limit: Int,
    @SerializedName("offset") val offset: Int,
    @SerializedName("filters") val filters: Map<String, Any>,
    @SerializedName("sort") val sort: String? = null,
    @SerializedName("subsection_id") val subsectionId: String? = null
)
