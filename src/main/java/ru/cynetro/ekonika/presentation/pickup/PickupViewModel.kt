/*
 * Drives the pickup screen: it binds to the router of a named navigation container, navigates back
 * or to a modal city picker, and loads the shops available for pickup in a city. setupRouter must
 * run before any navigation call, because router and containerHead are lateinit and throw if read
 * first. loadShops collects the progress-wrapped use case results and posts each one, together
 * with the city name, to LiveData that the view observes. Factory builds instances from injected
 * dependencies and does not use the SavedStateHandle.
 */
package ru.cynetro.ekonika.presentation.pickup

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import ru.cynetro.ekonika.domain.entity.Shop
import ru.cynetro.ekonika.domain.interactor.pickup.GetAvaliableShopsPickupUseCase
import ru.cynetro.ekonika.extensions.progressable
import ru.cynetro.ekonika.extensions.screenFragment
import ru.cynetro.ekonika.injection.ViewModelFactory
import ru.cynetro.ekonika.presentation.base.LocalCiceroneHolder
import ru.cynetro.ekonika.presentation.cities.CitiesFragment
import ru.cynetro.ekonika.utils.ProgressableTry
import ru.terrakok.cicerone.Router

class PickupViewModel(
    private val localCiceroneHolder: LocalCiceroneHolder,
    private val getAvaliableShopsPickupUseCase: GetAvaliableShopsPickupUseCase
) : ViewModel() {
    private lateinit var containerHead: String

    private lateinit var router: Router

    val pickupGeoIsVisible: MutableLiveData<Boolean> = MutableLiveData(false)

    val cityForWhichWasShowNoShopsInTheCityDialog: MutableLiveData<String> = MutableLiveData("")

    val shopForCity: MutableLiveData<String> = MutableLiveData("")

    val shopsLiveData: LiveData<ProgressableTry<List<Shop>>>
        get() = _shopsLiveData

    private val _shopsLiveData = MutableLiveData<ProgressableTry<List<Shop>>>()

    /**
     * Keeps the running load so that a newer request can cancel it, which means only the latest
     * city's results reach the LiveData.
     */
    private var loadShopsJob: Job? = null


    fun setupRouter(containerHead: String) {
        this.containerHead = containerHead
        router = localCiceroneHolder.getCicerone(containerHead).router
    }

    fun navigateToBack() {
        router.exit()
    }


    fun navigateToCities() {
        router.navigateTo(
            CitiesFragment(
                isModal = true,
                containerHead = containerHead
            ).screenFragment()
        )
    }


    fun loadShops(cityName: String) {
        // A blank name such as "" or "  " starts no load and leaves the earlier results in place.
        if (cityName.isNotBlank()) {
            loadShopsJob?.cancel()
            loadShopsJob = viewModelScope.launch {
                progressable {
                    getAvaliableShopsPickupUseCase.execute(GetAvaliableShopsPickupUseCase.Params(cityName))
                }.collect {
                    // Posted on every emission, so the city name is updated along with each
                    // progress and result value.
                    shopForCity.postValue(cityName)
                    _shopsLiveData.postValue(it)
                }
            }
        }
    }

    class Factory @Inject constructor(
        private val localCiceroneHolder: LocalCiceroneHolder,
        private val getAvaliableShopsPickupUseCase: GetAvaliableShopsPickupUseCase
    ) :
        ViewModelFactory<PickupViewModel> {
        override fun create(handle: SavedStateHandle): PickupViewModel {
            return PickupViewModel(localCiceroneHolder, getAvaliableShopsPickupUseCase)
        }
    }


}
