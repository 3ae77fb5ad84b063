package ru.cynetro.ekonika.domain.paging

import androidx.paging.PositionalDataSource
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import ru.cynetro.ekonika.domain.entity.CardInfo
import ru.cynetro.ekonika.domain.entity.CardInfoItem
import ru.cynetro.ekonika.utils.Try

class CardInfoItemDataSourceTest {

    private fun purchase(position: Int) = CardInfoItem("$position", "", 1, 0.0, emptyList())

    @Test
    fun leadingAndTrailingRangesAskedTogetherBothArrive() {
        val arrived = mutableListOf<Int>()
        runBlocking {
            coroutineScope {
                val source = CardInfoItemDataSource(this, emptyList(), { limit, offset ->
                    delay(10)
                    Try.success(CardInfo(15, (offset until offset + limit).map(::purchase)))
                }, Channel(Channel.UNLIMITED), false)
                // the first page sits at 5..9, as a load around a position puts it
                source.total = 15
                listOf(0, 10).forEach { start ->
                    source.loadRange(PositionalDataSource.LoadRangeParams(start, 5),
                        object : PositionalDataSource.LoadRangeCallback<CardInfoItem>() {
                            override fun onResult(data: List<CardInfoItem>) {
                                arrived += data.first().id.toInt()
                            }
                        })
                }
            }
        }
        assertEquals(listOf(0, 10), arrived)
    }
}
