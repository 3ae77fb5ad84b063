/*
 * Builds a new ProductItemDataSource on each create call from the same scope, payload, fetch
 * function and status channels, since the paging library asks for a fresh source after
 * invalidation.
 */
package ru.cynetro.ekonika.domain.paging

import androidx.paging.DataSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.SendChannel
import ru.cynetro.ekonika.domain.entity.ProductItem
import ru.cynetro.ekonika.domain.entity.ProductItems
import ru.cynetro.ekonika.utils.ProgressableTry
import ru.cynetro.ekonika.utils.Try

class ProductItemDataSourceFactory(
    private val coroutineScope: CoroutineScope,
    private val payload: List<ProductItem>,
    private val method: suspend (limit: Int, offset: Int) -> Try<ProductItems>,
    private val initialStatus: SendChannel<ProgressableTry<ProductItems>>,
    private val shouldRetry: Boolean = false,
    private val paginateStatus: SendChannel<ProgressableTry<ProductItems>>? = null
) : DataSource.Factory<Int, ProductItem>() {

    override fun create(): DataSource<Int, ProductItem> =
        ProductItemDataSource(coroutineScope, payload, method, initialStatus, shouldRetry, paginateStatus)

}
