/*
 * Holds a limit and offset pair. Neither field has an explicit serialized key.
 */
package ru.cynetro.ekonika.data.remote.request.card

data class GetCardInfoRequest(
    val limit: Int,
    val offset: Int
)
