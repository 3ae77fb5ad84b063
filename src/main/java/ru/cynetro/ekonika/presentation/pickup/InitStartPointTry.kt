/*
 * Runs the start-point location request inside the project's Try block and returns its Try<Unit>
 * result.
 */
package ru.cynetro.ekonika.presentation.pickup

import ru.cynetro.ekonika.utils.Try

private suspend fun PickupFragment.initStartPointTry(): Try<Unit> =
    Try {
        requestStartPointLocation()
    }
