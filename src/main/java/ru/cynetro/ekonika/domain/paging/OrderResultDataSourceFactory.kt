/*
 * Creates a fresh OrderResultDataSource each time Paging asks for one, and hands every instance
 * the same scope, payload, fetch function and status channel.
 */
package ru.cynetro.ekonika.domain.paging

import androidx.paging.DataSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.SendChannel
import ru.cynetro.ekonika.domain.entity.Order
import ru.cynetro.ekonika.domain.entity.OrderResult
import ru.cynetro.ekonika.utils.ProgressableTry
import ru.cynetro.ekonika.utils.Try

class OrderResultDataSourceFactory(
    private val coroutineScope: CoroutineScope,
    private val payload: List<Order>,
    private val method: suspend (Int, Int) -> Try<OrderResult>,
    private val initialStatus: SendChannel<ProgressableTry<OrderResult>>,
) : DataSource.Factory<Int, Order>() {
    /**
     * Each new source starts with a total of 0 and no current job.
     */
    override fun create(): DataSource<Int, Order> {
        return OrderResultDataSource(
            coroutineScope,
            payload,
            method,
            initialStatus
        )
    }

}
