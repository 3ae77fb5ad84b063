/*
 * Shows shops on a Yandex map for the city chosen in the shared cities view model. It draws shops
 * as clustered pins, shows a panel for the selected shop and shows the user's own position. On
 * creation it checks the fine-location permission, then asks the view model to load offices.
 * Results arrive through LiveData observers that clear the map and redraw every shop as a
 * placemark in one clusterized collection; for the current city they also center the camera on the
 * shops' bounding box. Tapping a pin finds its shop by exact coordinates in the shops list, swaps
 * pin icons and fills the info panel, and tapping the map clears that selection, kept in
 * selectedShop, selectedPoint and selectedMark.
 */
package ru.cynetro.ekonika.presentation.offices

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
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

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope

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
import com.yandex.mapkit.map.MapObjectCollection
import com.yandex.mapkit.map.MapObjectTapListener
import com.yandex.mapkit.map.PlacemarkMapObject
import com.yandex.mapkit.mapview.MapView
import com.yandex.mapkit.user_location.UserLocationLayer
import com.yandex.mapkit.user_location.UserLocationObjectListener
import com.yandex.mapkit.user_location.UserLocationView
import com.yandex.runtime.image.ImageProvider

import javax.inject.Inject

import kotlin.math.abs
import kotlin.math.sqrt

import kotlinx.android.synthetic.main.fragment_offices.*
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

import ru.cynetro.ekonika.R
import ru.cynetro.ekonika.domain.entity.Shop
import ru.cynetro.ekonika.extensions.addImageToTextStart
import ru.cynetro.ekonika.extensions.appendSupport
import ru.cynetro.ekonika.extensions.createDialog
import ru.cynetro.ekonika.extensions.isPermissionNotGranted
import ru.cynetro.ekonika.extensions.orDefault
import ru.cynetro.ekonika.extensions.progressable
import ru.cynetro.ekonika.injection.GenericSavedStateViewModelFactory
import ru.cynetro.ekonika.presentation.base.BaseYandexMapFragment
import ru.cynetro.ekonika.presentation.cities.SharedCitiesViewModel
import ru.cynetro.ekonika.utils.ProgressableTry
import ru.cynetro.ekonika.utils.Try

/**
 * Listens for clusters to draw their count icons and for the user location object to style its
 * pin; it also receives single location fixes through onLocationUpdated.
 */
class OfficesFragment : BaseYandexMapFragment(), ClusterListener, UserLocationObjectListener {

    companion object {
        operator fun invoke(): Fragment {
            return OfficesFragment()
        }
    }

    override val layout: Int = R.layout.fragment_offices

    override val mapView: MapView
        get() = mapViewOffices

    @Inject
    lateinit var officesViewModelFactory: OfficesViewModel.Factory

    /**
     * Because lazy caches its first result, reading this before the fragment is attached stores
     * null for good, and the user pin then keeps its default icon.
     */
    private val userImageProvider: ImageProvider? by lazy {
        context?.let {
            ImageProvider.fromResource(it, R.drawable.pin_user)
        }
    }

    /**
     * Same lazy rule as above: if this is first read with no context it stays null, and selectMark
     * then returns before recoloring pins or moving the camera.
     */
    private val selectedImageProvider: ImageProvider? by lazy {
        context?.let {
            ImageProvider.fromResource(it, R.drawable.pin_office_selected)
        }
    }

    private val unselectedImageProvider: ImageProvider? by lazy {
        context?.let {
            ImageProvider.fromResource(it, R.drawable.pin_office_unselected)
        }
    }

    /**
     * Both collections are reassigned on every redraw, because clearing the map's root objects
     * also removes the clusterized collection it owns.
     */
    private var mapObjectCollection: MapObjectCollection? = null
    private var clusterizedCollection: ClusterizedPlacemarkCollection? = null
    /**
     * Holds every placemark drawn since the last redraw and is emptied together with the map.
     */
    private val mapObjectList = ArrayList<PlacemarkMapObject>()
    /**
     * Shops of the last non-empty result. Pin taps are resolved against this list by coordinates,
     * so it has to match the pins on screen.
     */
    private val shops = ArrayList<Shop>()

