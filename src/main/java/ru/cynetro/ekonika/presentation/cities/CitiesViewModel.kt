/*
 * Loads the city list once, sorted by name, posts its loading states and results to LiveData, and
 * then narrows that loaded list by text queries without reloading it. Queries pass through a
 * conflated channel that the loading coroutine reads only after a successful load. setupRouter
 * picks the router that the navigation methods use, so it must run before any of them. Choosing a
 * city stores it in Cache and leaves the screen.
 */
package ru.cynetro.ekonika.presentation.cities

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import javax.inject.Inject

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

import ru.cynetro.ekonika.data.local.Cache
import ru.cynetro.ekonika.data.local.Preferences
import ru.cynetro.ekonika.domain.entity.City
import ru.cynetro.ekonika.domain.interactor.cities.GetCitiesUseCase
import ru.cynetro.ekonika.extensions.progressable
import ru.cynetro.ekonika.injection.ViewModelFactory
import ru.cynetro.ekonika.presentation.base.LocalCiceroneHolder
import ru.cynetro.ekonika.utils.ProgressableTry
import ru.cynetro.ekonika.utils.Try
import ru.terrakok.cicerone.Router

class CitiesViewModel @Inject constructor(
    private val handle: SavedStateHandle,
    private val fullScreenRouter: Router,
    private val localCiceroneHolder: LocalCiceroneHolder,
    private val getCitiesUseCase: GetCitiesUseCase,
    private val preferences: Preferences,
    private val cache: Cache
) : ViewModel() {

    private var containerHead: String? = null
    private lateinit var router: Router

    /**
     * Conflated: if several queries arrive before the loop reads one, only the latest is kept, so
     * fast typing is filtered once, for the final text.
     */
    internal val citiesQueryChannel = Channel<String>(Channel.CONFLATED)
    internal val citiesLiveData = MutableLiveData<ProgressableTry<List<City>>>()

    init {
        requestCity()
    }

    fun setupRouter(containerHead: String) {
        this.containerHead = containerHead
        // A blank head uses the full-screen router; any other head uses the router of the nested
        // Cicerone for that head.
        router = if (containerHead.isBlank()) {
            fullScreenRouter
        } else {
            localCiceroneHolder.getCicerone(containerHead).router
        }
    }

    fun getCitiesLiveData(): LiveData<ProgressableTry<List<City>>> = citiesLiveData

    fun navigateToBack() {
        router.exit()
    }

    fun selectCity(city: City) {
        cache.city = city
        router.exit()
    }

    fun requestCity() {
        viewModelScope.launch {
            // Queued before loading, so the filter loop's first pass gets an empty query; every
            // name contains "", so the full sorted list is posted again.
            citiesQueryChannel.offer("")
            progressable { getCities() }.collect {
                citiesLiveData.postValue(it)
                // Only a completed success starts the filter loop, which never ends on its own, so
                // the coroutine stays in it until viewModelScope is cancelled.
                if (it is ProgressableTry.Completed && it.result is Try.Success) {
                    val citiesList = it.result.value
                    // Re-filter the loaded list on every query sent to the channel
                    for (query in citiesQueryChannel) {
                        // Case-sensitive substring match: the query "Mo" keeps "Moscow" but "mo"
                        // does not.
                        val filteredCitiesList = citiesList.filter { city ->
                            city.name.contains(query)
                        }
                        citiesLiveData.postValue(ProgressableTry.completed(Try.success(filteredCitiesList)))
                    }
                }
            }
        }
    }

    internal suspend fun getCities(): Try<List<City>> {
        return getCitiesUseCase.execute().map {
            it.sortedBy { city -> city.name }
        }
    }

    fun filterCities(query: String) {
        citiesQueryChannel.offer(query)
    }

    fun closeAppIfNotSelected() {
        // With no city in Cache, the whole chain is finished rather than only this screen.
        if (cache.city == null) {
            router.finishChain()
        } else {
            router.exit()
        }
    }

    class Factory @Inject constructor(
        private val fullScreenRouter: Router,
        private val localCiceroneHolder: LocalCiceroneHolder,
        private val getCitiesUseCase: GetCitiesUseCase,
        private val preferences: Preferences,
        private val cache: Cache
    ) : ViewModelFactory<CitiesViewModel> {

        override fun create(handle: SavedStateHandle) = CitiesViewModel(
            handle, fullScreenRouter, localCiceroneHolder, getCitiesUseCase, preferences, cache
        )
    }
}
