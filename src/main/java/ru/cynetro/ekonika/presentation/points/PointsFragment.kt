/*
 * Shows pickup points for the checkout city as a list and as a clustered map, and lets the user
 * pick one. Points load through vm.loadPoints for the cached postmat city, falling back to the
 * checkout city and then to an empty name. Each result from deliveryPointsLiveData goes to
 * onGetAvailableOffers, which rebuilds the placemarks, fills the adapter and moves the camera. A
 * choice made in the list or by tapping a marker is held in
 * sharedPickupViewModel.unconfirmedDeliveryPoint. Within this fragment, only the submit button and
 * toolbar back write deliveryPoint. selectedMark and selectedPoint track the highlighted
 * placemark, and the info panel follows them.
 */
package ru.cynetro.ekonika.presentation.points

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.PorterDuff
import android.net.Uri
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.yandex.mapkit.MapKitFactory
import com.yandex.mapkit.geometry.Point
import com.yandex.mapkit.layers.ObjectEvent
import com.yandex.mapkit.location.Location
import com.yandex.mapkit.location.LocationStatus
import com.yandex.mapkit.logo.Alignment
import com.yandex.mapkit.logo.HorizontalAlignment
import com.yandex.mapkit.logo.VerticalAlignment
import com.yandex.mapkit.map.Cluster
import com.yandex.mapkit.map.ClusterListener
import com.yandex.mapkit.map.ClusterizedPlacemarkCollection
import com.yandex.mapkit.map.IconStyle
import com.yandex.mapkit.map.InputListener
import com.yandex.mapkit.map.Map
import com.yandex.mapkit.map.MapObject
import com.yandex.mapkit.map.MapObjectTapListener
import com.yandex.mapkit.map.PlacemarkMapObject
import com.yandex.mapkit.mapview.MapView
import com.yandex.mapkit.user_location.UserLocationLayer
import com.yandex.mapkit.user_location.UserLocationObjectListener
import com.yandex.mapkit.user_location.UserLocationView
import com.yandex.runtime.image.ImageProvider
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import ru.cynetro.ekonika.R
import ru.cynetro.ekonika.data.local.Cache
import ru.cynetro.ekonika.domain.entity.CheckoutData
import ru.cynetro.ekonika.domain.entity.DeliveryPoint
import ru.cynetro.ekonika.extensions.addImageToTextStart
import ru.cynetro.ekonika.extensions.appendSupport
import ru.cynetro.ekonika.extensions.createDialog
import ru.cynetro.ekonika.extensions.formatAsPrice
import ru.cynetro.ekonika.extensions.progressable
import ru.cynetro.ekonika.extensions.showErrorSnackbar
import ru.cynetro.ekonika.injection.GenericSavedStateViewModelFactory
import ru.cynetro.ekonika.presentation.base.BaseYandexMapFragment
import ru.cynetro.ekonika.presentation.base.DelegatedString
import ru.cynetro.ekonika.presentation.cities.SharedCitiesViewModel
import ru.cynetro.ekonika.presentation.pickup.SharedPickupViewModel
import ru.cynetro.ekonika.presentation.pickup.adapter.PickupAdapter
import ru.cynetro.ekonika.presentation.utils.SingleLiveEvent
import ru.cynetro.ekonika.presentation.utils.views.NoticeView
import ru.cynetro.ekonika.utils.ProgressableTry
import ru.cynetro.ekonika.utils.Try
import javax.inject.Inject
import kotlin.math.sqrt
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import ru.cynetro.ekonika.extensions.replayAnimation

/**
 * Reloads points for the cached postmat city, else the checkout city, else an empty name; the
 * fragment uses the same fallback chain everywhere.
 */
private class LoadPointsAction(private val frag: PointsFragment) : () -> Unit {
    override fun invoke() {
        frag.vm.loadPoints(frag.cache.checkoutData?.postmatCity ?: frag.cache.checkoutData?.city ?: "")
    }
}

/**
 * Forwards a city tap from the pickup list to the city picker; the tapped name itself is not used.
 */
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

/**
 * The dialog cannot be closed with back or by an outside touch, so its submit button is the way to
 * dismiss it.
 */
private object NoDeliveryPointsDialogSetup : (BottomSheetDialog, View) -> Unit {
    override fun invoke(dialog: BottomSheetDialog, view: View) {
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)