    /**
     * Dismissing the rationale dialog, by any means, triggers the system permission request.
     */
    private val explanationLocationPermissionDialog by lazy {
        createDialog(
            R.layout.dialog_explanation_location_permission
        ) { dialog, _ ->
            dialog.setOnDismissListener { requestLocationPermission() }
        }
    }

    /**
     * Dismissing it falls back to loading all offices, whose result is handled by
     * onGetAllCityShopsCompleted.
     */
    private val noShopsInTheCityDialog by lazy {
        createDialog(
            R.layout.dialog_no_shops
        ) { dialog, _ ->
            dialog.setOnDismissListener { vm.loadAllOffices() }
        }
    }

    /**
     * officesViewModelFactory must be injected before vm is first read, since this factory lambda
     * reads it.
     */
    internal val vm by viewModels<OfficesViewModel> {
        GenericSavedStateViewModelFactory(officesViewModelFactory, this, null)
    }

    private val sharedCitiesVm by activityViewModels<SharedCitiesViewModel>()

    /**
     * Fed by initStartPoint. Its observer centers the camera once a Completed value arrives.
     */
    val initStartPointLiveData = MutableLiveData<ProgressableTry<Unit>>()

    private var selectedShop: Shop? = null
    private var selectedPoint: Point? = null
    /**
     * Both listeners are created in setupListeners, which onSetupLayout calls before either is
     * registered.
     */
    private lateinit var tapListener: MapObjectTapListener
    private lateinit var generalMapListener: InputListener
    private var selectedMark: MapObject? = null
    private var userLocation: Point? = null
    private var userLocationLayer: UserLocationLayer? = null
    private var isFirstCentering = false
    private var isFirstAnimation = true

    /**
     * Only the view model load and the location subscription start here. If permission is missing,
     * initialLoad waits for onRequestPermissionsResult.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (isPermissionNotGranted(Manifest.permission.ACCESS_FINE_LOCATION)) {
            if (shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)) {
                explanationLocationPermissionDialog?.show()
            } else {
                requestLocationPermission()
            }
        } else {
            initialLoad()
        }

    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // 117 is the request code passed by requestLocationPermission, so the two must stay equal.
        // An empty grant array, which Android delivers when the request is cancelled, counts as
        // denied.
        when (requestCode) {
            117 -> {
                val isGranted = if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) true
                else false
                onLocationPermissionGranted(isGranted)
            }
        }
    }

    override fun onSetupLayout() {
        // Must run first, because generalMapListener and tapListener are lateinit and are used
        // just below and in drawOfficeMarker.
        setupListeners()
        mapViewOffices?.apply {
            map?.apply {
                addInputListener(generalMapListener)
                isRotateGesturesEnabled = false
                logo.setAlignment(Alignment(HorizontalAlignment.RIGHT, VerticalAlignment.TOP))
                mapObjectCollection = mapObjects
                clusterizedCollection =
                    mapObjects.addClusterizedPlacemarkCollection(this@OfficesFragment)
            }
        }
        imageButtonFindMe?.setOnClickListener {
            findMe()
        }

        // The user location layer needs the map window, so it is created only when the view has
        // one; otherwise the three setters below do nothing.
        mapViewOffices?.mapWindow?.let {
            userLocationLayer = MapKitFactory.getInstance()
                .createUserLocationLayer(it)
        }
        userLocationLayer?.isVisible = true
        userLocationLayer?.isHeadingEnabled = true
        userLocationLayer?.setObjectListener(this@OfficesFragment)
    }

    private fun setupListeners() {
        // Returns true to mark the tap as handled. Tapping the already selected shop again does
        // nothing, while another shop replaces the selection, moves the camera and refills the
        // panel. A pin whose coordinates match no shop is ignored.
        tapListener = MapObjectTapListener { mapObject, _ ->
            val mapPlacemark = mapObject as PlacemarkMapObject
            // Copies the pin coordinates so findSelectedShopByGeo compares the same doubles the
            // pin was built from.
            val geo =
                Point(mapPlacemark.geometry.latitude, mapPlacemark.geometry.longitude)

            val currentShop = findSelectedShopByGeo(geo)
            if (currentShop != null) {
                if (selectedShop == null) {
                    selectedShop = currentShop
                    selectMark(mapPlacemark, geo)
                    showShopInfo(currentShop)
                }
                else if (selectedShop!!.storeId != currentShop.storeId) {
                    selectedShop = currentShop
                    selectMark(mapPlacemark, geo)
                    showShopInfo(currentShop)
                }
            }
            true

        }

        // Any tap or long tap on the map clears the current selection and hides the panel.
        generalMapListener = object : InputListener {
            override fun onMapTap(map: Map, point: Point) {
                deselectMark()
            }

            override fun onMapLongTap(map: Map, point: Point) {
                deselectMark()
            }

        }
    }


    /**
     * progressable wraps an empty Try, and each emitted value is posted to initStartPointLiveData.
     * Running in lifecycleScope means it is cancelled with the fragment.
     */
    private fun initStartPoint() {
        lifecycleScope.launch {
            progressable { Try { } }
                .collect { initStartPointLiveData.value = it }
        }
    }

