package ru.cynetro.ekonika.data.remote.response.dashboard

import com.google.gson.annotations.SerializedName

/**
 * Each section is null when its key is missing, so callers must check before iterating.
 */
data class GetDashboardResponse(
    @SerializedName("banners")
    val bannerItems: List<BannerItem>?,
    @SerializedName("brands")
    val brandItems: List<BrandItem>?,
    @SerializedName("catalog_sections")
    val catalogSectionItems: List<CatalogSectionItem>?,
    @SerializedName("gift_card")
    val giftCard: GiftCard?,
    @SerializedName("popular")
    val popularItems: List<PopularItem>?
)