        // The lazily built dialog can be shown again for another city, so the Lottie animation is
        // restarted on every show.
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

/**
 * Uses postValue, so emit may run off the main thread; states posted faster than the main thread
 * handles them collapse into the latest one.
 */
private class InitStartPointCollector(private val frag: PointsFragment) : FlowCollector<ProgressableTry<Unit>> {
    override suspend fun emit(value: ProgressableTry<Unit>) {
        frag.initStartPointLiveData.postValue(value)
    }
}

/**
 * Wraps the one-shot location request in Try, so a thrown exception becomes a Failure instead of
 * escaping the coroutine.
 */
private suspend fun PointsFragment.initStartPointTry(): Try<Unit> = Try {
    requestLocationOnce()
}

// Запрашивает одно обновление местоположения и даёт ему время прийти.
private suspend fun PointsFragment.requestLocationOnce() {
    val locationManager = this.locationManager
    locationManager?.requestSingleUpdate(this)
    // The wait is fixed at one second and does not depend on the listener; if onLocationUpdated
    // has not fired by then, userLocation is left as it was.
    delay(INIT_POSITION_DELAY)
}

/**
 * Bundle keys written by the companion invoke and read back by the lazy containerHead and
 * isGranted.
 */
private const val ARGUMENT_CONTAINER_HEAD = "ARGUMENT_CONTAINER_HEAD"
private const val ARGUMENT_LOCATION_IS_GRANTED = "ARGUMENT_LOCATION_IS_GRANTED"

private const val INIT_POSITION_DELAY = 1000L
/**
 * Zoom level for every camera move in this fragment: to a selected marker, to the first point, or
 * to the user position.
 */
private const val COMFORTABLE_LOCAL_ZOOM = 16f

/**
 * Registers itself as the user location layer's object listener and as the cluster listener of
 * each placemark collection it creates, so the callbacks below style the user pin and the cluster
 * icons.
 */
class PointsFragment : BaseYandexMapFragment(), UserLocationObjectListener, ClusterListener {

    companion object {
        /**
         * For example, PointsFragment("head", true) stores both values; isGranted later decides
         * whether the find-me button and user location layer are set up.
         */
        operator fun invoke(containerHead: String, isGranted: Boolean): Fragment =
            PointsFragment().apply {
                arguments = bundleOf(
                    ARGUMENT_CONTAINER_HEAD to containerHead,
                    ARGUMENT_LOCATION_IS_GRANTED to isGranted
                )
            }
    }

    @Inject
    lateinit var bookingViewModelFactory: PointsViewModel.Factory

    @Inject
    lateinit var cache: Cache

    /**
     * Created on first access through the injected factory; internal so the top-level helpers in
     * this file can reach loadPoints.
     */
    internal val vm: PointsViewModel by viewModels {
        GenericSavedStateViewModelFactory(bookingViewModelFactory, this, null)
    }

    /**
     * Activity-scoped, so these instances are shared with other fragments of the same activity.
     */
    private val sharedCitiesVm by activityViewModels<SharedCitiesViewModel>()
    private val sharedPickupViewModel by activityViewModels<SharedPickupViewModel>()

    /**
     * City taps open the city picker. A tapped point is stored as unconfirmed, and the
     * unconfirmedDeliveryPoint observer then refreshes the adapter's selection from
     * sharedPickupViewModel.selectedDeliveryPoint.
     */
    private val pickupAdapter by lazy {
        PickupAdapter().apply {
            watcher = object : PickupAdapter.Watcher {
                override fun onCityClick(city: String) = vm.navigateToCities()
                override fun onDeliveryPointClick(deliveryPoint: DeliveryPoint) {
                    sharedPickupViewModel.unconfirmedDeliveryPoint.value = deliveryPoint
                }
            }
        }
    }

    /**
     * Reading this on a fragment built without ARGUMENT_CONTAINER_HEAD throws
     * IllegalArgumentException; the first read happens in onCreate through setupRouter.
     */
    private val containerHead: String by lazy {
        arguments?.getString(ARGUMENT_CONTAINER_HEAD)
            ?: throw IllegalArgumentException("ARGUMENT_CONTAINER_HEAD required")
    }

    /**
     * False when there are no arguments or the key is missing, since Bundle.getBoolean defaults to
     * false.
     */
    private val isGranted: Boolean by lazy {
        arguments?.getBoolean(ARGUMENT_LOCATION_IS_GRANTED) ?: false
    }

    /**
     * Created only when isGranted is true and null otherwise, so every use goes through a safe
     * call.
     */
    private var userLocationLayer: UserLocationLayer? = null
    private var userLocation: Point? = null

    /**
     * Together these describe the highlighted marker. selectedPoint can be set while selectedMark
     * is null when a selected point is drawn without a cluster collection.
     */
    private var selectedMark: MapObject? = null
    private var selectedPoint: Point? = null

    /**
     * Each provider is resolved once, on first access; if no context is attached at that moment,
     * the null result is kept for the fragment's lifetime.
     */
    private val userImageProvider: ImageProvider? by lazy {
        context?.let { ImageProvider.fromResource(it, R.drawable.pin_user) }
    }

    /**
     * If the selected or unselected provider is null, drawDeliveryPointMarker returns without
     * adding a placemark, and selectMark and deselectMark return early.
     */
    private val selectedImageProvider: ImageProvider? by lazy {
        context?.let { ImageProvider.fromResource(it, R.drawable.pin_office_selected) }
    }

    private val unselectedImageProvider: ImageProvider? by lazy {
        context?.let { ImageProvider.fromResource(it, R.drawable.pin_office_unselected) }
    }

    /**
     * Replaced in onCreate and on every city change. It is read at click time, so the notice
     * listener set in onSetupLayout always runs the latest one.
     */
    private var onFailureRetryListener: () -> Unit = {}

    /**
     * Every placemark added by drawDeliveryPointMarker is appended here. deliveryPoints holds the
     * last successful load and is what taps, redraws and the submit check look up.
     */
    private val mapObjectList = ArrayList<PlacemarkMapObject>()
    private val deliveryPoints = ArrayList<DeliveryPoint>()

