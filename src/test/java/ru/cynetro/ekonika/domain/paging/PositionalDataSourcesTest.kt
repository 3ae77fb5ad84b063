/*
 * Checks that three paging data sources deliver both neighbouring ranges when the pages before and
 * after a first page are requested one right after the other. The shared helper builds each source
 * inside a coroutine scope and runs loadInitial. It then waits, asks for the ranges starting at 0
 * and 10, and records the start of each range whose callback fires. The test expects that record
 * to be exactly [0, 10], in that order. Each source gets a loader that waits 10 ms before it
 * succeeds.
 */
package ru.cynetro.ekonika.domain.paging

import androidx.paging.PositionalDataSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import ru.cynetro.ekonika.domain.entity.CardInfo
import ru.cynetro.ekonika.domain.entity.OrderResult
import ru.cynetro.ekonika.domain.entity.ProductItems
import ru.cynetro.ekonika.utils.Try

class PositionalDataSourcesTest {

    /** Starts of the ranges whose callback fired when those before and after a first page at 5 are asked together. */
    private fun <T> rangesArriving(source: CoroutineScope.() -> PositionalDataSource<T>): List<Int> {
        val arrived = mutableListOf<Int>()
        runBlocking {
            // coroutineScope returns only after every coroutine started in it has finished, and
            // the source is handed this scope. So when it returns, every range callback that was
            // going to fire has fired.
            coroutineScope {
                val s = source()
                // Asks for position 5 with a load size of 5 and a page size of 5, with
                // placeholders off.
                s.loadInitial(PositionalDataSource.LoadInitialParams(5, 5, 5, false),
                    object : PositionalDataSource.LoadInitialCallback<T>() {
                        override fun onResult(data: List<T>, position: Int, totalCount: Int) = Unit
                        override fun onResult(data: List<T>, position: Int) = Unit
                    })
                // Gives the first load time to finish before any range is requested, since its
                // loader waits 10 ms.
                delay(50)
                // Both range requests are issued without waiting in between, so the second is
                // asked while the first is still loading.
                listOf(0, 10).forEach { start ->
                    s.loadRange(PositionalDataSource.LoadRangeParams(start, 5),
                        object : PositionalDataSource.LoadRangeCallback<T>() {
                            override fun onResult(data: List<T>) {
                                arrived += start
                            }
                        })
                }
            }
        }
        return arrived
    }

    @Test
    fun leadingAndTrailingRangesAskedTogetherBothArrive() {
        assertEquals(listOf(0, 10), rangesArriving {
            // The 10 ms delay in each loader keeps the two range loads overlapping in time.
            CardInfoItemDataSource(this, emptyList(), { _, _ -> delay(10); Try.success(CardInfo(15, emptyList())) }, Channel(Channel.UNLIMITED), false)
        })
        assertEquals(listOf(0, 10), rangesArriving {
            OrderResultDataSource(this, emptyList(), { _, _ -> delay(10); Try.success(OrderResult(15, emptyList())) }, Channel(Channel.UNLIMITED))
        })
        assertEquals(listOf(0, 10), rangesArriving {
            ProductItemDataSource(this, emptyList(), { _, _ -> delay(10); Try.success(ProductItems(15, emptyList())) }, Channel(Channel.UNLIMITED), false, null)
        })
    }
}
