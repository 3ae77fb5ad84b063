/*
 * Forwards each start-point progress value into the fragment's LiveData with postValue, which
 * accepts values from any thread.
 */
package ru.cynetro.ekonika.presentation.pickup

import kotlinx.coroutines.flow.FlowCollector
import ru.cynetro.ekonika.utils.ProgressableTry

private class StartPointCollector(
    private val fragment: PickupFragment
) : FlowCollector<ProgressableTry<Unit>> {
    override suspend fun emit(value: ProgressableTry<Unit>) =
        fragment.initStartPointLiveData.postValue(value)
}
