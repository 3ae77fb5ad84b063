/*
 * Holds a SingleLiveEvent of City for screens that share this ViewModel.
 */
package ru.cynetro.ekonika.presentation.cities

import androidx.lifecycle.ViewModel

import ru.cynetro.ekonika.domain.entity.City
import ru.cynetro.ekonika.presentation.utils.SingleLiveEvent

class SharedCitiesViewModel : ViewModel() {
    var city = SingleLiveEvent<City>()
}
