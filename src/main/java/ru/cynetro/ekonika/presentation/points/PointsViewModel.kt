/*
 * Drives a delivery-point picker screen. setupRouter binds the view model to the Cicerone router
 * kept under the given container key, and it must run before any navigation method. loadPoints
 * runs the delivery-points use case in viewModelScope and wraps its output with progressable. It
 * posts each emission together with the city that was requested. Factory builds the view model
 * from injected dependencies.
 */
package ru.cynetro.ekonika.presentation.points

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import ru.cynetro.ekonika.domain.entity.DeliveryPoint
import ru.cynetro.ekonika.domain.interactor.delivery.GetDeliveryPointsUseCase
import ru.cynetro.ekonika.extensions.progressable
import ru.cynetro.ekonika.extensions.screenFragment
import ru.cynetro.ekonika.injection.ViewModelFactory
import ru.cynetro.ekonika.presentation.base.LocalCiceroneHolder
import ru.cynetro.ekonika.presentation.cities.CitiesFragment
import ru.cynetro.ekonika.utils.ProgressableTry
import ru.terrakok.cicerone.Router

class PointsViewModel(
    private val localCiceroneHolder: LocalCiceroneHolder,
    private val getDeliveryPointsUseCase: GetDeliveryPointsUseCase
) : ViewModel() {

    /**
     * Set only in setupRouter; reading either one before that call throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var containerHead: String
    private lateinit var router: Router

    val pickupGeoIsVisible = MutableLiveData(false)
    val cityForWhichWasShowNoDeliveryPointsInTheCityDialog = MutableLiveData("")
    val deliveryPointForCity = MutableLiveData("")

    private val mutableDeliveryPointsLiveData = MutableLiveData<ProgressableTry<List<DeliveryPoint>>>()
    val deliveryPointsLiveData: LiveData<ProgressableTry<List<DeliveryPoint>>> get() = mutableDeliveryPointsLiveData

    private var loadPointsJob: Job? = null

    fun setupRouter(containerHead: String) {
        this.containerHead = containerHead
        this.router = localCiceroneHolder.getCicerone(containerHead).router
    }

    fun navigateToBack() {
        router.exit()
    }

    fun navigateToCities() {
        router.navigateTo(screenFragment(CitiesFragment.invoke(true, containerHead)))
    }

    fun loadPoints(cityName: String) {
        // A blank city name starts no request and leaves any running job and earlier results
        // untouched.
        if (cityName.isNotBlank()) {
            // Cancelling first stops an earlier, slower city lookup from posting its results over
            // those of the newer request.
            loadPointsJob?.cancel()
            loadPointsJob = viewModelScope.launch {
                progressable {
                    getDeliveryPointsUseCase.execute(GetDeliveryPointsUseCase.Params(cityName))
                }.collect {
                    // Posted on every collected emission, so observers can tell which city the
                    // current state in deliveryPointsLiveData belongs to.
                    deliveryPointForCity.postValue(cityName)
                    mutableDeliveryPointsLiveData.postValue(it)
                }
            }
        }
    }

    class Factory @Inject constructor(
        private val localCiceroneHolder: LocalCiceroneHolder,
        private val getDeliveryPointsUseCase: GetDeliveryPointsUseCase
    ) : ViewModelFactory<PointsViewModel> {
        /**
         * The SavedStateHandle is not used, so nothing is restored from saved state.
         */
        override fun create(handle: SavedStateHandle): PointsViewModel {
            return PointsViewModel(localCiceroneHolder, getDeliveryPointsUseCase)
        }
    }
}
