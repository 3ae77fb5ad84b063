/*
 * Shows the offers available for booking one product in a city, and lets the user pick an offer
 * and a shop before opening the finish screen. On creation it asks BookingViewModel to load offers
 * for the cached city, and each city later picked through SharedCitiesViewModel triggers another
 * load. Each state from availableOffersLiveData switches the screen between the loader, the notice
 * view and the list. Retry and submit live in mutable lambdas that are replaced after each city
 * change or successful load, so they act on the latest request and data.
 */
package ru.cynetro.ekonika.presentation.booking

import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import javax.inject.Inject
import ru.cynetro.ekonika.R
import ru.cynetro.ekonika.data.local.Cache
import ru.cynetro.ekonika.domain.entity.ProductDetails
import ru.cynetro.ekonika.extensions.showErrorSnackbar
import ru.cynetro.ekonika.injection.GenericSavedStateViewModelFactory
import ru.cynetro.ekonika.presentation.base.BaseFragment
import ru.cynetro.ekonika.presentation.base.DelegatedString
import ru.cynetro.ekonika.presentation.booking.adapter.BookingAdapter
import ru.cynetro.ekonika.presentation.cities.SharedCitiesViewModel
import ru.cynetro.ekonika.presentation.utils.SingleLiveEvent
import ru.cynetro.ekonika.presentation.utils.views.NoticeView
import ru.cynetro.ekonika.utils.ProgressableTry
import ru.cynetro.ekonika.utils.Try

/**
 * Bundle keys shared by invoke, which writes them, and the lazy product and containerHead
 * properties, which read them back.
 */
private const val ARGUMENT_PRODUCT = "ARGUMENT_PRODUCT"
private const val ARGUMENT_CONTAINER_HEAD = "ARGUMENT_CONTAINER_HEAD"

class BookingFragment : BaseFragment() {

    companion object {

        /**
         * Creates the fragment with both arguments attached; product and containerHead throw
         * IllegalArgumentException on first use if either argument is absent.
         */
        operator fun invoke(product: ProductDetails, containerHead: String): Fragment {
            return BookingFragment().apply {
                arguments = bundleOf(
                    ARGUMENT_PRODUCT to product,
                    ARGUMENT_CONTAINER_HEAD to containerHead
                )
            }
        }
    }

    override val shouldShowBottomNavigationBar: Boolean = false

    override val layout: Int = R.layout.fragment_booking

    @Inject
    lateinit var bookingViewModelFactory: BookingViewModel.Factory
    @Inject
    lateinit var cache: Cache

    /**
     * The view model is built by the injected factory through GenericSavedStateViewModelFactory
     * and is scoped to this fragment, while the cities view model is shared with the activity.
     */
    private val vm by viewModels<BookingViewModel> {
        GenericSavedStateViewModelFactory(bookingViewModelFactory, this, null)
    }

    private val sharedCitiesVm by activityViewModels<SharedCitiesViewModel>()

    internal val product by lazy {
        arguments?.getParcelable<ProductDetails>(ARGUMENT_PRODUCT)
            ?: throw IllegalArgumentException("ARGUMENT_PRODUCT required")
    }

    internal val containerHead by lazy {
        arguments?.getString(ARGUMENT_CONTAINER_HEAD)
            ?: throw IllegalArgumentException("ARGUMENT_CONTAINER_HEAD required")
    }

    /**
     * Repeats the last offers request. It is set in onCreate and replaced on each city change, so
     * the notice view's retry reloads the city currently shown; it does nothing before onCreate.
     */
    private var onFailureRetryListener: () -> Unit = {}

    /**
     * Validates the selection and navigates on submit; it stays a no-op until the first successful
     * load replaces it in onGetAvailableOffersSuccess.
     */
    internal var onSubmitListener: () -> Unit = {}