    private fun showShopInfo(office: Shop) {
        textViewOfficeTitle?.text = office.title
        // With a subway title the address reads "<subway>, <address>".
        if (office.subway.title.isNotEmpty())
            textViewOfficeAddress?.text = office.subway.title + ", " + office.address
        else textViewOfficeAddress?.text = office.address

        context?.let {
            // The subway icon is added only when both the title and the color are set. A color
            // that Color.parseColor rejects exits the let block early, so the address gets no icon
            // but the rest of the panel is still filled. For example "#FF0000" tints the icon red
            // through SRC_IN, which keeps the icon's shape and replaces its color.
            if (office.subway.title.isNotEmpty() && office.subway.color.isNotEmpty()) {
                val drawable = ContextCompat.getDrawable(it, R.drawable.ic_subway)

                val color: Int

                try {
                    color = Color.parseColor(office.subway.color)
                } catch (e: Exception) {
                    return@let
                }

                if (drawable != null) {
                    // The drawable needs bounds to be drawn inside text; the intrinsic size keeps
                    // its own dimensions.
                    drawable.setBounds(
                        0,
                        0,
                        drawable.intrinsicWidth,
                        drawable.intrinsicHeight
                    )
                    drawable.setColorFilter(
                        color,
                        PorterDuff.Mode.SRC_IN
                    )
                    textViewOfficeAddress?.addImageToTextStart(it, drawable, 12)
                }

            }
        }

        textViewOfficeWorkingHours?.apply {
            if (office.workingHours.isEmpty()) {
                visibility = View.GONE
            } else {
                text = office.renderWorkingHours()
                visibility = View.VISIBLE
            }
        }

        textViewOfficePhones?.apply {
            if (office.phones.isNotEmpty()) {
                text = getPhonesSpannable(office.phones)
                visibility = View.VISIBLE
            } else {
                visibility = View.GONE
            }
        }

        // Without LinkMovementMethod the ClickableSpans in the phone text never receive clicks.
        textViewOfficePhones?.movementMethod = LinkMovementMethod.getInstance()

        // If the panel is already visible, the slide-up animation replays when the selection
        // changes; a hidden panel appears at once.
        if (linearLayoutOfficeInfo != null && linearLayoutOfficeInfo.visibility == View.VISIBLE) {
            showPlaceInfo(true)
        } else {
            showPlaceInfo()
        }

        // The listener is replaced on each call, so it always uses the shop shown last. It builds
        // a geo URI querying "lat,lon", for example geo:0,0?q=55.75,37.61, and hands it to any app
        // that views it.
        buttonFragmentOfficesGetDirections?.setOnClickListener {
            val gmmIntentUri =
                Uri.parse("geo:0,0?q=${office.location.latitude},${office.location.longitude}")
            val mapIntent = Intent(Intent.ACTION_VIEW, gmmIntentUri)
            startActivity(mapIntent)
        }
    }

    /**
     * Puts a newline before every phone but the first, so ["1","2"] gives "1\n2". Each number gets
     * its own span that opens the dialer for that number.
     */
    private fun getPhonesSpannable(phones: Array<String>): SpannableStringBuilder {
        val result = SpannableStringBuilder()

        var isFirst = true
        for (phone in phones) {

            if (!isFirst) {
                result.append("\n")
            } else {
                isFirst = false
            }

            val clickableSpan = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    onPhoneClick(phone)
                }

                override fun updateDrawState(ds: TextPaint) {
                    // Removes the default link underline while keeping the span clickable.
                    ds.isUnderlineText = false
                }
            }