    /**
     * Recreated after every mapObjects.clear(), with this fragment as cluster listener; while
     * null, addPlacemark calls are skipped.
     */
    private var clusterizedCollection: ClusterizedPlacemarkCollection? = null
    /**
     * Receives each progress state of the camera move started by initStartPoint.
     */
    internal val initStartPointLiveData = MutableLiveData<ProgressableTry<Unit>>()

    /**
     * Finds the delivery point by the placemark's coordinates. If that point is not already the
     * unconfirmed choice, it becomes the choice and is highlighted; tapping the current choice
     * again changes nothing.
     */
    private val tapListener = MapObjectTapListener { mapObject, _ ->
        val placemark = mapObject as PlacemarkMapObject

        val point = Point(placemark.geometry.latitude, placemark.geometry.longitude)

        // Placemarks that match no delivery point are ignored.
        findSelectedDeliveryPointByGeo(point)?.let { dp ->
            sharedPickupViewModel.unconfirmedDeliveryPoint.value?.let { unconfirmedDeliveryPoint ->
                if (unconfirmedDeliveryPoint.pickPointId != dp.pickPointId) {
                    sharedPickupViewModel.unconfirmedDeliveryPoint.value = dp
                    selectMark(placemark, point)
                }
            } ?: run {
                sharedPickupViewModel.unconfirmedDeliveryPoint.value = dp
                selectMark(placemark, point)
            }
        }
        // Returning true tells MapKit the tap was handled, so it is not propagated further.
        true
    }

    /**
     * Any tap or long tap on the map itself clears the highlight and the unconfirmed choice.
     */
    private val generalMapListener: InputListener = object : InputListener {
        override fun onMapTap(map: Map, point: Point) {
            deselectMark()
        }

        override fun onMapLongTap(map: Map, point: Point) {
            deselectMark()
        }
    }

    /**
     * Set on the first switch to the map, so initialLoad and its location subscription run only
     * once.
     */
    private var isFirstGeoOpen = false
    /**
     * Built the first time it is shown, then reused.
     */
    private val noDeliveryPointsInTheCityDialog by lazy {
        createDialog(R.layout.dialog_no_delivery_points, NoDeliveryPointsDialogSetup)
    }

    override val shouldShowBottomNavigationBar: Boolean = false

    /**
     * Starts true. The first call to showPlaceInfo or hidePlaceInfo made while the panel is gone
     * clears it, and both then take the non-animated path.
     */
    private var isAnimated = true

    override val layout: Int = R.layout.fragment_pickup

    /**
     * Looked up from the current view on each access, so it is valid only while the view exists.
     */
    override val mapView: MapView
        get() = requireView().findViewById(R.id.mapViewOffices)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Loading starts here rather than in onSetupLayout, so it is requested once per fragment
        // instance. The result reaches the view through deliveryPointsLiveData.
        vm.setupRouter(containerHead)
        vm.loadPoints(cache.checkoutData?.postmatCity ?: cache.checkoutData?.city ?: "")

        onFailureRetryListener = {
            vm.loadPoints(cache.checkoutData?.postmatCity ?: cache.checkoutData?.city ?: "")
        }
    }

    override fun onDestroy() {
        // Swaps in a new event object, so a city chosen on this screen is not replayed to
        // observers that attach to sharedCitiesVm.city later.
        sharedCitiesVm.city = SingleLiveEvent()
        super.onDestroy()
    }

