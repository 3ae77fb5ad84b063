/*
 * Shows pickup shops for the checkout city both as a list and as a clustered map, and hands the
 * user's choice to an activity-shared view model. Results of vm.loadShops arrive through
 * shopsLiveData in onGetAvailableOffers, which rebuilds the placemarks, fills the adapter and
 * centres the camera. A list or marker tap stores a tentative shop in unconfirmedShop. Submit, or
 * back while the map is shown, moves it into shop. selectedPoint and selectedMark track the
 * highlighted marker, and selectMark and deselectMark keep them in step with the icons and the
 * info panel. The city is read from Cache.checkoutData, and a city picked on the shared cities
 * screen is written back there before reloading.
 */
package ru.cynetro.ekonika.presentation.pickup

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
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialog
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
import javax.inject.Inject
import kotlin.math.abs
import kotlin.math.sqrt
import kotlinx.android.synthetic.main.fragment_pickup.*
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import ru.cynetro.ekonika.R
import ru.cynetro.ekonika.data.local.Cache
import ru.cynetro.ekonika.domain.entity.CheckoutData
import ru.cynetro.ekonika.domain.entity.Shop
import ru.cynetro.ekonika.extensions.addImageToTextStart
import ru.cynetro.ekonika.extensions.appendSupport
import ru.cynetro.ekonika.extensions.createDialog
import ru.cynetro.ekonika.extensions.progressable
import ru.cynetro.ekonika.extensions.showErrorSnackbar
import ru.cynetro.ekonika.injection.GenericSavedStateViewModelFactory
import ru.cynetro.ekonika.presentation.base.BaseYandexMapFragment
import ru.cynetro.ekonika.presentation.base.DelegatedString
import ru.cynetro.ekonika.presentation.cities.SharedCitiesViewModel
import ru.cynetro.ekonika.presentation.pickup.adapter.PickupAdapter
import ru.cynetro.ekonika.presentation.utils.SingleLiveEvent
import ru.cynetro.ekonika.utils.ProgressableTry
import ru.cynetro.ekonika.utils.Try

/**
 * Zoom used whenever the camera centres on a shop (start point or marker selection) or on the
 * user's position.
 */
private const val COMFORTABLE_LOCAL_ZOOM = 16f
private const val INIT_POSITION_DELAY = 1000L

/**
 * ClusterListener supplies the count icons for clusters, and UserLocationObjectListener styles and
 * anchors the user marker once the location layer exists.
 */
