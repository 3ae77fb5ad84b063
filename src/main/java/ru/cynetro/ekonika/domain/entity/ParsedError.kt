/*
 * Error holding a code, a message and per-field messages; code defaults to UNIMPORTANT and fields
 * to empty.
 */
package ru.cynetro.ekonika.domain.entity

import ru.cynetro.ekonika.presentation.base.DelegatedString

data class ParsedError(
    override val code: String = UNIMPORTANT,
    override val message: DelegatedString,
    val fields: Map<String, DelegatedString> = emptyMap()
) : BaseError()