    override fun onSetupLayout() {
        requireView().findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener {
            // Back from the map view confirms the unconfirmed point; back from the list discards
            // it. Either way the unconfirmed value is cleared before leaving.
            if (requireView().findViewById<View>(R.id.pickupGeo).visibility == View.VISIBLE && sharedPickupViewModel.unconfirmedDeliveryPoint.value != null) {
                sharedPickupViewModel.deliveryPoint.postValue(sharedPickupViewModel.unconfirmedDeliveryPoint.value)
            }
            sharedPickupViewModel.unconfirmedDeliveryPoint.postValue(null)
            vm.navigateToBack()
        }

        requireView().findViewById<Toolbar>(R.id.toolbar).title = getString(R.string.postamat_title)

        requireView().findViewById<RecyclerView>(R.id.recyclerViewContent).apply {
            layoutManager = LinearLayoutManager(requireContext())
            itemAnimator = null
            adapter = pickupAdapter
        }

        // Calls through the property so the current retry action is used; after a failure,
        // onGetAvailableOffers replaces this listener directly.
        requireView().findViewById<NoticeView>(R.id.noticeViewPickup).setOnFailureRetryListener {
            onFailureRetryListener()
        }

        // Toggles between list and map. The first switch also runs initialLoad, which requests
        // points again and subscribes to location updates.
        requireView().findViewById<ImageView>(R.id.ivChange).setOnClickListener {
            vm.pickupGeoIsVisible.value = !(vm.pickupGeoIsVisible.value ?: false)
            if (!isFirstGeoOpen) {
                isFirstGeoOpen = true
                initialLoad()
            }
        }

        requireView().findViewById<MapView>(R.id.mapViewOffices).map.addInputListener(generalMapListener)

        requireView().findViewById<MapView>(R.id.mapViewOffices).map.apply {
            // Rotation gestures are off, and the MapKit logo moves to the top right.
            isRotateGesturesEnabled = false
            logo.setAlignment(Alignment(HorizontalAlignment.RIGHT, VerticalAlignment.TOP))
        }

        // Without location permission the find-me button gets no listener and no user location
        // layer is created, so the UserLocationObjectListener callbacks are never registered.
        if (isGranted) {
            requireView().findViewById<AppCompatImageButton>(R.id.imageButtonFindMe).setOnClickListener {
                findMe()
            }

            val mapKit = MapKitFactory.getInstance()
            userLocationLayer = mapKit.createUserLocationLayer(requireView().findViewById<MapView>(R.id.mapViewOffices).mapWindow)
            userLocationLayer?.isVisible = true
            userLocationLayer?.isHeadingEnabled = true
            userLocationLayer?.setObjectListener(this)
        }

        // A layout without the submit button skips this block. The button confirms the adapter's
        // selected point, not the unconfirmed one, and shows an error when nothing is loaded or
        // selected.
        requireView().findViewById<Button?>(R.id.buttonPickupSubmit)
            ?.setOnClickListener {
                if (deliveryPoints.isEmpty()) {
                    showErrorSnackbar(DelegatedString.res(R.string.booking_error_no_shops))
                } else {
                    pickupAdapter.selectedDeliveryPoint?.let { deliveryPoint ->
                        sharedPickupViewModel.unconfirmedDeliveryPoint.postValue(null)
                        sharedPickupViewModel.deliveryPoint.postValue(deliveryPoint)
                        vm.navigateToBack()
                    } ?: run {
                        showErrorSnackbar(DelegatedString.res(R.string.booking_error_not_selected_shop))
                    }
                }
            }

        // Picking from the list redraws every marker. All map objects are cleared, a new cluster
        // collection is made, and each point is redrawn so drawDeliveryPointMarker can highlight
        // the one matching selectedDeliveryPoint.
        pickupAdapter.preSelectDeliveryPointListener = { deliveryPoint ->
            sharedPickupViewModel.unconfirmedDeliveryPoint.value = deliveryPoint
            view?.findViewById<MapView>(R.id.mapViewOffices)
                ?.map
                ?.mapObjects
                ?.let { mapObjects ->
                    mapObjects.clear()
                    clusterizedCollection = mapObjects.addClusterizedPlacemarkCollection(this)
                    deliveryPoints.forEach { drawDeliveryPointMarker(it) }

                    // Clusters with radius 60 and minZoom 15, the same values used after each
                    // load.
                    clusterizedCollection?.clusterPlacemarks(60.0, 15)
                }
        }
    }

    override fun onObserveLiveData() {
        // Blank names and the already cached city are ignored. Otherwise postmatCity is written to
        // the cache, creating CheckoutData if none exists; points reload and the retry action is
        // rebound.
        observe(sharedCitiesVm.city) { city ->
            if (city.name.isNotBlank()) {
                if (cache.checkoutData?.postmatCity != city.name) {
                    cache.checkoutData = cache.checkoutData?.copy(postmatCity = city.name) ?: CheckoutData(postmatCity = city.name)
                        vm.loadPoints(cache.checkoutData?.postmatCity ?: cache.checkoutData?.city ?: "")
                        onFailureRetryListener = {
                        vm.loadPoints(cache.checkoutData?.postmatCity ?: cache.checkoutData?.city ?: "")
                    }
                }
            }
        }

        // Both observers refresh the adapter's highlight from
        // sharedPickupViewModel.selectedDeliveryPoint, not from the emitted value.
        observe(sharedPickupViewModel.unconfirmedDeliveryPoint) {
            pickupAdapter.selectedDeliveryPoint = sharedPickupViewModel.selectedDeliveryPoint

        }

        observe(sharedPickupViewModel.deliveryPoint) {

            pickupAdapter.selectedDeliveryPoint = sharedPickupViewModel.selectedDeliveryPoint
        }

        // pickupGeo holds the map and pickupSalon the list; exactly one is visible, and the toggle
        // icon changes with them.
        observe(vm.pickupGeoIsVisible) { visible ->
            if (visible) {
                requireView().findViewById<View>(R.id.pickupGeo).visibility = View.VISIBLE
                requireView().findViewById<View>(R.id.pickupSalon).visibility = View.GONE
            } else {
                requireView().findViewById<View>(R.id.pickupGeo).visibility = View.GONE
                requireView().findViewById<View>(R.id.pickupSalon).visibility = View.VISIBLE
            }

            requireView().findViewById<ImageView>(R.id.ivChange).setImageResource(
                    if (visible)
                        R.drawable.ic_map_list
                    else
                        R.drawable.ic_home_map
                )
        }

        // Only InProgress and Completed are handled; any other state leaves the screen as it is.
        observe(vm.deliveryPointsLiveData) {
            if (it is ProgressableTry.InProgress) {
                onCitiesInProgress()
            } else if (it is ProgressableTry.Completed) {
                onGetAvailableOffers(it.result)
            }
        }

        // The observer keeps initStartPointLiveData active; no UI reacts to its values.
        observe(initStartPointLiveData) {}
    }

    /**
     * Shows only the loader, hiding the notice, the list and the submit button.
     */
    private fun onCitiesInProgress() {
        requireView().findViewById<View>(R.id.loadingViewPickup).visibility = View.VISIBLE
        requireView().findViewById<View>(R.id.noticeViewPickup).visibility = View.GONE
        requireView().findViewById<View>(R.id.recyclerViewContent).visibility = View.GONE
        requireView().findViewById<View>(R.id.buttonPickupSubmit).visibility = View.GONE
    }

