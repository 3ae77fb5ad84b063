@file:JvmName("GetStockInfoResponseKt")

package ru.cynetro.ekonika.data.remote.response.stocks

import ru.cynetro.ekonika.data.remote.response.products.toItem
import ru.cynetro.ekonika.domain.entity.StockInfo

/**
 * Missing fields become "" or an empty list, and null images entries are dropped. catalogSection
 * is passed on unchanged.
 */
fun GetStockInfoResponse.toStockInfo(): StockInfo {
    return StockInfo(
        this.content ?: "",
        this.id ?: "",
        this.images?.filterNotNull() ?: emptyList(),
        this.startDate ?: "",
        this.title ?: "",
        this.catalogSection,
        this.products?.map { item ->
            item.toItem()
        } ?: emptyList()

    )
}
