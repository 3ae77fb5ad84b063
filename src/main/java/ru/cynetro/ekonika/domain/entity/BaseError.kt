/*
 * Sealed error root: subclasses supply a message and may override the default code.
 */
package ru.cynetro.ekonika.domain.entity

import ru.cynetro.ekonika.presentation.base.DelegatedString

sealed class BaseError {

    abstract val message : DelegatedString

    open val code = "ru.cynetro.ekonika.codes.UNIMPORTANT"

}
