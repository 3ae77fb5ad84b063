/*
 * Feeds product items to a positional paged list from a suspend limit/offset fetch run in
 * coroutines on the given scope. The initial load records the server total that range loads use as
 * their upper bound, and each load streams its progress to its own status channel.
 */
package ru.cynetro.ekonika.domain.paging

import androidx.paging.PositionalDataSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.flow.collect
import ru.cynetro.ekonika.domain.entity.ProductItem
import ru.cynetro.ekonika.domain.entity.ProductItems
import ru.cynetro.ekonika.extensions.progressable
import ru.cynetro.ekonika.utils.ProgressableTry
import ru.cynetro.ekonika.utils.Try

class ProductItemDataSource(
    private val coroutineScope: CoroutineScope,
    private val payload: List<ProductItem>,
    private val method: suspend (limit: Int, offset: Int) -> Try<ProductItems>,
    private val initialStatus: SendChannel<ProgressableTry<ProductItems>>,
    private val shouldRetry: Boolean,
    private val paginateStatus: SendChannel<ProgressableTry<ProductItems>>?
) : PositionalDataSource<ProductItem>() {

    /**
     * Holds only the latest initial load so that the next loadInitial can cancel it.
     */
    private var currentJob: Job? = null
    /**
     * Stays zero until an initial load succeeds, so range loads issued before that return without
     * a request.
     */
    private var total: Int = 0

    override fun loadInitial(
        params: LoadInitialParams,
        callback: LoadInitialCallback<ProductItem>
    ) {
        // A new initial load cancels the previous one.
        currentJob?.cancel()
        currentJob = coroutineScope.launch {
            val pageSize = params.pageSize
            // Items already held in payload are skipped when requesting from the server
            val requestedStartPosition = params.requestedStartPosition + payload.size
            val load = progressable {
                method(pageSize, requestedStartPosition)
                    .also {
                        if (it is Try.Success) {
                            total = it.value.total
                            callback.onResult(it.value.items, requestedStartPosition)
                        }
                    }
            }
            load.collect { initialStatus.send(it) }
        }
    }

    override fun loadRange(
        params: LoadRangeParams,
        callback: LoadRangeCallback<ProductItem>
    ) {
        coroutineScope.launch {
            val pageSize = params.loadSize
            val requestedStartPosition = params.startPosition
            // A start at or past the total, such as 40 of 40, means nothing is left to fetch.
            if (total <= requestedStartPosition) return@launch
            val load = progressable {
                method(pageSize, requestedStartPosition)
                    .also { result ->
                        if (result is Try.Success) {
                            callback.onResult(result.value.items)
                        } else if (result is Try.Failure && shouldRetry) {
                            // Retry the same range after a pause
                            delay(5000)
                            // The recursive call launches a fresh coroutine, so failures repeat
                            // every five seconds with no limit until a request succeeds.
                            loadRange(params, callback)
                        }
                    }
            }
            // Without a paginateStatus, the progress values are collected and dropped.
            load.collect { paginateStatus?.send(it) }
        }
    }

}