            result.appendSupport(
                phone,
                clickableSpan,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        return result

    }

    private fun onPhoneClick(phone: String) {
        // ACTION_DIAL only fills the dialer with the number, so no call permission is needed.
        val intent = Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", phone, null))
        startActivity(intent)
    }

    override fun onObserveLiveData() {
        // A city change hides the panel at once and reloads; the map is then cleared in
        // onGetCurrentCitiesShopsCompleted.
        observe(sharedCitiesVm.city) {
            hidePlaceInfo()
            vm.loadOffices()
        }
        observe(vm.currentCitiesShopsLiveData) { officesTry ->
            when (officesTry) {
                is ProgressableTry.InProgress -> onGetCurrentCitiesShopsInProgress()
                is ProgressableTry.Completed -> onGetCurrentCitiesShopsCompleted(officesTry.result)
            }
        }

        observe(vm.allCityShopsLiveData) { officesTry ->
            when (officesTry) {
                is ProgressableTry.InProgress -> onGetAllCityShopsInProgress()
                is ProgressableTry.Completed -> onGetAllCityShopsCompleted(officesTry.result)
            }
        }

        observe(initStartPointLiveData) {
            when (it) {
                is ProgressableTry.InProgress -> {
                }
                is ProgressableTry.Completed -> {
                    // Zoom 9 over the middle of the shops' bounding box; see
                    // calculateCenterOfOffices.
                    moveCamera(calculateCenterOfOffices(), 9f)
                }
            }
        }

    }

    internal fun requestLocationPermission() {
        requestPermissions(
            arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
            117
        )
    }

    /**
     * Loads only if nothing has been loaded yet, so a grant that comes after shops exist does not
     * reload. A denial still loads offices but skips location updates.
     */
    private fun onLocationPermissionGranted(isGranted: Boolean) {
        if (shops.isEmpty()) {
            initialLoad(isGranted)
        }
    }

    /**
     * Loading hides both the content and any earlier error.
     */
    private fun onGetCurrentCitiesShopsInProgress() {
        rootView?.visibility = View.GONE
        noticeView?.visibility = View.GONE
        loadingView?.visibility = View.VISIBLE
    }

    private fun onGetCurrentCitiesShopsCompleted(result: Try<List<Shop>>) {
        loadingView?.visibility = View.GONE
        // On failure the notice view shows the error, and its retry reloads the current city.
        if (result is Try.Failure) {
            (result.exception as java.lang.Throwable).printStackTrace()
            noticeView?.setFromException(result.exception)
            noticeView?.setOnFailureRetryListener {
                vm.loadOffices()
            }
            rootView?.visibility = View.GONE
            noticeView?.visibility = View.VISIBLE
        } else if (result is Try.Success) {
            noticeView?.visibility = View.GONE
            rootView?.visibility = View.VISIBLE

            // Clearing map objects also drops the clusterized collection, so a new one is added.
            // The selection fields are reset because the old pins are gone.
            val mapObjects = mapViewOffices?.map?.mapObjects
            mapObjects?.apply {
                clear()
                clusterizedCollection = addClusterizedPlacemarkCollection(this@OfficesFragment)
                selectedPoint = null
                selectedMark = null
                selectedShop = null
            }

            mapObjectList.clear()

            // An empty result leaves shops with its earlier contents and shows the no-shops
            // dialog, whose dismissal loads all offices.
            if (result.value.isEmpty()) {
                noShopsInTheCityDialog?.show()
            } else {
                shops.clear()
                shops.addAll(result.value)

                result.value.forEach { shop ->
                    drawOfficeMarker(shop, false)
                }
                // Clusters only after all pins are added. 60.0 is passed as the cluster radius and
                // 15 as the zoom level above which pins are shown one by one.
                clusterizedCollection?.clusterPlacemarks(
                    60.0,
                    15
                )

                // Only this path recenters the camera; the all-offices path keeps the current
                // view.
                initStartPoint()
            }
        }
    }

    private fun onGetAllCityShopsInProgress() {
        rootView?.visibility = View.GONE
        noticeView?.visibility = View.GONE
        loadingView?.visibility = View.VISIBLE
    }

