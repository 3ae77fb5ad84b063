package ru.cynetro.ekonika.presentation.points

import android.view.View
import android.widget.Button
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import ru.cynetro.ekonika.R
import ru.cynetro.ekonika.extensions.replayAnimation
import ru.cynetro.ekonika.presentation.pickup.adapter.PickupAdapter
import ru.cynetro.ekonika.utils.ProgressableTry
import ru.cynetro.ekonika.utils.Try

private class LoadPointsAction(private val frag: PointsFragment) : () -> Unit {
    override fun invoke() {
        // Prefers postmatCity, then city; loads with an empty string when checkout data or both
        // cities are null.
        frag.vm.loadPoints(frag.cache.checkoutData?.postmatCity ?: frag.cache.checkoutData?.city ?: "")
    }
}

private class PickupCityWatcher(private val frag: PointsFragment) : PickupAdapter.Watcher {
    override fun onCityClick(city: String) {
        frag.vm.navigateToCities()
    }
}

private object ProgressableTryObserver : (ProgressableTry<Unit>?) -> Unit {
    override fun invoke(pt: ProgressableTry<Unit>?) {
        val progress = pt is ProgressableTry.InProgress
        val success = pt is ProgressableTry.Completed
        // @TODO обработать результаты
    }
}

private object OnFailureRetryListener : () -> Unit {
    override fun invoke() {
    }
}

private object NoDeliveryPointsDialogSetup : (BottomSheetDialog, View) -> Unit {
    override fun invoke(dialog: BottomSheetDialog, view: View) {
        // The dialog cannot be dismissed by back press or an outside tap, so buttonSubmit is the
        // only way to close it.
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)

        // The animation restarts every time the dialog is shown, not only the first time.
        dialog.setOnShowListener {
            val animationView = view.findViewById<LottieAnimationView>(R.id.animationView)
            animationView.replayAnimation()
        }

        val buttonSubmit = view.findViewById<Button>(R.id.buttonSubmit)
        buttonSubmit.setOnClickListener {
            dialog.dismiss()
        }
    }
}

private class InitStartPointCollector(private val frag: PointsFragment) : FlowCollector<ProgressableTry<Unit>> {
    override suspend fun emit(value: ProgressableTry<Unit>) {
        // postValue lets this run off the main thread, but values posted before the main thread
        // applies them may be dropped.
        frag.initStartPointLiveData.postValue(value)
    }
}

private suspend fun PointsFragment.initStartPointTry(): Try<Unit> = Try {
    requestLocationOnce()
}

// Запрашивает одно обновление местоположения и даёт ему время прийти.
private suspend fun PointsFragment.requestLocationOnce() {
    val locationManager = getLocationManager()
    // With no location manager nothing is requested, but the delay still runs.
    locationManager?.requestSingleUpdate(this)
    // Waits a fixed 1000 ms rather than for the update itself, so the location may still be
    // missing afterwards.
    delay(INIT_POSITION_DELAY)
}

private const val ARGUMENT_CONTAINER_HEAD = "ARGUMENT_CONTAINER_HEAD"
private const val ARGUMENT_LOCATION_IS_GRANTED = "ARGUMENT_LOCATION_IS_GRANTED"

private const val INIT_POSITION_DELAY = 1000L
private const val COMFORTABLE_LOCAL_ZOOM = 16f
