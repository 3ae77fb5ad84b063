/*
 * Loads two shop lists for an offices screen and exposes them as LiveData for the UI to observe.
 * Each load wraps a use case call in progressable and posts every emitted ProgressableTry to its
 * own MutableLiveData. Factory builds the view model from injected dependencies plus the
 * SavedStateHandle it receives.
 */
package ru.cynetro.ekonika.presentation.offices

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import ru.cynetro.ekonika.data.local.Cache
import ru.cynetro.ekonika.data.local.Preferences
import ru.cynetro.ekonika.domain.entity.Shop
import ru.cynetro.ekonika.domain.interactor.cities.GetAllCityShopsUseCase
import ru.cynetro.ekonika.domain.interactor.cities.GetCurrentCitiesShopsUseCase
import ru.cynetro.ekonika.extensions.progressable
import ru.cynetro.ekonika.injection.ViewModelFactory
import ru.cynetro.ekonika.presentation.base.ContainerHead
import ru.cynetro.ekonika.presentation.base.LocalCiceroneHolder
import ru.cynetro.ekonika.utils.ProgressableTry
import ru.terrakok.cicerone.Router

class OfficesViewModel(
    private val handle: SavedStateHandle,
    private val fullScreenRouter: Router,
    private val officesContainerRouter: Router,
    private val preferences: Preferences,
    private val getCurrentCitiesShopsUseCase: GetCurrentCitiesShopsUseCase,
    private val getAllCityShopsUseCase: GetAllCityShopsUseCase,
    private val cache: Cache
) : ViewModel() {

    /**
     * Written only inside this class; observers get the read-only view below.
     */
    private val mutableCurrentCitiesShopsLiveData = MutableLiveData<ProgressableTry<List<Shop>>>()
    val currentCitiesShopsLiveData: LiveData<ProgressableTry<List<Shop>>> =
        mutableCurrentCitiesShopsLiveData

    private val mutableAllCityShopsLiveData = MutableLiveData<ProgressableTry<List<Shop>>>()
    val allCityShopsLiveData: LiveData<ProgressableTry<List<Shop>>> = mutableAllCityShopsLiveData


    /**
     * Kept so a later loadOffices call can cancel this collection before starting a new one.
     */
    private var loadOfficesJob: Job? = null

    /**
     * Each call cancels the collection an earlier call started, so only the latest call posts.
     */
    fun loadOffices() {
        loadOfficesJob?.cancel()
        loadOfficesJob = viewModelScope.launch {
            // The city is read from the cache when the coroutine starts, so a later change to the
            // cached city shows up only after loadOffices is called again.
            val cityId = cache.city?.id ?: ""
            // postValue can be called from any thread, but values posted in quick succession may
            // be merged, so observers might see only the latest state.
            progressable { getCurrentCitiesShopsUseCase.execute(GetCurrentCitiesShopsUseCase.Params(cityId)) }
                .collect { mutableCurrentCitiesShopsLiveData.postValue(it) }
        }
    }

    fun loadAllOffices(){
        // No job is stored here, so overlapping calls each keep collecting and posting to
        // allCityShopsLiveData.
        viewModelScope.launch {
            progressable { getAllCityShopsUseCase.execute() }.collect { mutableAllCityShopsLiveData.postValue(it) }
        }
    }
    class Factory @Inject constructor(
        private val fullScreenRouter: Router,
        private val localCiceroneHolder: LocalCiceroneHolder,
        private val preferences: Preferences,
        private val getCurrentCitiesShopsUseCase: GetCurrentCitiesShopsUseCase,
        private val getAllCityShopsUseCase : GetAllCityShopsUseCase,
        private val cache: Cache
    ) : ViewModelFactory<OfficesViewModel> {
        override fun create(handle: SavedStateHandle): OfficesViewModel {
            // The second router comes from the cicerone for ContainerHead.CONTAINER_OFFICES and is
            // separate from the injected full-screen router.
            return OfficesViewModel(
                handle,
                fullScreenRouter,
                localCiceroneHolder.getCicerone(ContainerHead.CONTAINER_OFFICES).router,
                preferences,
                getCurrentCitiesShopsUseCase,
                getAllCityShopsUseCase,
                cache
            )
        }
    }

}
