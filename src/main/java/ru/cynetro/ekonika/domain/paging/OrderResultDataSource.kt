/*
 * Pages orders into a Paging positional source, using a suspend fetch function that takes a limit
 * and an offset. loadInitial makes the first fetch, records the server-side total and forwards
 * each progress and result step to initialStatus. loadRange uses that total to stop asking for
 * pages past the end. Both loads run in the supplied scope and hand items to Paging only when the
 * fetch succeeds.
 */
package ru.cynetro.ekonika.domain.paging

import androidx.paging.PositionalDataSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import ru.cynetro.ekonika.domain.entity.Order
import ru.cynetro.ekonika.domain.entity.OrderResult
import ru.cynetro.ekonika.extensions.progressable
import ru.cynetro.ekonika.utils.ProgressableTry
import ru.cynetro.ekonika.utils.Try

class OrderResultDataSource(
    private val coroutineScope: CoroutineScope,
    private val payload: List<Order>,
    private val method: suspend (Int, Int) -> Try<OrderResult>,
    private val initialStatus: SendChannel<ProgressableTry<OrderResult>>
) : PositionalDataSource<Order>() {
    /**
     * Only the initial load's job is kept, so range loads are never cancelled by this class.
     */
    private var currentJob: Job? = null

    /**
     * Stays 0 until an initial load succeeds, so any loadRange before then returns without
     * fetching.
     */
    private var total = 0

    override fun loadInitial(
        params: LoadInitialParams,
        callback: LoadInitialCallback<Order>
    ) {
        // A new initial load cancels one still in flight.
        currentJob?.cancel()
        currentJob = coroutineScope.launch {
            val limit = params.pageSize
            // orders already held in payload are skipped on the server side
            val offset = params.requestedStartPosition + payload.size
            progressable {
                val r = method(limit, offset)
                if (r is Try.Success) {
                    total = r.value.total
                    // The reported position includes payload.size: with requestedStartPosition 0
                    // and 5 payload orders, the items are fetched from offset 5 and placed at
                    // position 5.
                    callback.onResult(r.value.items, offset)
                }
                r
            }.collect {
                initialStatus.send(it)
            }
        }
    }

    override fun loadRange(params: LoadRangeParams, callback: LoadRangeCallback<Order>) {
        coroutineScope.launch {
            val limit = params.loadSize
            val offset = params.startPosition
            // nothing left to load past the known total
            if (total <= offset) return@launch
            progressable {
                val r = method(limit, offset)
                if (r is Try.Success) {
                    callback.onResult(r.value.items)
                }
                r
            }.collect { }
        }

    }
}
