/*
 * Groups the banners, brands, catalog sections and popular items; Gson reads catalogSections from
 * the catalog_sections key.
 */
package ru.cynetro.ekonika.domain.entity

import com.google.gson.annotations.SerializedName

data class Dashboard(
    val banners: List<Banner>,
    val brands: List<Brand>,
    @SerializedName("catalog_sections")
    val catalogSections: MutableList<CatalogSection>,
    val popular: List<Popular>
)
