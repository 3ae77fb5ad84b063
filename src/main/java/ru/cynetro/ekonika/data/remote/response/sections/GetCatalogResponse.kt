/*
 * Gson-mapped catalog payload with a section list and an optional gift card, read from snake_case
 * JSON keys.
 */
package ru.cynetro.ekonika.data.remote.response.sections

import com.google.gson.annotations.SerializedName
import ru.cynetro.ekonika.data.remote.response.dashboard.GiftCard

data class GetCatalogResponse(
    @SerializedName("catalog_sections")
    val catalogSections: List<CatalogSectionItem>?,
    @SerializedName("gift_card")
    val giftCard: GiftCard?
)
