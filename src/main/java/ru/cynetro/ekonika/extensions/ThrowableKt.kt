/*
 * Turns a throwable into a BaseError for display. HTTP errors are read from their JSON error body,
 * IOException becomes NetworkError, and NotImplementedError gets its own message. Any other type,
 * and any exception raised while parsing, is caught and becomes a ParsedError with common_error.
 */
package ru.cynetro.ekonika.extensions

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import java.io.IOException
import java.nio.charset.StandardCharsets
import retrofit2.HttpException
import ru.cynetro.ekonika.R
import ru.cynetro.ekonika.domain.entity.BaseError
import ru.cynetro.ekonika.domain.entity.NetworkError
import ru.cynetro.ekonika.domain.entity.ParsedError
import ru.cynetro.ekonika.data.remote.response.ErrorResponse
import ru.cynetro.ekonika.presentation.base.DelegatedString

fun Throwable.parse(
    gson: Gson = GsonBuilder().create(),
    isShortError: Boolean = true
): BaseError = try {
    when (this) {
        is HttpException -> {
            val responseBody = response()?.errorBody()
            val source = responseBody?.source()
            // Buffers the whole body so that reading from a clone of the buffer leaves the
            // original body bytes unconsumed.
            source?.request(Long.MAX_VALUE)
            val sourceCopy = source?.buffer?.clone()?.readString(StandardCharsets.UTF_8)
            // With no error body, sourceCopy is null and Gson returns null, so reading
            // errorData.message throws and the catch yields common_error.
            val errorData = gson.fromJson<ErrorResponse>(sourceCopy, ErrorResponse::class.java)
            // A null or empty server message falls back to common_unidentified_error, and a
            // missing fields map becomes an empty map.
            ParsedError(
                code = code().toString(),
                message = errorData.message
                    .takeIf { !it.isNullOrEmpty() }
                    ?.let(DelegatedString.Companion::plain)
                    ?: DelegatedString.res(R.string.common_unidentified_error),
                fields = errorData
                    .error
                    ?.fields.orEmpty()
                    .mapValues { DelegatedString.plain(it.value) }
            )
        }
        is IOException -> NetworkError(isShortError)
        is NotImplementedError ->
            ParsedError(message = DelegatedString.res(R.string.not_implemented_error))
        else -> throw UnsupportedOperationException()
    }
} catch (throwable: Throwable) {
    ParsedError(message = DelegatedString.res(R.string.common_error))
}