    /**
     * On failure, the error is logged, the notice gets a retry bound to the current city and the
     * content is hidden. On success, the map state is rebuilt from scratch and the list is filled.
     */
    private fun onGetAvailableOffers(result: Try<List<DeliveryPoint>>) {
        requireView().findViewById<View>(R.id.loadingViewPickup).visibility = View.GONE
        if (result is Try.Failure) {
            (result.exception as java.lang.Throwable).printStackTrace()
            requireView().findViewById<NoticeView>(R.id.noticeViewPickup).setFromException(result.exception)
            requireView().findViewById<NoticeView>(R.id.noticeViewPickup).setOnFailureRetryListener {
                vm.loadPoints(cache.checkoutData?.postmatCity ?: cache.checkoutData?.city ?: "")
            }
            requireView().findViewById<View>(R.id.rootView).visibility = View.GONE
            requireView().findViewById<View>(R.id.noticeViewPickup).visibility = View.VISIBLE
            requireView().findViewById<View>(R.id.recyclerViewContent).visibility = View.GONE
            requireView().findViewById<View>(R.id.buttonPickupSubmit).visibility = View.GONE
        } else if (result is Try.Success) {
            requireView().findViewById<View>(R.id.noticeViewPickup).visibility = View.GONE
            requireView().findViewById<View>(R.id.rootView).visibility = View.VISIBLE
            requireView().findViewById<View>(R.id.recyclerViewContent).visibility = View.VISIBLE
            // Old markers and selection are dropped first; drawDeliveryPointMarker then restores
            // selectedPoint and selectedMark for the point matching selectedDeliveryPoint.
            view?.findViewById<MapView>(R.id.mapViewOffices)?.map?.mapObjects?.let { mapObjects ->
                mapObjects.clear()
                clusterizedCollection = mapObjects.addClusterizedPlacemarkCollection(this)
            }
            deliveryPoints.clear()
            selectedPoint = null
            selectedMark = null
            if (result.value.isEmpty()) {
                requireView().findViewById<View>(R.id.buttonPickupSubmit).visibility = View.GONE
                // Shown once per city: the city it was shown for is remembered, so reloading the
                // same empty city stays silent. Any non-empty result resets the remembered city to
                // "", so the dialog can appear again later.
                if (vm.cityForWhichWasShowNoDeliveryPointsInTheCityDialog.value != vm.deliveryPointForCity.value) {
                    vm.cityForWhichWasShowNoDeliveryPointsInTheCityDialog.value = vm.deliveryPointForCity.value
                    noDeliveryPointsInTheCityDialog?.show()
                }
            } else {
                vm.cityForWhichWasShowNoDeliveryPointsInTheCityDialog.value = ""
                requireView().findViewById<View>(R.id.buttonPickupSubmit).visibility = View.VISIBLE
                deliveryPoints.addAll(result.value)
                result.value.forEach {
                    drawDeliveryPointMarker(it)
                }

                clusterizedCollection?.clusterPlacemarks(60.0, 15)
            }
            // Gets the same fallback city name that was used for loading.
            pickupAdapter.submitDataDeliveryPoint(
                cache.checkoutData?.postmatCity ?: cache.checkoutData?.city ?: "",
                deliveryPoints,
                sharedPickupViewModel.selectedDeliveryPoint
            )
            // Runs after the markers are drawn, so a restored selectedPoint becomes the camera
            // target.
            initStartPoint()
        }
    }

    /**
     * The camera goes to selectedPoint; otherwise to the first delivery point if that point has a
     * location; otherwise it stays. Each state emitted by progressable is written to
     * initStartPointLiveData.
     */
    private fun initStartPoint() {
        lifecycleScope.launch {
            progressable { Try {
                val startPoint = selectedPoint
                    ?: deliveryPoints.firstOrNull()?.location?.let { Point(it.latitude, it.longitude) }
                if (startPoint != null) moveCamera(startPoint, COMFORTABLE_LOCAL_ZOOM)
            } }.collect {
                initStartPointLiveData.value = it
            }
        }
    }

