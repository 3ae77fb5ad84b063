package ru.cynetro.ekonika.data.remote.response.products

import ru.cynetro.ekonika.domain.entity.ProductItem
import ru.cynetro.ekonika.domain.entity.ProductItems

/**
 * Callers must handle a null total and a null list.
 */
data class GetFavoritesResponse(
    val total: Int?,
    val list: List<FavoriteItem>?
)

/**
 * Convert the api response into an entity
 */
fun GetFavoritesResponse.toProductItems() =
    ProductItems(total = this.total ?: 0, items = this.list.orEmpty().map { it.toProductItem() })

/**
 * Convert the api response into an entity
 */
fun GetFavoritesResponse.toItemList() = this.list?.map { it.toProductItem() } ?: emptyList()

/**
 * Convert an item in the list in the api response into an entity
 */
fun FavoriteItem.toProductItem() =
    ProductItem(
        basePrice = this.basePrice ?: 0.0,
        discountPrice = this.discountPrice ?: 0.0,
        fixedPrice = this.fixedPrice ?: 0.0,
        id = this.id.orEmpty(),
        image = this.image.orEmpty(),
        padColor = this.padColor.orEmpty(),
        title = this.title.orEmpty(),
        vendorCode = this.vendorCode.orEmpty(),
        action = this.action?.toAction(),
        isFavorite = this.isFavorite ?: false
    )