class PickupFragment :
    BaseYandexMapFragment(),
    ClusterListener,
    UserLocationObjectListener {
    /**
     * Source of checkoutData for every shop load. postmatCity wins over city, and an empty string
     * is passed when both are null.
     */
    @Inject
    lateinit var cache: Cache

    /**
     * Injected factory that vm wraps in GenericSavedStateViewModelFactory the first time vm is
     * read.
     */
    @Inject
    lateinit var pickupViewModelFactory: PickupViewModel.Factory

    override val layout: Int = R.layout.fragment_pickup

    /**
     * Hands the layout's map view to the base map fragment.
     */
    override val mapView: MapView
        get() = mapViewOffices

    override val shouldShowBottomNavigationBar: Boolean = false

    /**
     * Recreated after each mapObjects.clear(), because clearing removes the old collection as
     * well. drawShopMarker adds placemarks to whichever collection is current and adds none while
     * it is null.
     */
    private var clusterizedCollection: ClusterizedPlacemarkCollection? = null
    /**
     * Becomes true on the first ivChange tap, so initialLoad and its location subscription run
     * once per fragment instance.
     */
    private var isFirstGeoOpen = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reading containerHead here throws IllegalArgumentException when the fragment was created
        // without that argument.
        vm.setupRouter(containerHead)
        // Starts loading before the view exists. The shopsLiveData observer registered in
        // onObserveLiveData renders the result.
        vm.loadShops(cache.checkoutData?.postmatCity ?: cache.checkoutData?.city ?: "")
        // The retry lambda reads the cache when it is invoked, so a city cached later is the one
        // reloaded.
        onFailureRetryListener = {
            vm.loadShops(cache.checkoutData?.postmatCity ?: cache.checkoutData?.city ?: "")
        }
    }

    override fun onDestroy() {
        // Swaps in a fresh event object, so the next instance that observes sharedCitiesVm.city
        // starts without this screen's last city.
        sharedCitiesVm.city = SingleLiveEvent()
        super.onDestroy()
    }

    override fun onSetupLayout() {
        // Back from the map view commits a pending marker choice as the confirmed shop, while back
        // from the list drops it. In both cases unconfirmedShop is cleared before navigating.
        toolbar.setNavigationOnClickListener {
            if (pickupGeo.isVisible && sharedPickupViewModel.unconfirmedShop.value != null) {
                sharedPickupViewModel.shop.postValue(sharedPickupViewModel.unconfirmedShop.value)
            }
            sharedPickupViewModel.unconfirmedShop.postValue(null)
            vm.navigateToBack()
        }
        toolbar.title = getString(R.string.pickup_title)
        recyclerViewContent.apply {
            layoutManager = LinearLayoutManager(requireContext())
            itemAnimator = null
            adapter = pickupAdapter
        }
        // Calls through the var, so whichever retry lambda is current at tap time runs, including
        // one replaced after a city change.
        noticeViewPickup.setOnFailureRetryListener {
            onFailureRetryListener.invoke()
        }
        // Toggles between list and map. A null value counts as the list being shown, so the first
        // tap shows the map.
        ivChange.setOnClickListener {
            vm.pickupGeoIsVisible.value = !(vm.pickupGeoIsVisible.value ?: false)
            if (!isFirstGeoOpen) {
                isFirstGeoOpen = true
                initialLoad()
            }
        }
        // Taps on empty map area clear the current marker selection.
        mapViewOffices.map.addInputListener(generalMapListener)
        mapViewOffices.map.apply {
            isRotateGesturesEnabled = false
            logo.setAlignment(Alignment(HorizontalAlignment.RIGHT, VerticalAlignment.TOP))
        }

        // The find-me button and user location layer are set up only when the fragment was created
        // with location granted. Otherwise userLocationLayer stays null and onObjectAdded is never
        // routed here.
        if (isGranted) {
            imageButtonFindMe.setOnClickListener {
                findMe()
            }
            val mapKit = MapKitFactory.getInstance()
            userLocationLayer = mapKit.createUserLocationLayer(mapViewOffices.mapWindow).apply {
                this?.isVisible = true
            }
            userLocationLayer?.isHeadingEnabled = true
            // Routes user-marker added and updated callbacks to this fragment, which then sets the
            // anchors and icons.
            userLocationLayer?.setObjectListener(this)
        }

        // Submit requires loaded shops and an adapter selection and shows an error snackbar for
        // each missing one. On success the pending shop is cleared, the selection is committed,
        // and the screen navigates back.
        buttonPickupSubmit?.setOnClickListener {
            if (shops.isNullOrEmpty()) {
                showErrorSnackbar(DelegatedString.res(R.string.booking_error_no_shops))
            } else {
                val selectedShop = pickupAdapter.selectedShop
                if (selectedShop == null) {
                    showErrorSnackbar(DelegatedString.res(R.string.booking_error_not_selected_shop))
                } else {
                    sharedPickupViewModel.unconfirmedShop.postValue(null)
                    sharedPickupViewModel.shop.postValue(selectedShop)
                    vm.navigateToBack()
                }
            }
        }

        // When the adapter pre-selects a shop, it becomes pending and every marker is redrawn from
        // shops in a new collection. drawShopMarker can then give the selected icon to the shop
        // matching sharedPickupViewModel.selectedShop.
        pickupAdapter.preSelectShopListener = { shop ->
            sharedPickupViewModel.unconfirmedShop.value = shop
            mapViewOffices?.map?.mapObjects?.let {
                it.clear()
                clusterizedCollection = it.addClusterizedPlacemarkCollection(this)
                shops.forEach { drawShopMarker(it) }
                // Clusters placemarks lying within a 60-unit radius on screen, for zoom levels up
                // to 15. At closer zooms every marker is drawn separately.
                clusterizedCollection?.clusterPlacemarks(60.0, 15)
            }
        }
    }

    /**
     * Built from context on first read. A read without context caches null, and callers then skip
     * the icon.
     */
    private val userImageProvider: ImageProvider? by lazy {
        context?.let {
            ImageProvider.fromResource(it, R.drawable.pin_user)
        }
    }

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

    private val mapObjectList = arrayListOf<PlacemarkMapObject>()
    /**
     * Shops from the last successful load. findSelectedShopByGeo searches it by exact coordinates,
     * and the pre-select redraw replays it.
     */
    private val shops = arrayListOf<Shop>()
    private var userLocationLayer: UserLocationLayer? = null
    /**
     * Last position delivered to onLocationUpdated, null until the first update arrives.
     */
    private var userLocation: Point? = null
    /**
     * selectedMark and selectedPoint describe the same highlighted marker. selectMark and
     * deselectMark reset the old icon through this pair, casting selectedMark to
     * PlacemarkMapObject.
     */
    private var selectedMark: MapObject? = null
    private var selectedPoint: Point? = null
    /**
     * Created on first show and reused afterwards. If createDialog yields null, the null-safe show
     * call skips it.
     */
    private val noShopsInTheCityDialog: BottomSheetDialog? by lazy {
        createDialog(R.layout.dialog_no_shops, NoShopsInTheCityDialogSetup)
    }

    /**
     * Fragment-scoped view model, created by wrapping the injected factory with this fragment as
     * owner.
     */
    internal val vm: PickupViewModel by viewModels {
        GenericSavedStateViewModelFactory(pickupViewModelFactory, this, null)
    }
    /**
     * Activity-scoped view models, so the cities screen and this fragment exchange the chosen city
     * and shop through the same instances.
     */
    private val sharedCitiesVm: SharedCitiesViewModel by activityViewModels()
    private val sharedPickupViewModel: SharedPickupViewModel by activityViewModels()

    /**
     * A shop tap only sets the pending shop. The unconfirmedShop observer then pushes the
     * resulting selection back into the adapter.
     */
    private val pickupAdapter: PickupAdapter by lazy {
        PickupAdapter().apply {
            watcher = object : PickupAdapter.Watcher {
                override fun onCityClick(city: String) = vm.navigateToCities()
                override fun onShopClick(shop: Shop) {
                    sharedPickupViewModel.unconfirmedShop.value = shop
                }
            }
        }
    }

    private val containerHead: String by lazy {
        // Required argument; throws on first read when the arguments or the key are absent.
        arguments?.getString(ARGUMENT_CONTAINER_HEAD) ?: throw IllegalArgumentException(ARGUMENT_CONTAINER_HEAD + " required")
    }

    private val isGranted: Boolean by lazy {
        // getBoolean yields false for a missing key, and a missing bundle also gives false.
        arguments?.getBoolean(ARGUMENT_LOCATION_IS_GRANTED) ?: false
    }

    /**
     * No-op until onCreate assigns it; it is reassigned whenever the observed city changes.
     */
    private var onFailureRetryListener: () -> Unit = {}

    /**
     * Receives each progress state that initStartPoint emits.
     */
    internal val initStartPointLiveData = MutableLiveData<ProgressableTry<Unit>>()

    override fun onObserveLiveData() {
        // Only a non-blank city that differs from the cached postmatCity triggers a cache write
        // and reload, so a repeated delivery of the same city does nothing. For example, with
        // postmatCity null and city X arriving, checkoutData becomes a copy with postmatCity X, or
        // a new CheckoutData if nothing was cached, and shops load for X.
        observe(sharedCitiesVm.city) { city ->
            if (city.name.isNotBlank()) {
                if (cache.checkoutData?.postmatCity != city.name) {
                    cache.checkoutData = cache.checkoutData?.copy(postmatCity = city.name)
                        ?: CheckoutData(postmatCity = city.name)
                    vm.loadShops(cache.checkoutData?.postmatCity ?: cache.checkoutData?.city ?: "")
                    onFailureRetryListener = {
                        vm.loadShops(cache.checkoutData?.postmatCity ?: cache.checkoutData?.city ?: "")
                    }
                }
            }
        }

        // Pending and committed changes both recompute the adapter highlight from
        // sharedPickupViewModel.selectedShop.
        observe(sharedPickupViewModel.unconfirmedShop) {
            pickupAdapter.selectedShop = sharedPickupViewModel.selectedShop
        }

        observe(sharedPickupViewModel.shop) {
            pickupAdapter.selectedShop = sharedPickupViewModel.selectedShop
        }

        observe(vm.pickupGeoIsVisible) {
            // true shows the map block and hides the list; false does the reverse.
            pickupGeo.visibility = if (it) View.VISIBLE else View.GONE
            pickupSalon.visibility = if (it) View.GONE else View.VISIBLE
            ivChange.setImageResource(if (it) R.drawable.ic_map_list else R.drawable.ic_home_map)
        }

        observe(vm.shopsLiveData) {
            // InProgress shows the loader, and Completed renders either success or failure.
            when (it) {
                is ProgressableTry.InProgress -> {
                    onCitiesInProgress()
                }

                is ProgressableTry.Completed -> {
                    onGetAvailableOffers(it.result)
                }
            }
        }

        observe(initStartPointLiveData) { }
    }

    private fun onCitiesInProgress() {
        // Hides the notice, list and submit button while loading. The map root keeps whatever
        // visibility it had.
        loadingViewPickup.visibility = View.VISIBLE
        noticeViewPickup.visibility = View.GONE
        recyclerViewContent.visibility = View.GONE
        buttonPickupSubmit.visibility = View.GONE
    }

    private fun onGetAvailableOffers(result: Try<List<Shop>>) {
        loadingViewPickup.visibility = View.GONE
        // Failure shows the notice view and hides the map root, list and submit button. Success
        // clears the map, rebuilds the collection, refills shops and markers, then feeds the
        // adapter and centres the camera.
        if (result is Try.Failure) {
            (result.exception as java.lang.Throwable).printStackTrace()
            noticeViewPickup.setFromException(result.exception)
            // Replaces the retry listener set in onSetupLayout with a direct reload for the city
            // cached at tap time.
            noticeViewPickup.setOnFailureRetryListener {
                vm.loadShops(cache.checkoutData?.postmatCity ?: cache.checkoutData?.city ?: "")
            }
            rootView.visibility = View.GONE
            noticeViewPickup.visibility = View.VISIBLE
            recyclerViewContent.visibility = View.GONE
            buttonPickupSubmit.visibility = View.GONE
        } else if (result is Try.Success) {
            noticeViewPickup.visibility = View.GONE
            rootView.visibility = View.VISIBLE
            recyclerViewContent.visibility = View.VISIBLE
            mapViewOffices?.map?.mapObjects?.let {
                // Clearing removes the previous collection as well, so a new one must exist before
                // any marker is drawn.
                it.clear()
                clusterizedCollection = it.addClusterizedPlacemarkCollection(this)
            }
            // shops is cleared even for an empty result, so later lookups and redraws find no
            // shops.
            shops.clear()
            if (result.value.isEmpty()) {
                buttonPickupSubmit.visibility = View.GONE
                // Shows the no-shops dialog once per city, skipping it while the remembered city
                // equals vm.shopForCity. For example, two empty loads for city A show it once. A
                // non-empty load resets the remembered value, so a later empty load for A shows it
                // again.
                if (vm.cityForWhichWasShowNoShopsInTheCityDialog.value != vm.shopForCity.value) {
                    vm.cityForWhichWasShowNoShopsInTheCityDialog.value = vm.shopForCity.value
                    noShopsInTheCityDialog?.show()
                }
            } else {
                vm.cityForWhichWasShowNoShopsInTheCityDialog.value = ""
                buttonPickupSubmit.visibility = View.VISIBLE
                shops.addAll(result.value)
                result.value.forEach { drawShopMarker(it) }
                // Uses the same clustering radius and zoom limit as the pre-select redraw.
                clusterizedCollection?.clusterPlacemarks(60.0, 15)
            }
            // The same postmatCity-then-city fallback used for loading labels the list.
            val city = cache.checkoutData?.postmatCity ?: cache.checkoutData?.city ?: ""
            pickupAdapter.submitDataShop(city, shops, sharedPickupViewModel.selectedShop)
            // Runs after shops is refilled, since the start shop is taken from it.
            initStartPoint()
        }
    }

    private fun initStartPoint() {
        // Runs the camera move inside progressable and Try on the lifecycle scope, then stores
        // each emitted progress state in initStartPointLiveData.
        lifecycleScope.launch {
            progressable { Try {
                // Centres the map on the selected shop, or on the first one if none is selected
                val startShop = sharedPickupViewModel.selectedShop ?: shops.firstOrNull()
                if (startShop != null) {
                    moveCamera(Point(startShop.location.latitude, startShop.location.longitude), COMFORTABLE_LOCAL_ZOOM)
                }
            } }.collect {
                initStartPointLiveData.value = it
            }
        }
    }

    /**
     * Maps the tapped placemark to a shop by exact coordinates. A tap on the shop that is already
     * pending changes nothing; any other match becomes pending and its mark is selected. The cast
     * holds because drawShopMarker attaches this listener only to placemarks.
     */
    private val tapListener = MapObjectTapListener { mapObject, _ ->
        val selectedPlaceMark = mapObject as PlacemarkMapObject
        val selectedGeo = Point(selectedPlaceMark.geometry.latitude, selectedPlaceMark.geometry.longitude)
        val shop = findSelectedShopByGeo(selectedGeo)
        if (shop != null) {
            if (sharedPickupViewModel.unconfirmedShop.value != null) {
                if (sharedPickupViewModel.unconfirmedShop.value?.storeId != shop.storeId) {
                    sharedPickupViewModel.unconfirmedShop.value = shop
                    selectMark(selectedPlaceMark, selectedGeo)
                }
            } else {
                sharedPickupViewModel.unconfirmedShop.value = shop
                selectMark(selectedPlaceMark, selectedGeo)
            }
        }
        // Returning true reports the tap as handled by this placemark.
        true
    }

    private val generalMapListener = object : InputListener {
        override fun onMapTap(map: Map, point: Point) {
            deselectMark()
        }

        override fun onMapLongTap(map: Map, point: Point) {
            deselectMark()
        }
    }

    /**
     * Fills the info panel. A subway name is prefixed to the address, so subway A with address B
     * gives "A, B". A tinted subway icon is added only when both subway fields are non-empty and
     * the color parses.
     */
    private fun showShopInfo(shop: Shop) {
        textViewOfficeTitle.text = shop.title
        textViewOfficeAddress.text =
            if (shop.subway.title.isNotEmpty()) "${shop.subway.title}, ${shop.address}" else shop.address
        if (shop.subway.title.isNotEmpty() && shop.subway.color.isNotEmpty()) {
            context?.let { context ->
                ContextCompat.getDrawable(context, R.drawable.ic_subway)?.let { icon ->
                    val color = try {
                        Color.parseColor(shop.subway.color)
                    } catch (e: Exception) {
                        // An unparseable color exits the let, leaving the address without the
                        // icon.
                        return@let
                    }
                    icon.setBounds(0, 0, icon.intrinsicWidth, icon.intrinsicHeight)
                    icon.setColorFilter(color, PorterDuff.Mode.SRC_IN)
                    textViewOfficeAddress.addImageToTextStart(context, icon, 12)
                }
            }
        }
        // Each row is hidden when its data is empty and gets its text only when it is shown.
        textViewOfficeWorkingHours.isVisible = shop.workingHours.isNotEmpty().also {
            if (it) textViewOfficeWorkingHours.text = shop.renderWorkingHours()
        }
        textViewOfficePhones.isVisible = shop.phones.isNotEmpty().also {
            if (it) textViewOfficePhones.text = getPhonesSpannable(shop.phones)
        }
        // LinkMovementMethod lets the ClickableSpan phone numbers receive taps.
        textViewOfficePhones.movementMethod = LinkMovementMethod.getInstance()
        if (linearLayoutOfficeInfo.isVisible) {
            showPlaceInfo()
        } else {
            showPlaceInfo()
        }
    }

    /**
     * Joins phones with newlines, each as its own non-underlined ClickableSpan that opens the
     * dialer. An empty array gives an empty builder.
     */
    private fun getPhonesSpannable(phones: Array<String>): SpannableStringBuilder {
        val sb = SpannableStringBuilder()
        var isFirstPhone = true
        phones.forEach { phone ->
            if (isFirstPhone) {
                isFirstPhone = false
            } else {
                sb.append("\n")
            }
            val clickable = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    onPhoneClick(phone)
                }

                override fun updateDrawState(ds: TextPaint) {
                    ds.isUnderlineText = false
                }
            }
            sb.appendSupport(phone, clickable, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return sb
    }

    private fun onPhoneClick(phone: String) {
        // ACTION_DIAL opens the dialer with the number filled in rather than placing the call.
        startActivity(Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", phone, null)))
    }

    /**
     * Reloads shops for the cached city. isFirst, true by default, also starts location updates
     * through subscribeLocationUpdate.
     */
    private fun initialLoad(isFirst: Boolean = true) {
        vm.loadShops(cache.checkoutData?.postmatCity ?: cache.checkoutData?.city ?: "")
        if (isFirst) {
            this.subscribeLocationUpdate()
        }
    }

    /**
     * Adds one placemark with the selected or unselected icon plus the shared tap listener, and
     * returns early when that icon provider is null. For the selected shop it records the mark and
     * selects it, which also opens the info panel and moves the camera. Without a collection, only
     * selectedPoint is recorded.
     */
    private fun drawShopMarker(shop: Shop) {
        val isSelected = shop.storeId == sharedPickupViewModel.selectedShop?.storeId
        val point = Point(shop.location.latitude, shop.location.longitude)
        val imageProvider = (if (isSelected) selectedImageProvider else unselectedImageProvider) ?: return
        val mapObject = clusterizedCollection?.addPlacemark(point, imageProvider)?.also {
            it.addTapListener(tapListener)
            mapObjectList.add(it)
        }
        if (isSelected) {
            selectedMark = mapObject
            mapObject?.also {
                selectMark(
                    selectedPlaceMark = it,
                    selectedGeo = point
                )
            } ?: let { selectedPoint = point }
        }
    }

    /**
     * Linear scan for a shop whose coordinates exactly equal the point, returning the first match.
     * It returns null for a null point or when nothing matches. Two shops at identical coordinates
     * both resolve to the first.
     */
    private fun findSelectedShopByGeo(selectedGeo: Point?): Shop? {
        selectedGeo ?: return null
        val latitude = selectedGeo.latitude
        val longitude = selectedGeo.longitude
        shops.forEach { shop ->
            if (shop.location.latitude == latitude && shop.location.longitude == longitude) {
                return shop
            }
        }
        return null
    }

    /**
     * When a different point was selected before, resets the previous mark's icon to unselected at
     * z-index 0. It then records the new point, raises the new mark to z-index 1, shows its shop
     * info and centres the camera. A null icon provider returns before the camera moves.
     */
    private fun selectMark(selectedPlaceMark: PlacemarkMapObject, selectedGeo: Point) {
        if (selectedPoint != null && selectedPoint != selectedGeo) {
            findSelectedShopByGeo(selectedPoint)?.let {
                (selectedMark as PlacemarkMapObject).setIcon(
                    unselectedImageProvider ?: return,
                    IconStyle().setZIndex(0f)
                )
            }
        }
        // Stored before the lookup, so the next selection or deselection can reset this mark.
        selectedPoint = selectedGeo
        findSelectedShopByGeo(selectedGeo)?.let {
            selectedMark = selectedPlaceMark
            selectedPlaceMark.setIcon(selectedImageProvider ?: return, IconStyle().setZIndex(1f))
            showShopInfo(it)
        }
        moveCamera(selectedGeo, COMFORTABLE_LOCAL_ZOOM)
    }

    /**
     * Does nothing when no point is selected. Otherwise it restores the unselected icon, clears
     * both selection fields and the pending shop, and hides the info panel unless it is already
     * GONE.
     */
    private fun deselectMark() {
        selectedPoint?.let {
            findSelectedShopByGeo(it)?.let {
                (selectedMark as PlacemarkMapObject).setIcon(
                    unselectedImageProvider ?: return,
                    IconStyle().setZIndex(0f)
                )
            }
            selectedPoint = null
            selectedMark = null
            // Clears the pending shop on the existing LiveData so its observers stay attached.
            sharedPickupViewModel.unconfirmedShop.value = null
            if (linearLayoutOfficeInfo.visibility != View.GONE) {
                hidePlaceInfo()
            }
        }
    }

    /**
     * Requests a fresh fix, then centres on the stored userLocation. The new fix arrives later
     * through onLocationUpdated, so the camera uses the previous position, or stays put when there
     * is none yet.
     */
    private fun findMe() {
        getUserLocation()
        userLocation?.let { moveCamera(it, COMFORTABLE_LOCAL_ZOOM) }
    }

    private fun getUserLocation() {
        locationManager?.also {
            it.requestSingleUpdate(this)
        }
    }

    /**
     * Starts true. The first show or hide that finds the panel GONE makes it visible and sets this
     * to false. From then on, both methods switch visibility directly without animation.
     */
    private var isAnimated = true

    override fun onLocationUpdated(location: Location) {
        userLocation = location.position
    }

    private fun showPlaceInfo() {
        // Example: with the panel GONE on the first call, it becomes VISIBLE, isAnimated turns
        // false and the else branch runs, so slide_up plays only if the first call found the panel
        // already visible.
        if (isAnimated && linearLayoutOfficeInfo.visibility == View.GONE) {
            linearLayoutOfficeInfo.visibility = View.VISIBLE
            isAnimated = false
        }
        context?.let { context ->
            linearLayoutOfficeInfo.animate().cancel()
            if (isAnimated) {
                AnimationUtils.loadAnimation(context, R.anim.slide_up).also {
                    it.setAnimationListener(object : Animation.AnimationListener {
                        override fun onAnimationStart(animation: Animation?) {
                            linearLayoutOfficeInfo.visibility = View.VISIBLE
                        }

                        override fun onAnimationEnd(animation: Animation?) {
                        }

                        override fun onAnimationRepeat(animation: Animation?) {
                        }
                    })
                    linearLayoutOfficeInfo.startAnimation(it)
                }
            } else {
                linearLayoutOfficeInfo.visibility = View.VISIBLE
            }
        }
    }

    private fun hidePlaceInfo() {
        if (isAnimated && linearLayoutOfficeInfo.visibility == View.GONE) {
            linearLayoutOfficeInfo.visibility = View.VISIBLE
            isAnimated = false
        }
        context?.let { context ->
            linearLayoutOfficeInfo.animate().cancel()
            if (isAnimated) {
                // The panel is set to GONE only when slide_down ends, so it stays visible while
                // sliding out.
                AnimationUtils.loadAnimation(context, R.anim.slide_down).also {
                    it.setAnimationListener(object : Animation.AnimationListener {
                        override fun onAnimationEnd(animation: Animation?) {
                            linearLayoutOfficeInfo.visibility = View.GONE
                        }

                        override fun onAnimationRepeat(animation: Animation?) {
                        }

                        override fun onAnimationStart(animation: Animation?) {
                        }
                    })
                    linearLayoutOfficeInfo.startAnimation(it)
                }
            } else {
                linearLayoutOfficeInfo.visibility = View.GONE
            }
        }
    }

    override fun onLocationStatusUpdated(locationStatus: LocationStatus) {
    }

    /**
     * Draws each cluster as a circle labelled with the number of placemarks it holds.
     */
    override fun onClusterAdded(cluster: Cluster) {
        context?.let {
            cluster.appearance.setIcon(TextImageProvider(it, cluster.size.toString()))
        }
    }

    override fun onObjectAdded(view: UserLocationView) {
        // The first anchor applies in normal mode and the second while following heading. For a
        // 1080×1920 view they are (540, 960) and (540, 1593.6).
        userLocationLayer?.setAnchor(
            PointF(mapViewOffices.width * 0.5f, mapViewOffices.height * 0.5f),
            PointF(mapViewOffices.width * 0.5f, mapViewOffices.height * 0.83f)
        )
        userImageProvider?.let {
            view.arrow.setIcon(it)
            view.pin.setIcon(it)
        }
        context?.apply {
            view.accuracyCircle.fillColor = ContextCompat.getColor(this, R.color.pewter_blue_23)
        }
    }

    override fun onObjectRemoved(view: UserLocationView) {
    }

    /**
     * Repeats the onObjectAdded setup on every update, so the anchors track the current view size.
     */
    override fun onObjectUpdated(view: UserLocationView, event: ObjectEvent) {
        userLocationLayer?.setAnchor(
            PointF(mapViewOffices.width * 0.5f, mapViewOffices.height * 0.5f),
            PointF(mapViewOffices.width * 0.5f, mapViewOffices.height * 0.83f)
        )
        userImageProvider?.let {
            view.arrow.setIcon(it)
            view.pin.setIcon(it)
        }
        context?.let {
            view.accuracyCircle.fillColor = ContextCompat.getColor(it, R.color.pewter_blue_23)
        }
    }

    /**
     * Renders the text in white, centred in a filled circle sized to fit the text's diagonal.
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

        override fun getId(): String {
            // The id depends on the text alone, so providers with equal text count as the same
            // image.
            return "text_$text"
        }

        /**
         * Example at density 2: text 20×30 px gives a diagonal of 36.06, so textRadius = 18.03 + 6
         * = 24.03. internalRadius = 30.03, and iconSize = (60.06 + 0.5).toInt() = 60.
         */
        override fun getImage(): Bitmap {
            val scale = DisplayMetrics().also {
                (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.getMetrics(it)
            }.density
            val textPaint = Paint().apply {
                textSize = FONT_SIZE * scale
                textAlign = Paint.Align.CENTER
                style = Paint.Style.FILL
                isAntiAlias = true
                color = Color.WHITE
            }
            val width = textPaint.measureText(text)
            val metrics = textPaint.fontMetrics
            val height: Float = (abs(metrics.bottom) + abs(metrics.top)).toFloat()
            val textRadius = sqrt((width * width + height * height.toDouble())).toFloat() / 2 + MARGIN_SIZE * scale
            val internalRadius = textRadius + STROKE_SIZE * scale
            // Adding 0.5 before toInt rounds to the nearest pixel instead of truncating.
            val iconSize = (internalRadius * 2 + 0.5).toInt()
            val bitmap =
                Bitmap.createBitmap(iconSize, iconSize, Bitmap.Config.ARGB_8888).also {
                    val canvas = Canvas(it)
                    val paint = Paint().apply {
                        isAntiAlias = true
                        color = ContextCompat.getColor(context, R.color.blue_zodiac)
                    }
                    canvas.drawCircle(iconSize / 2f, iconSize / 2f, internalRadius, paint)
                    paint.apply {
                        color = ContextCompat.getColor(context, R.color.blue_zodiac)
                    }
                    canvas.drawCircle(iconSize / 2f, iconSize / 2f, textRadius, paint)
                    // ascent is negative, so subtracting half of ascent plus descent moves the
                    // baseline down far enough to centre the glyphs vertically.
                    canvas.drawText(
                        text,
                        iconSize / 2f,
                        iconSize / 2 - (metrics.ascent + metrics.descent) / 2,
                        textPaint
                    )
                }
            return bitmap
        }
    }

    companion object {
        private const val ARGUMENT_CONTAINER_HEAD = "ARGUMENT_CONTAINER_HEAD"
        private const val ARGUMENT_LOCATION_IS_GRANTED = "ARGUMENT_LOCATION_IS_GRANTED"

        /**
         * Factory called as PickupFragment(head, granted). It stores both values in the arguments
         * bundle, from which containerHead and isGranted read lazily.
         */
        operator fun invoke(containerHead: String, isGranted: Boolean): Fragment = PickupFragment().apply {
            arguments = bundleOf(
                ARGUMENT_CONTAINER_HEAD to containerHead,
                ARGUMENT_LOCATION_IS_GRANTED to isGranted
            )
        }
    }
}