    /**
     * Fills the info panel for one point, then shows it.
     */
    private fun showDeliveryPointInfo(deliveryPoint: DeliveryPoint) {
        requireView().findViewById<AppCompatTextView>(R.id.textViewOfficeTitle).text = deliveryPoint.carrier
        // With a non-blank first subway title the text reads "title, fullAddress"; otherwise it is
        // only fullAddress.
        requireView().findViewById<AppCompatTextView>(R.id.textViewOfficeAddress).text = if (deliveryPoint.subway.isNotEmpty() && deliveryPoint.subway.first().title.isNotBlank()) "${deliveryPoint.subway.first().title}, ${deliveryPoint.fullAddress}" else deliveryPoint.fullAddress

        if (deliveryPoint.subway.isNotEmpty()) {
            if (deliveryPoint.subway.first().color.isNotEmpty()) {
                context?.let { context ->
                    val drawable = ContextCompat.getDrawable(context, R.drawable.ic_subway)
                    // parseColor throws on an unreadable color string; the exception is caught, so
                    // the address simply gets no subway icon.
                    val colorInt = try {
                        Color.parseColor(deliveryPoint.subway.first().color)
                    } catch (e: Exception) {
                        null
                    }
                    if (drawable != null && colorInt != null) {
                        drawable.setBounds(
                            0, 0,
                            drawable.intrinsicWidth,
                            drawable.intrinsicHeight
                        )
                        // SRC_IN tints the icon's opaque pixels with the subway color and keeps
                        // its shape.
                        drawable.setColorFilter(colorInt, PorterDuff.Mode.SRC_IN)

                        requireView().findViewById<TextView>(R.id.textViewOfficeAddress).addImageToTextStart(
                            context,
                            drawable,
                            12
                        )
                    }
                }
            }
        }

        // A price of exactly 0.0 shows the free label. A non-blank transit is appended, giving
        // formatted price, then ", ", then transit.
        var priceTransitString: String = if (deliveryPoint.price == 0.0) getString(R.string.checkout_price_free) else deliveryPoint.price.formatAsPrice()

        if (!deliveryPoint.transit.isNullOrBlank()) priceTransitString += ", ${deliveryPoint.transit}"

        requireView().findViewById<AppCompatTextView?>(R.id.textViewOfficePriceAndTransit)?.visibility = View.VISIBLE
        requireView().findViewById<AppCompatTextView?>(R.id.textViewOfficePriceAndTransit)?.text = priceTransitString

        requireView().findViewById<AppCompatTextView>(R.id.textViewOfficeWorkingHours).apply {
            val schedule = deliveryPoint.schedule(requireContext())
            if (schedule.isBlank()) {
                visibility = View.GONE
            } else {
                text = schedule
                visibility = View.VISIBLE
            }
        }

        requireView().findViewById<AppCompatTextView>(R.id.textViewOfficePhones).apply {
            if (deliveryPoint.phone.isNullOrBlank()) {
                visibility = View.GONE
            } else {
                // The single phone goes through getPhonesSpannable so that it is tappable.
                requireView().findViewById<AppCompatTextView>(R.id.textViewOfficePhones).text = getPhonesSpannable(arrayOf(deliveryPoint.phone))
                visibility = View.VISIBLE
            }
        }
        // LinkMovementMethod is what makes ClickableSpan taps fire; it is set even when the phone
        // view is hidden.
        requireView().findViewById<AppCompatTextView>(R.id.textViewOfficePhones).movementMethod = LinkMovementMethod.getInstance()

        if (requireView().findViewById<LinearLayout>(R.id.linearLayoutOfficeInfo).visibility == View.VISIBLE) {
            showPlaceInfo()
        } else {
            showPlaceInfo()
        }
    }

