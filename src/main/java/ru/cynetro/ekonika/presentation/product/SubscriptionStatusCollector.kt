/*
 * Passes each flow emission to the view model's subscription-status live data as a
 * progress-wrapped response, posting so that background emissions are delivered.
 */
package ru.cynetro.ekonika.presentation.product

import kotlinx.coroutines.flow.FlowCollector

import retrofit2.Response

import ru.cynetro.ekonika.utils.ProgressableTry

class SubscriptionStatusCollector(
    private val model: ProductViewModel
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        model._subscriptionStatusLiveData.postValue(value as ProgressableTry<Response<String>>)
    }
}
