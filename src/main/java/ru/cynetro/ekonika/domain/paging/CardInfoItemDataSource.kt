/*
 * Loads CardInfoItem pages for the Paging library through a suspend function taking limit and
 * offset, running each call inside progressable and collecting its flow. loadInitial has to
 * succeed first: it stores the server's total, which loadRange checks before requesting anything.
 * Only initial-load emissions are forwarded to initialStatus.
 */
package ru.cynetro.ekonika.domain.paging

import androidx.paging.PositionalDataSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import ru.cynetro.ekonika.domain.entity.CardInfo
import ru.cynetro.ekonika.domain.entity.CardInfoItem
import ru.cynetro.ekonika.extensions.progressable
import ru.cynetro.ekonika.utils.ProgressableTry
import ru.cynetro.ekonika.utils.Try

class CardInfoItemDataSource(
    private val coroutineScope: CoroutineScope,
    internal val payload: List<CardInfoItem>,
    internal val method: suspend (limit: Int, offset: Int) -> Try<CardInfo>,
    internal val initialStatus: SendChannel<ProgressableTry<CardInfo>>,
    internal val shouldRetry: Boolean
) : PositionalDataSource<CardInfoItem>() {

    /**
     * Tracks only the initial-load job; range-load jobs are never kept, so nothing here cancels
     * them.
     */
    private var currentJob: Job? = null

    /**
     * Stays 0 until an initial load succeeds, so any earlier loadRange call returns without a
     * request.
     */
    internal var total = 0

    override fun loadInitial(
        params: LoadInitialParams,
        callback: LoadInitialCallback<CardInfoItem>
    ) {
        // A newer initial load cancels the running one, so its callback never fires.
        currentJob?.cancel()
        currentJob = coroutineScope.launch {
            val loadSize = params.pageSize
            // Items already present in the payload are skipped on the server side
            val startPosition = params.requestedStartPosition + payload.size

            // Every emission of this flow goes to initialStatus, so a failed initial load reaches
            // the channel while the callback is never called.
            progressable {
                method(
                    loadSize,
                    startPosition
                ).also {
                    if (it is Try.Success) {
                        total = it.value.total
                        // Example: pageSize 20, requestedStartPosition 0 and a payload of 5 give
                        // offset 5, and the page is reported at position 5.
                        callback.onResult(it.value.items, startPosition)
                    }
                }
            }.collect {
                initialStatus.send(it)
            }


        }
    }

    override fun loadRange(
        params: LoadRangeParams,
        callback: LoadRangeCallback<CardInfoItem>
    ) {
        coroutineScope.launch {
            val loadSize = params.loadSize
            val startPosition = params.startPosition
            // Example: with total 40, a range starting at 40 makes no request; this offset is sent
            // as given, without the payload shift.
            if(total<=startPosition){
                return@launch
            }
            // Emissions of this flow are collected and dropped, so range loads report nothing to
            // initialStatus.
            progressable {
                method(
                    loadSize,
                    startPosition
                ).also {
                    when {
                        it is Try.Success -> {
                            callback.onResult(it.value.items)
                        }
                        // Retries every 5 seconds while the request keeps failing. The nested call
                        // launches a new job.
                        it is Try.Failure && shouldRetry -> {
                            delay(5000)
                            loadRange(params, callback)
                        }
                        else -> {
                        }
                    }
                }
            }.collect {

            }
        }
    }

}