    /**
     * Same flow as the current-city handler, but retry calls loadAllOffices, the selection fields
     * are not reset and the camera is not recentered.
     */
    private fun onGetAllCityShopsCompleted(result: Try<List<Shop>>) {
        loadingView?.visibility = View.GONE
        if (result is Try.Failure) {
            (result.exception as java.lang.Throwable).printStackTrace()
            noticeView?.setFromException(result.exception)
            noticeView?.setOnFailureRetryListener {
                vm.loadAllOffices()
            }
            rootView?.visibility = View.GONE
            noticeView?.visibility = View.VISIBLE
        } else if (result is Try.Success) {
            noticeView?.visibility = View.GONE
            rootView?.visibility = View.VISIBLE

            val mapObjects = mapViewOffices?.map?.mapObjects
            mapObjects?.apply {
                clear()
                clusterizedCollection = addClusterizedPlacemarkCollection(this@OfficesFragment)
            }

            mapObjectList.clear()

            shops.clear()

            shops.addAll(result.value)

            result.value.forEach { shop ->
                drawOfficeMarker(shop, false)
            }
            clusterizedCollection?.clusterPlacemarks(
                60.0,
                15
            )
        }
    }

    /**
     * The default true serves onCreate, where permission is already granted.
     */
    private fun initialLoad(isGranted: Boolean = true) {
        vm.loadOffices()
        if (isGranted) {
            subscribeLocationUpdate()
        }
    }

    /**
     * With a null icon provider the shop gets no pin. Every pin shares tapListener. The isSelected
     * branch records the pin as the selection, but both callers pass false.
     */
    private fun drawOfficeMarker(office: Shop, isSelected: Boolean = false) {
        val officePoint = Point(office.location.latitude, office.location.longitude)
        val image = if (isSelected) selectedImageProvider else unselectedImageProvider
        if (image == null) return
        val placemark =
            clusterizedCollection?.addPlacemark(officePoint, image)
        placemark?.apply {
            addTapListener(tapListener)
            mapObjectList.add(this)
        }
        if (isSelected) {
            selectedPoint = officePoint
            selectedMark = placemark
        }
    }

    /**
     * Compares doubles exactly, which works because pins are built from the same shop coordinates.
     * If two shops share a point, the first in the list wins. Returns null for a null point or
     * when nothing matches.
     */
    private fun findSelectedShopByGeo(geo: Point?): Shop? {
        if (geo == null) return null
        val latitude = geo.latitude
        val longitude = geo.longitude

        return shops.find {
            it.location.latitude == latitude && it.location.longitude == longitude
        }
    }

    /**
     * Resets the previous pin to the unselected icon at z-index 0, gives the new pin the selected
     * icon at z-index 1 so it draws above its neighbours, and zooms to 16 on it. If an icon
     * provider is null, the method returns at that point and skips the remaining steps, including
     * the camera move.
     */
    private fun selectMark(currentMark: PlacemarkMapObject, currentPoint: Point) {
        selectedPoint?.let {
            if (it != currentPoint) {
                val currentShopByGeo = findSelectedShopByGeo(selectedPoint)
                if (currentShopByGeo != null) {
                    (selectedMark as PlacemarkMapObject).setIcon(
                        unselectedImageProvider
                            ?: return,
                        IconStyle().setZIndex(0f)
                    )
                }
            }
        }

        selectedPoint = currentPoint
        val currentShopByGeo = findSelectedShopByGeo(currentPoint)
        if (currentShopByGeo != null) {
            selectedMark = currentMark
            currentMark.setIcon(
                selectedImageProvider ?: return,
                IconStyle().setZIndex(1f)
            )
        }
        moveCamera(currentPoint, 16f)
    }

    /**
     * Does nothing when nothing is selected. Otherwise it restores the pin icon, clears all three
     * selection fields and slides the panel down if it is showing.
     */
    private fun deselectMark() {
        selectedPoint?.let {
            val currentShopByGeo = findSelectedShopByGeo(selectedPoint)
            if (currentShopByGeo != null) {
                (selectedMark as PlacemarkMapObject).setIcon(
                    unselectedImageProvider
                        ?: return,
                    IconStyle().setZIndex(0f)
                )
            }
            selectedPoint = null
            selectedMark = null
            selectedShop = null
            if (linearLayoutOfficeInfo?.visibility != View.GONE) {
                hidePlaceInfo(true)
            }
        }
    }

