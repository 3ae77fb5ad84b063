package ru.cynetro.ekonika.data.remote.response.products

/**
 * Callers must handle a null total and a null list.
 */
data class GetFavoritesResponse(
    val total: Int?,
    val list: List<FavoriteItem>?
)
