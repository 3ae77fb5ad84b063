/*
 * Throwable that carries a DelegatedString error instead of a message.
 */
package ru.cynetro.ekonika.utils

import ru.cynetro.ekonika.presentation.base.DelegatedString

class StaticThrowable(val error: DelegatedString): Throwable()
