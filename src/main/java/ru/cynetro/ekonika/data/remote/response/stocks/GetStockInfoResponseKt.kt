@file:JvmName("GetStockInfoResponseKt")

package ru.cynetro.ekonika.data.remote.response.stocks

import ru.cynetro.ekonika.data.remote.response.products.toItem
import ru.cynetro.ekonika.domain.entity.StockInfo

/**
 * Missing fields become "" or an empty list. catalogSection and the images entries are passed on
 * unchanged.
 */
fun GetStockInfoResponse.toStockInfo(): StockInfo {
    return StockInfo(
        this.content ?: "",
        this.id ?: "",
        this.images ?: emptyList(),
        this.startDate ?: "",
        this.title ?: "",
        this.catalogSection,
        this.products?.map { item ->
            item.toItem()
        } ?: emptyList()

    )
}