    /**
     * Joins phones with newlines. Each phone gets its own clickable span that opens the dialer and
     * has no underline.
     */
    private fun getPhonesSpannable(phones: Array<String>): SpannableStringBuilder = SpannableStringBuilder().apply {
        phones.forEachIndexed { i, phone ->
            if (i != 0) append("\n")
            appendSupport(phone, object : ClickableSpan() {
                override fun onClick(widget: View) = onPhoneClick(phone)

                // mark text as non-underlined
                override fun updateDrawState(ds: TextPaint) {
                    ds.isUnderlineText = false
                }
            }, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in; it does not place the call.
     */
    private fun onPhoneClick(phone: String) {
        startActivity(
            Intent(
                Intent.ACTION_DIAL,
                Uri.fromParts("tel", phone, null)
            )
        )
    }

    /**
     * shouldSubscribe defaults to true, and the only caller uses the default.
     */
    private fun initialLoad(shouldSubscribe: Boolean = true) {
        vm.loadPoints(cache.checkoutData?.postmatCity ?: cache.checkoutData?.city ?: "")
        if (shouldSubscribe) subscribeLocationUpdate()
    }

    /**
     * Adds one point's placemark to the current cluster collection; a point without a location is
     * placed at 0.0, 0.0. A point matching the shared selection becomes selectedMark and is
     * highlighted via selectMark. When no placemark was created, only its coordinate is kept in
     * selectedPoint.
     */
    private fun drawDeliveryPointMarker(deliveryPoint: DeliveryPoint) {
        val isSelected = deliveryPoint.pickPointId == sharedPickupViewModel.selectedDeliveryPoint?.pickPointId

        val point = Point(deliveryPoint.location?.latitude ?: 0.0, deliveryPoint.location?.longitude ?: 0.0)
        val imageProvider = (if (isSelected) selectedImageProvider else unselectedImageProvider) ?: return

        val placemark = clusterizedCollection?.addPlacemark(point, imageProvider)
        placemark?.also {
            it.addTapListener(tapListener)
            mapObjectList.add(it)
        }

        if (isSelected) {
            selectedMark = placemark
            if (placemark == null) {
                selectedPoint = point
            } else {
                selectMark(placemark, point)
            }
        }
    }

    /**
     * Matches on exact equality of both coordinates, relying on placemark geometry returning the
     * values it was built from. A point whose location is null never matches, even though its
     * marker sits at 0.0, 0.0.
     */
    private fun findSelectedDeliveryPointByGeo(point: Point?): DeliveryPoint? {
        if (point == null) return null

        val longitude = point.longitude
        val latitude = point.latitude

        deliveryPoints.forEach {
            if (it.location?.latitude == latitude) {
                if (it.location?.longitude == longitude) {
                    return it
                }
            }
        }

        return null
    }

    /**
     * If a different point was highlighted, its marker gets the plain icon back. The new marker is
     * drawn at z-index 1 so it sits above the rest, its info panel is shown and the camera centers
     * on it. A null icon provider returns from the function at that step, skipping the rest.
     */
    private fun selectMark(mapObject: PlacemarkMapObject, point: Point) {
        selectedPoint?.let {
            if (it != point && findSelectedDeliveryPointByGeo(selectedPoint) != null) {
                (selectedMark as PlacemarkMapObject).setIcon(
                    unselectedImageProvider ?: return,
                    IconStyle()
                        .setZIndex(0f)
                )
            }
        }

        selectedPoint = point

        findSelectedDeliveryPointByGeo(point)?.let {
            selectedMark = mapObject
            mapObject.setIcon(
                selectedImageProvider ?: return,
                IconStyle()
                    .setZIndex(1f)
            )

            showDeliveryPointInfo(it)
        }
        // The camera moves even when the point matches no delivery point.
        moveCamera(point, COMFORTABLE_LOCAL_ZOOM)
    }

    /**
     * Does nothing when no point is highlighted. Otherwise it resets the marker icon, clears both
     * selection fields and the unconfirmed choice, and hides the info panel if it is showing.
     */
    private fun deselectMark() {
        selectedPoint?.let {
            if (findSelectedDeliveryPointByGeo(it) != null) {
                (selectedMark as PlacemarkMapObject).setIcon(
                    unselectedImageProvider ?: return,
                    IconStyle()
                        .setZIndex(0f)
                )
            }

            selectedPoint = null
            selectedMark = null
            // Sets the value to null on the same LiveData, so attached observers receive the
            // update.
            sharedPickupViewModel.unconfirmedDeliveryPoint.value = null

            if (requireView().findViewById<LinearLayout>(R.id.linearLayoutOfficeInfo).visibility != View.GONE) hidePlaceInfo()
        }
    }

    /**
     * requestSingleUpdate answers asynchronously through onLocationUpdated, so the camera uses the
     * position stored from an earlier update; with none received yet, nothing moves.
     */
    private fun findMe() {
        getUserLocation()
        userLocation?.let { moveCamera(it, COMFORTABLE_LOCAL_ZOOM) }
    }

    private fun getUserLocation() {
        locationManager?.requestSingleUpdate(this)
    }

    /**
     * Only stores the position; the camera moves on the next findMe.
     */
    override fun onLocationUpdated(location: Location) {
        userLocation = location.position
    }

    /**
     * While isAnimated is set and the panel is gone, the panel is made visible without animation
     * and isAnimated is cleared. The slide_up branch runs only while isAnimated is still true and
     * the panel was already visible.
     */
    private fun showPlaceInfo() {
        if (isAnimated) {
            if (requireView().findViewById<LinearLayout>(R.id.linearLayoutOfficeInfo).visibility == View.GONE) {
                requireView().findViewById<LinearLayout>(R.id.linearLayoutOfficeInfo).visibility = View.VISIBLE
                isAnimated = false
            }
        }
        context?.let {
            requireView().findViewById<LinearLayout>(R.id.linearLayoutOfficeInfo).animate().cancel()
            if (isAnimated) {
                val animation = AnimationUtils.loadAnimation(it, R.anim.slide_up).apply {
                    setAnimationListener(object : Animation.AnimationListener {
                        override fun onAnimationStart(animation: Animation) {
                            requireView().findViewById<LinearLayout>(R.id.linearLayoutOfficeInfo).visibility = View.VISIBLE
                        }

                        override fun onAnimationRepeat(animation: Animation) {}
                        override fun onAnimationEnd(animation: Animation) {}
                    })
                }
                requireView().findViewById<LinearLayout>(R.id.linearLayoutOfficeInfo).startAnimation(animation)
            } else {
                requireView().findViewById<LinearLayout>(R.id.linearLayoutOfficeInfo).visibility = View.VISIBLE
            }
        }
    }

    /**
     * On a first call with the panel gone, the panel is made visible, isAnimated is cleared and
     * the else branch hides it again at once. In the animated path, GONE is set only when
     * slide_down ends.
     */
    private fun hidePlaceInfo() {
        if (isAnimated) {
            if (requireView().findViewById<LinearLayout>(R.id.linearLayoutOfficeInfo).visibility == View.GONE) {
                requireView().findViewById<LinearLayout>(R.id.linearLayoutOfficeInfo).visibility = View.VISIBLE
                isAnimated = false
            }
        }
        context?.let {
            requireView().findViewById<LinearLayout>(R.id.linearLayoutOfficeInfo).animate().cancel()

            if (isAnimated) {
                val animation = AnimationUtils.loadAnimation(it, R.anim.slide_down).apply {
                    setAnimationListener(object : Animation.AnimationListener {
                        override fun onAnimationStart(animation: Animation) {}
                        override fun onAnimationEnd(animation: Animation) {
                            requireView().findViewById<LinearLayout>(R.id.linearLayoutOfficeInfo).visibility = View.GONE
                        }

                        override fun onAnimationRepeat(animation: Animation) {}
                    })
                }
                requireView().findViewById<LinearLayout>(R.id.linearLayoutOfficeInfo).startAnimation(animation)
            } else {
                requireView().findViewById<LinearLayout>(R.id.linearLayoutOfficeInfo).visibility = View.GONE
            }
        }
    }

    /**
     * The first anchor sits at the map center and the second at half the width and 0.83 of the
     * height; on a 1080 by 1920 map these are (540, 960) and (540, 1593.6). Pin and arrow share
     * the user icon, and onObjectUpdated repeats the same styling.
     */
    override fun onObjectAdded(view: UserLocationView) {
        userLocationLayer?.setAnchor(
            PointF(
                requireView().findViewById<MapView>(R.id.mapViewOffices).width * 0.5f,
                requireView().findViewById<MapView>(R.id.mapViewOffices).height * 0.5f
            ),
            PointF(
                requireView().findViewById<MapView>(R.id.mapViewOffices).width * 0.5f,
                requireView().findViewById<MapView>(R.id.mapViewOffices).height * 0.83f
            )
        )

        userImageProvider?.also { imageProvider ->
            view.arrow.setIcon(imageProvider)
            view.pin.setIcon(imageProvider)
        }
        context?.let {
            view.accuracyCircle.fillColor = ContextCompat.getColor(it, R.color.pewter_blue_23)
        }
    }

    override fun onObjectRemoved(view: UserLocationView) {}
    override fun onObjectUpdated(view: UserLocationView, event: ObjectEvent) {
        userLocationLayer?.setAnchor(
            PointF(
                requireView().findViewById<MapView>(R.id.mapViewOffices).width * 0.5f,
                requireView().findViewById<MapView>(R.id.mapViewOffices).height * 0.5f
            ),
            PointF(
                requireView().findViewById<MapView>(R.id.mapViewOffices).width * 0.5f,
                requireView().findViewById<MapView>(R.id.mapViewOffices).height * 0.83f
            )
        )

        userImageProvider?.also { imageProvider ->
            view.arrow.setIcon(imageProvider)
            view.pin.setIcon(imageProvider)
        }
        context?.let {
            view.accuracyCircle.fillColor = ContextCompat.getColor(it, R.color.pewter_blue_23)
        }
    }

    override fun onLocationStatusUpdated(locationStatus: LocationStatus) {}

    /**
     * Each new cluster gets a round icon showing how many placemarks it holds, for example "12".
     */
    override fun onClusterAdded(cluster: Cluster) {
        // The cluster icon shows the number of placemarks in it
        context?.let {
            cluster.appearance.setIcon(TextImageProvider(it, cluster.size.toString()))
        }
    }

    /**
     * Draws its text centered in a filled circle sized to fit the text.
     */
    class TextImageProvider(
        val context: Context,
        val text: String
    ) : ImageProvider() {
        companion object {
            const val FONT_SIZE = 15f
            const val MARGIN_SIZE = 3f
            const val STROKE_SIZE = 3f
        }

        /**
         * The id is derived only from the text, so clusters of equal size share one id.
         */
        override fun getId(): String {
            return "text_$text"
        }

        override fun getImage(): Bitmap {
            // Display density scales the font size, margin and stroke with the screen.
            val metrics = DisplayMetrics()
            (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager)
                .defaultDisplay.getMetrics(metrics)

            val textPaint = Paint().apply {
                textSize = FONT_SIZE * metrics.density
                textAlign = Paint.Align.CENTER
                style = Paint.Style.FILL
                isAntiAlias = true
                color = Color.WHITE
            }
            val widthF = textPaint.measureText(text)
            val textMetricsF = textPaint.fontMetrics
            // The height spans the font metrics from top to bottom, and the text circle's radius
            // is half the diagonal of that box plus the margin. At density 2, text 20 px wide and
            // 35 px high gives sqrt(400 + 1225) ≈ 40.3. Half of that is 20.2, plus 6 of margin
            // gives 26.2, plus 6 of stroke gives 32.2.
            val heightF = Math.abs(textMetricsF.bottom) + Math.abs(textMetricsF.top)
            val textRadius =
                sqrt(widthF * widthF + heightF * heightF) / 2 + MARGIN_SIZE * metrics.density
            val externalRadius = textRadius + STROKE_SIZE * metrics.density

            // Adding 0.5 before toInt rounds to the nearest pixel; with the radius 32.2, (64.4 +
            // 0.5).toInt() is 64.
            val width = (2 * externalRadius + 0.5).toInt()

            val bitmap = Bitmap.createBitmap(width, width, Bitmap.Config.ARGB_8888)
            Canvas(bitmap).apply {
                val backgroundPaint = Paint().apply {
                    isAntiAlias = true
                    color = ContextCompat.getColor(context, R.color.blue_zodiac)
                }
                drawCircle(width / 2f, width / 2f, externalRadius, backgroundPaint)
                backgroundPaint.color = ContextCompat.getColor(context, R.color.blue_zodiac)
                drawCircle(width / 2f, width / 2f, textRadius, backgroundPaint)
                drawText(
                    text,
                    width / 2f,
                    width / 2 - (textMetricsF.ascent + textMetricsF.descent) / 2,
                    textPaint
                )
            }
            return bitmap
        }
    }
}