    internal val bookingAdapter by lazy {
        BookingAdapter().apply {
            watcher = object : BookingAdapter.Watcher {

                // The clicked city is not used here; the picker's choice comes back through
                // sharedCitiesVm.city.
                override fun onCityClick(city: String) {
                    vm.navigateToCities()
                }

                override fun onSubmitClick() {
                    // The submit listener runs first, then the booking analytics event is sent
                    // whether or not the selection passed validation.
                    onSubmitListener.invoke()
                    vm.reserved(product)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Must run before any navigation call, because the view model's router and containerHead
        // are lateinit and are set only here.
        vm.setupRouter(containerHead)

        // With no cached city, both the id and the name become empty strings, and the load is
        // still requested with them.
        val cityId = cache.city?.id?.toString().orEmpty()

        val cityName = cache.city?.name.orEmpty()

        vm.loadAvailableOffersForCity(product.id, cityId, cityName)

        onFailureRetryListener = {
            vm.loadAvailableOffersForCity(product.id, cityId, cityName)
        }
    }

    override fun onDestroy() {
        // Replaces the shared city event with a new instance, so a city chosen while this screen
        // was open is not delivered to the next observer of sharedCitiesVm.city.
        sharedCitiesVm.city = SingleLiveEvent()

        super.onDestroy()
    }

    override fun onSetupLayout() {
        val typeface = Typeface.createFromAsset(requireContext().assets, "fonts/Goodpro_regular.otf")

        requireView().findViewById<CollapsingToolbarLayout>(R.id.collapsingToolbarLayoutBookingFragment).apply {
            setCollapsedTitleTypeface(typeface)
            setExpandedTitleTypeface(typeface)

            setExpandedTitleColor(ContextCompat.getColor(requireContext(), R.color.nile_blue))
            setCollapsedTitleTextColor(ContextCompat.getColor(requireContext(), R.color.nile_blue))
        }

        requireView().findViewById<Toolbar>(R.id.toolbarBookingFragment)
            .setNavigationOnClickListener {
                vm.navigateToBack()
            }

        requireView().findViewById<RecyclerView>(R.id.recyclerViewContent).apply {
            layoutManager = LinearLayoutManager(requireContext())
            itemAnimator = null
            adapter = bookingAdapter
        }

        requireView().findViewById<NoticeView>(R.id.noticeView).apply {
            // Calls through the property instead of capturing its value, so retry uses whichever
            // lambda is current when the button is clicked.
            setOnFailureRetryListener {
                onFailureRetryListener.invoke()
            }
        }
    }

    override fun onObserveLiveData() {
        // A city picked on the cities screen reloads offers for that city and points the retry
        // action at it.
        observe(sharedCitiesVm.city) { city ->

            val cityId = city.id.toString()

            val cityName = city.name

            vm.loadAvailableOffersForCity(product.id, cityId, cityName)

            onFailureRetryListener = {
                vm.loadAvailableOffersForCity(product.id, cityId, cityName)
            }
        }

        observe(vm.availableOffersLiveData) { progressableTry ->

            if (progressableTry is ProgressableTry.InProgress) {
                onGetAvailableOffersInProgress()
            } else if (progressableTry is ProgressableTry.Completed) {
                val result = progressableTry.result

                if (result is Try.Failure) {
                    onGetAvailableOffersFailure(result)
                } else if (result is Try.Success) {
                    onGetAvailableOffersSuccess(result)
                }
            }
        }
    }

    private fun onGetAvailableOffersInProgress() {
        requireView().findViewById<View>(R.id.loadingView).visibility = View.VISIBLE
        requireView().findViewById<View>(R.id.noticeView).visibility = View.GONE
        requireView().findViewById<View>(R.id.recyclerViewContent).visibility = View.GONE
    }

    private fun onGetAvailableOffersFailure(result: Try.Failure<*>) {
        requireView().findViewById<View>(R.id.loadingView).visibility = View.GONE
        requireView().findViewById<View>(R.id.noticeView).visibility = View.VISIBLE
        requireView().findViewById<View>(R.id.recyclerViewContent).visibility = View.GONE

        val throwable = result.exception

        // Expands the collapsing app bar, which may have been collapsed by scrolling the list that
        // is now hidden.
        requireView().findViewById<AppBarLayout>(R.id.appBarLayout).setExpanded(true)

        requireView().findViewById<NoticeView>(R.id.noticeView).setFromException(throwable)
    }

    private fun onGetAvailableOffersSuccess(result: Try.Success<BookingPayload>) {
        requireView().findViewById<View>(R.id.loadingView).visibility = View.GONE
        requireView().findViewById<View>(R.id.noticeView).visibility = View.GONE
        requireView().findViewById<View>(R.id.recyclerViewContent).visibility = View.VISIBLE

        val cityId = result.value.cityId
        val cityName = result.value.cityName

        val offers = result.value.offersForBooking

        // The adapter gets the city from the payload rather than the cache, so the list shows the
        // city the offers were loaded for.
        bookingAdapter.submitData(product, cityId, cityName, offers)

        // Shops of every offer merged into one list; if it is empty, submit only shows the
        // no-shops error.
        val shops = offers.map { it.shops }.flatten()

        // Checks run in order: no shops, then no selected offer, then no selected shop. Only when
        // all pass does it navigate, using this payload's cityId. For example, if offers exist but
        // none is chosen, the not-selected-offer error appears even when a shop is chosen.
        onSubmitListener = {
            if (shops.isEmpty()) {
                showErrorSnackbar(DelegatedString.res(R.string.booking_error_no_shops))
            } else {
                val selectedOffer = bookingAdapter.selectedOffer()

                val selectedShop = bookingAdapter.selectedShop

                if (selectedOffer == null) {
                    showErrorSnackbar(DelegatedString.res(R.string.booking_error_not_selected_offer))
                } else if (selectedShop == null) {
                    showErrorSnackbar(DelegatedString.res(R.string.booking_error_not_selected_shop))
                } else {
                    vm.navigateToBookingFinish(
                        product,
                        selectedOffer,
                        selectedShop,
                        cityId,
                        containerHead
                    )
                }
            }
        }
    }
}
