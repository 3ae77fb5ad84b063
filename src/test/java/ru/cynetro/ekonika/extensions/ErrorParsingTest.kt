/*
 * Checks how thrown exceptions and failed Try values become app error objects. The http helper
 * builds a Retrofit HttpException with the given status code and a JSON-typed body. The resId and
 * plainText helpers cast a message to its resource or plain form, so a message of the wrong form
 * fails the test with ClassCastException. The cases cover parse for HTTP, network and other
 * exceptions, the message of a Try.Failure, isApiError on Try, and comparing errors by code.
 */
package ru.cynetro.ekonika.extensions

import java.io.IOException
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import retrofit2.HttpException
import retrofit2.Response
import ru.cynetro.ekonika.R
import ru.cynetro.ekonika.domain.entity.BaseError
import ru.cynetro.ekonika.domain.entity.NetworkError
import ru.cynetro.ekonika.domain.entity.ParsedError
import ru.cynetro.ekonika.domain.entity._isSame
import ru.cynetro.ekonika.domain.entity.isSame
import ru.cynetro.ekonika.presentation.base.DelegatedString
import ru.cynetro.ekonika.utils.Try

class ErrorParsingTest {

    private fun http(code: Int, body: String) =
        HttpException(Response.error<Any>(code, body.toResponseBody("application/json".toMediaType())))

    private fun BaseError.resId() = (message as DelegatedString.FromResource).stringResId
    private fun DelegatedString.plainText() = (this as DelegatedString.FromPlain).plain

    @Test
    fun httpErrorBodyGivesCodeMessageAndFields() {
        // The body's exception_message becomes the plain message, and each entry under
        // error.fields becomes a field message. The status code is kept as a string.
        val error = http(422, """{"exception_message": "Неверные данные", "error": {"fields": {"email": "Неверный email"}}}""")
            .parse() as ParsedError
        assertEquals("422", error.code)
        assertEquals("Неверные данные", error.message.plainText())
        assertEquals(mapOf("email" to "Неверный email"), error.fields.mapValues { it.value.plainText() })

        // An empty exception_message falls back to the unidentified-error resource, and a body
        // with no error key gives no fields.
        val noMessage = http(500, """{"exception_message": ""}""").parse() as ParsedError
        assertEquals("500", noMessage.code)
        assertEquals(R.string.common_unidentified_error, noMessage.resId())
        assertTrue(noMessage.fields.isEmpty())
    }

    @Test
    fun otherFailuresMapToFixedMessages() {
        // A body that is not JSON, or is empty, gives the generic error resource even though the
        // failure is an HTTP one.
        assertEquals(R.string.common_error, http(502, "<html>Bad gateway</html>").parse().resId())
        assertEquals(R.string.common_error, http(502, "").parse().resId())
        assertEquals(R.string.common_error, IllegalStateException().parse().resId())
        // NotImplementedError gets its own resource, while other exceptions such as
        // IllegalStateException get the generic one.
        assertEquals(R.string.not_implemented_error, NotImplementedError().parse().resId())
        // An IOException becomes a NetworkError with the short text by default. Passing
        // isShortError = false picks the long text.
        val network = IOException().parse()
        assertTrue(network is NetworkError)
        assertEquals(R.string.common_error_network_failure, network.resId())
        assertEquals(R.string.common_error_network_failure_long, IOException().parse(isShortError = false).resId())
        // The message of a Failure is parsed from its exception, so the server's exception_message
        // comes through as plain text.
        assertEquals("Нет сети", Try.Failure<Int>(http(400, """{"exception_message": "Нет сети"}""")).message.plainText())
    }

    @Test
    fun apiErrorsAreHttpFailuresMatchingTheCodeIfGiven() {
        // Only a failure holding an HttpException counts as an API error. When a code is passed,
        // the status must also match it.
        val notFound = Try.failure<Int>(http(404, "{}"))
        assertTrue(notFound.isApiError())
        assertTrue(notFound.isApiError(404))
        assertFalse(notFound.isApiError(500))
        assertFalse(Try.failure<Int>(IOException()).isApiError())
        assertFalse(Try.success(1).isApiError())
    }

    @Test
    fun errorsAreTheSameByCodeAlone() {
        // Errors with the same code count as the same even when their messages differ, and a
        // different code makes them differ.
        val a = ParsedError("400", DelegatedString.plain("a"))
        assertTrue(a.isSame(ParsedError("400", DelegatedString.plain("b"))))
        assertFalse(a.isSame(ParsedError("401", DelegatedString.plain("a"))))
        // Comparing with null gives false.
        assertFalse(a.isSame(null))
        // A NetworkError and a ParsedError built with only a message are expected to compare as
        // the same.
        assertTrue(NetworkError().isSame(ParsedError(message = DelegatedString.empty())))
        // Two nulls do not count as the same.
        assertFalse(null._isSame(null))
    }
}
