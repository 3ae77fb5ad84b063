package ru.cynetro.ekonika.domain.entity

import androidx.annotation.AnyRes
import ru.cynetro.ekonika.presentation.base.DelegatedString

/**
 * Связка ошибки для показа кастомной ошибки на экранах
 */
interface BundledError {

    val title: DelegatedString
    val header: DelegatedString
    val buttonText: DelegatedString
    val description: DelegatedString

    @get:AnyRes
    val animRes: Int

}