    /**
     * Follows the same permission flow as onCreate. getUserLocation only asks for a fix, which
     * arrives later in onLocationUpdated, so this press centers on the position stored from an
     * earlier fix and does nothing before the first one.
     */
    private fun findMe() {
        if (isPermissionNotGranted(Manifest.permission.ACCESS_FINE_LOCATION)) {
            if (shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)) {
                explanationLocationPermissionDialog?.show()
            } else {
                requestLocationPermission()
            }
        } else {
            getUserLocation()

            userLocation?.let { moveCamera(it, 16f) }
        }
    }

    /**
     * Returns the midpoint of the bounding box, not an average: longitudes 37.5, 37.55 and 37.7
     * give 37.6. With no shops every bound falls back to 0.0, giving (0, 0).
     */
    private fun calculateCenterOfOffices(): Point {
        val maxLon = shops.maxByOrNull { it.location.longitude }?.location?.longitude ?: 0.0
        val minLon = shops.minByOrNull { it.location.longitude }?.location?.longitude ?: 0.0
        val maxLat = shops.maxByOrNull { it.location.latitude }?.location?.latitude ?: 0.0
        val minLat = shops.minByOrNull { it.location.latitude }?.location?.latitude ?: 0.0
        return Point((maxLat + minLat) / 2, (maxLon + minLon) / 2)
    }

    /**
     * The fragment itself receives the fix through onLocationUpdated.
     */
    private fun getUserLocation() {
        locationManager?.requestSingleUpdate(this)
    }

    override fun onLocationUpdated(location: Location) {
        userLocation = location.position
    }

    override fun onLocationStatusUpdated(locationStatus: LocationStatus) {
    }

    /**
     * On the first call only, a hidden panel is made visible and the flag is cleared. Any running
     * property animation on the panel is cancelled before the new state is applied.
     */
    private fun showPlaceInfo(animate: Boolean = false) {
        if (isFirstAnimation && (linearLayoutOfficeInfo != null && linearLayoutOfficeInfo.visibility == View.GONE)) {
            linearLayoutOfficeInfo?.visibility = View.VISIBLE
            isFirstAnimation = false
        }
        context?.let {
            linearLayoutOfficeInfo?.animate()?.cancel()

            if (!animate) { // just show
                linearLayoutOfficeInfo?.visibility = View.VISIBLE
                return
            }

            // The panel becomes visible when the slide starts, so it is on screen for the whole
            // animation.
            val animation =
                AnimationUtils.loadAnimation(it, R.anim.slide_up)
            animation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {
                    linearLayoutOfficeInfo?.visibility = View.VISIBLE
                }

                override fun onAnimationEnd(animation: Animation?) {

                }

                override fun onAnimationRepeat(animation: Animation?) {
                }
            })
            linearLayoutOfficeInfo?.startAnimation(animation)
        }
    }

    private fun hidePlaceInfo(animate: Boolean = false) {
        if (isFirstAnimation && (linearLayoutOfficeInfo != null && linearLayoutOfficeInfo.visibility == View.GONE)) {
            linearLayoutOfficeInfo?.visibility = View.VISIBLE
            isFirstAnimation = false
        }
        context?.let {
            linearLayoutOfficeInfo?.animate()?.cancel()

            if (!animate) { // just hide
                linearLayoutOfficeInfo?.visibility = View.GONE
                return
            }

            // The panel stays visible while slide_down runs and is set to GONE only when the
            // animation ends.
            val animation =
                AnimationUtils.loadAnimation(it, R.anim.slide_down)
            animation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {
                }

                override fun onAnimationEnd(animation: Animation?) {
                    linearLayoutOfficeInfo?.visibility = View.GONE
                }

                override fun onAnimationRepeat(animation: Animation?) {

                }
            })
            linearLayoutOfficeInfo?.startAnimation(animation)
        }
    }

    /**
     * Each cluster gets a new icon showing how many pins it groups, such as "12". Without a
     * context the default cluster look remains.
     */
    override fun onClusterAdded(cluster: Cluster) {
        context?.let {
            cluster.appearance.setIcon(
                TextImageProvider(
                    it,
                    cluster.size.toString()
                )
            )
        }
    }

    /**
     * Draws a filled circle sized to fit the text and centers white text in it.
     */
    class TextImageProvider constructor(
        val context: Context,
        val text: String
    ) : ImageProvider() {

        /**
         * The id depends only on the text, so providers for equal counts share an id.
         */
        override fun getId(): String {
            return "text_$text"
        }

        /**
         * Reads the display density from the window manager each time an image is requested, so
         * every size below scales with it.
         */
        override fun getImage(): Bitmap {
            val displayMetrics = DisplayMetrics()
            val windowmanager =
                context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            windowmanager.defaultDisplay.getMetrics(displayMetrics)

            val textPaint = Paint()
            textPaint.textSize = FONT_SIZE * displayMetrics.density
            textPaint.textAlign = Paint.Align.CENTER
            textPaint.style = Paint.Style.FILL
            textPaint.isAntiAlias = true
            textPaint.color = Color.WHITE

            val widthF = textPaint.measureText(text)

            val textMetrics = textPaint.fontMetrics

            val heightF = (abs(textMetrics.bottom) + abs(textMetrics.top)).toDouble()
            // Half the text's diagonal keeps its corners inside the circle. For example, text 20
            // px wide and 15 px tall has a 25 px diagonal and a textRadius of 12.5; at density 2,
            // internalRadius = 18.5, externalRadius = 24.5 and width = (49 + 0.5).toInt() = 49.
            val textRadius = sqrt(widthF * widthF + heightF * heightF).toFloat() / 2
            val internalRadius = textRadius + MARGIN_SIZE * displayMetrics.density
            val externalRadius =
                internalRadius + STROKE_SIZE * displayMetrics.density
            // Adding 0.5 before toInt rounds to the nearest pixel.
            val width = (2 * externalRadius + 0.5).toInt()

            val bitmap = Bitmap.createBitmap(
                width,
                width,
                Bitmap.Config.ARGB_8888
            )
            val canvas = Canvas(bitmap)

            val paint = Paint()
            paint.isAntiAlias = true
            paint.color = ContextCompat.getColor(context, R.color.blue_zodiac)

            canvas.drawCircle(
                width / 2f,
                width / 2f,
                externalRadius,
                paint
            )

            paint.color = ContextCompat.getColor(context, R.color.blue_zodiac)

            canvas.drawCircle(
                width / 2f,
                width / 2f,
                internalRadius,
                paint
            )

            // Ascent is negative and descent positive, so subtracting their half-sum moves the
            // baseline down until the glyphs sit centered. width / 2 is integer division here, so
            // 49 / 2 = 24.
            canvas.drawText(
                text,
                width / 2f,
                width / 2 - (textMetrics.ascent + textMetrics.descent) / 2,
                textPaint
            )

            return bitmap
        }

        companion object {
            const val FONT_SIZE = 15f
            const val MARGIN_SIZE = 3f
            const val STROKE_SIZE = 3f
        }
    }

    /**
     * Sets the user icon's two anchor points, both centered horizontally, at 50% and 83% of the
     * map height. onObjectUpdated repeats the same setup so the anchors follow the current map
     * view size.
     */
    override fun onObjectAdded(view: UserLocationView) {
        userLocationLayer?.setAnchor(
            PointF(mapViewOffices?.width.orDefault() * 0.5f, mapViewOffices?.height.orDefault() * 0.5f),
            PointF(mapViewOffices?.width.orDefault() * 0.5f, mapViewOffices?.height.orDefault() * 0.83f)
        )

        userImageProvider?.let {
            view.arrow.setIcon(it)
            view.pin.setIcon(it)
        }

        context?.let {
            view.accuracyCircle.fillColor = ContextCompat.getColor(it, R.color.pewter_blue_23)
        }
    }


    override fun onObjectRemoved(view: UserLocationView) {
    }

    override fun onObjectUpdated(view: UserLocationView, event: ObjectEvent) {
        userLocationLayer?.setAnchor(
            PointF(mapViewOffices?.width.orDefault() * 0.5f, mapViewOffices?.height.orDefault() * 0.5f),
            PointF(mapViewOffices?.width.orDefault() * 0.5f, mapViewOffices?.height.orDefault() * 0.83f)
        )

        userImageProvider?.let {
            view.arrow.setIcon(it)
            view.pin.setIcon(it)
        }

        context?.let {
            view.accuracyCircle.fillColor = ContextCompat.getColor(it, R.color.pewter_blue_23)
        }
    }

}
