/*
 * Builds CardInfoItemDataSource instances for the Paging library, passing every constructor
 * argument straight through. Each create call gives a fresh source with total 0 and no running
 * job, sharing one scope, payload, method and status channel; retries stay off unless shouldRetry
 * is set.
 */
package ru.cynetro.ekonika.domain.paging

import androidx.paging.DataSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.SendChannel
import ru.cynetro.ekonika.domain.entity.CardInfo
import ru.cynetro.ekonika.domain.entity.CardInfoItem
import ru.cynetro.ekonika.utils.ProgressableTry
import ru.cynetro.ekonika.utils.Try

class CardInfoItemDataSourceFactory(
    private val coroutineScope: CoroutineScope,
    private val payload: List<CardInfoItem>,
    private val method: suspend (limit: Int, offset: Int) -> Try<CardInfo>,
    private val initialStatus: SendChannel<ProgressableTry<CardInfo>>,
    private val shouldRetry: Boolean = false
) : DataSource.Factory<Int, CardInfoItem>() {

    override fun create(): DataSource<Int, CardInfoItem> {
        return CardInfoItemDataSource(
            coroutineScope,
            payload,
            method,
            initialStatus,
            shouldRetry
        )
    }

}
