/*
 * Checks Try and Either. It covers which operations catch a thrown exception as a Failure, how
 * filter and failed swap success and failure, and that handleError reports only failures. It also
 * checks how Either and fallbackTo pair an original result with a fallback that runs only after
 * the original fails.
 */
package ru.cynetro.ekonika.utils

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import ru.cynetro.ekonika.extensions.handleError

class TryTest {

    private val boom = IllegalStateException("boom")

    @Test
    fun mapFoldAndFilterTurnThrowsAndRejectionsIntoFailures() {
        assertEquals(6, Try.success(2).map { it * 3 }.getOrNull())
        // map catches the exception and keeps the very same instance in the Failure.
        assertSame(boom, (Try.success(2).map<Int> { throw boom } as Try.Failure).exception)
        // fold sends an exception of ifSuccess to ifFailure
        assertEquals("failed: boom", Try.success(1).fold({ "failed: ${it.message}" }, { throw boom }))
        // A value rejected by filter becomes a Failure, and a value that passes is kept.
        assertTrue(Try.success(1).filter { it > 1 } is Try.Failure)
        assertEquals(1, Try.success(1).filter { it > 0 }.getOrNull())
        // failed turns a Failure into a success holding its exception. On a success it gives a
        // failure with UnsupportedOperationException.
        assertSame(boom, Try.failure<Int>(boom).failed().getOrNull())
        assertTrue(Try.success(1).failed().getOrElse { it } is UnsupportedOperationException)
    }

    @Test
    fun invokeAndFlatMapCatchEveryThrowable() = runBlocking {
        // Both the Try builder and flatMap catch what their block throws.
        assertSame(boom, (Try<Int> { throw boom } as Try.Failure).exception)
        assertSame(boom, (Try.success(1).flatMap<Int> { throw boom } as Try.Failure).exception)
        val seen = mutableListOf<Throwable>()
        val failure = Try.failure<Int>(boom)
        // handleError returns the same Try and calls its block only for a failure, so only boom is
        // recorded.
        assertSame(failure, failure.handleError { seen += it })
        Try.success(1).handleError { seen += it }
        assertEquals(listOf<Throwable>(boom), seen)
    }

    @Test
    fun eitherKeepsANonFailedOriginalEvenWhenNull() {
        // A successful original is kept even when its value is null, and then no fallback value is
        // given. isAnySuccess is expected to be false here.
        val result = Either(Try.success<String?>(null), Try.success("fallback")).get()
        assertNull(result.originalResult)
        assertNull(result.fallbackResult)
        assertFalse(result.isAnySuccess())

        // When the original fails, the fallback's value goes into fallbackResult.
        val fellBack = Either(Try.failure<String>(boom), Try.success(5)).get()
        assertEquals(5, fellBack.fallbackResult)
        assertTrue(fellBack.isAnySuccess())

        val fallbackError = RuntimeException("fallback")
        // When both fail, getThrowable gives the fallback's exception, not the original's.
        assertSame(fallbackError, Either(Try.failure<String>(boom), Try.failure<Int>(fallbackError)).get().getThrowable())
    }

    @Test
    fun fallbackToRunsTheFallbackOnlyAfterAFailure() = runBlocking {
        var calls = 0
        // After a success the fallback block never runs, so calls stays 0.
        val ok = Try.success("a").fallbackTo { calls++; Try.success(1) }
        assertEquals("a", ok.originalResult)
        assertEquals(0, calls)

        assertEquals(1, Try.failure<String>(boom).fallbackTo { calls++; Try.success(1) }.fallbackResult)
        assertEquals(1, calls)

        val fallbackError = RuntimeException("fallback")
        // A failing fallback leaves no success, and its own exception is the one reported.
        val failed = Try.failure<String>(boom).fallbackTo { Try.failure<Int>(fallbackError) }
        assertFalse(failed.isAnySuccess())
        assertSame(fallbackError, failed.getThrowable())
    }
}
