/*
 * Checks ProgressableTry, a state that is either in progress or completed with a Try, and the
 * helpers built on it. fold picks one of three branches by state and outcome. The doOn callbacks
 * run only for completed states, and isSuccessEmpty holds only for a completed success with an
 * empty list. progressable wraps a suspending call in a flow that emits an in-progress state
 * before each result.
 */
package ru.cynetro.ekonika.utils

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import ru.cynetro.ekonika.extensions.isSuccessEmpty
import ru.cynetro.ekonika.extensions.progressable

class ProgressableTryTest {

    private val boom = IllegalStateException("boom")

    @Test
    fun foldPicksTheBranchOfTheStateAndLetsSuccessErrorsEscape() {
        // The branches are given in the order in progress, success, failure.
        fun ProgressableTry<Int>.describe() = fold({ "progress" }, { "ok $it" }, { "error ${it.message}" })
        assertEquals("progress", ProgressableTry.inProgress<Int>().describe())
        assertEquals("ok 1", ProgressableTry.completed(Try.success(1)).describe())
        assertEquals("error boom", ProgressableTry.completed(Try.failure<Int>(boom)).describe())
        // An exception thrown in the success branch escapes fold instead of reaching the failure
        // branch, unlike Try.fold in TryTest.
        assertThrows(IllegalStateException::class.java) {
            ProgressableTry.completed(Try.success(1)).fold({ 0 }, { throw boom }, { 1 })
        }
    }

    @Test
    fun callbacksRunOnlyForCompletedResults() {
        val seen = mutableListOf<Any>()
        // An in-progress state runs neither callback, and a failure does not run doOnSuccess.
        ProgressableTry.inProgress<Int>().doOnComplete { seen += "complete" }
        ProgressableTry.inProgress<Int>().doOnSuccess { seen += "success" }
        ProgressableTry.completed(Try.failure<Int>(boom)).doOnSuccess { seen += "success" }
        // doOnComplete receives the Try itself, here a Failure.
        ProgressableTry.completed(Try.failure<Int>(boom)).doOnComplete { seen += it }
        ProgressableTry.completed(Try.success(7)).doOnSuccess { seen += it }
        // Only the failure passed to doOnComplete and the success value 7 should have been
        // recorded, in that order.
        assertEquals(2, seen.size)
        assertTrue(seen[0] is Try.Failure<*>)
        assertEquals(7, seen[1])
    }

    @Test
    fun isSuccessEmptyOnlyForACompletedEmptyList() {
        assertTrue(ProgressableTry.completed(Try.success(emptyList<Int>())).isSuccessEmpty())
        assertFalse(ProgressableTry.completed(Try.success(listOf(1))).isSuccessEmpty())
        assertFalse(ProgressableTry.inProgress<List<Int>>().isSuccessEmpty())
        assertFalse(ProgressableTry.completed(Try.failure<List<Int>>(boom)).isSuccessEmpty())
    }

    @Test
    fun progressableEmitsProgressThenResultForEachTrigger() = runBlocking {
        // Without a trigger the flow emits InProgress, then Completed, and ends, so toList
        // returns.
        val single = progressable { Try.success(1) }.toList()
        assertTrue(single[0] is ProgressableTry.InProgress)
        assertEquals(1, (single[1] as ProgressableTry.Completed).result.getOrNull())

        // The unlimited channel holds both signals before collection starts. Closing it lets the
        // flow end once they are used up, so toList returns.
        val trigger = Channel<Unit>(Channel.UNLIMITED)
        trigger.send(Unit)
        trigger.send(Unit)
        trigger.close()
        var calls = 0
        // Each signal runs the block once, so calls counts 1 and then 2. Each result is preceded
        // by its own InProgress, giving four items.
        val items = progressable(trigger) { Try.success(++calls) }.toList()
        assertEquals(listOf(true, false, true, false), items.map { it is ProgressableTry.InProgress })
        assertEquals(2, (items[3] as ProgressableTry.Completed).result.getOrNull())
    }
}
