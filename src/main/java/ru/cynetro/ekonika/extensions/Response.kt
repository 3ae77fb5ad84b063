/*
 * Parses the response's Set-Cookie headers into a map from cookie name to value.
 */
package ru.cynetro.ekonika.extensions

import okhttp3.Response

val Response.headersSetCookie: Map<String, String>
    get() {
        val headersCookie = headers.filter { it.first == SET_COOKIE_HEADER }
        // "a=1; Path=/" yields a to 1, "a=b=c" splits into three parts and is dropped, and a
        // repeated name keeps its last value.
        return headersCookie.mapNotNull { it.second.split(";").firstOrNull()?.split("=") }
            .filter { it.size == PAIR_SIZE }
            .map { it[0] to it[1] }
            .toMap()
    }

private const val PAIR_SIZE = 2
private const val SET_COOKIE_HEADER = "Set-Cookie"
