/*
 * Builds a domain Session from a wrapped result's token alone.
 */
package ru.cynetro.ekonika.data.remote.response

import ru.cynetro.ekonika.domain.entity.Session

fun ResponseWrapper<SessionResponse>.toSession() = Session(
    token = result.token
)
