/*
 * A network-failure error whose message is a string resource, short by default or long when built
 * with false.
 */
package ru.cynetro.ekonika.domain.entity

import ru.cynetro.ekonika.R
import ru.cynetro.ekonika.presentation.base.DelegatedString

class NetworkError(
    private val isShortError: Boolean = true,
) : BaseError() {
    /**
     * Computed on every read, so it follows the flag fixed at construction.
     */
    override val message: DelegatedString
        get() = if (isShortError) {
            DelegatedString.res(R.string.common_error_network_failure)
        } else {
            DelegatedString.res(R.string.common_error_network_failure_long)
        }
}
