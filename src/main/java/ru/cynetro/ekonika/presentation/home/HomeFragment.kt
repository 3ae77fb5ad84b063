/*
 * Hosts the bottom-navigation tabs. Each tab is a container fragment swapped into R.id.container
 * by the child fragment manager. A tab tap goes to the view model. Its selectedContainerTag
 * LiveData then drives swapContainer, so taps and programmatic selections meet in one observer. An
 * optional Redirect argument is handled in two steps tracked by redirectProcessStage:
 * onSetupLayout switches to the target tab, then the observer's next tag change opens the target
 * screen in the current container's router. Back presses go to the visible container, and callers
 * can hide or show the bar.
 */
package ru.cynetro.ekonika.presentation.home

import android.view.MenuItem
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import com.google.android.material.bottomnavigation.BottomNavigationView
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_home.*
import ru.cynetro.ekonika.R
import ru.cynetro.ekonika.data.local.Cache
import ru.cynetro.ekonika.domain.entity.Redirect
import ru.cynetro.ekonika.domain.entity.RedirectActionType
import ru.cynetro.ekonika.domain.entity.RedirectType
import ru.cynetro.ekonika.exponea.ExponeaTransitionType
import ru.cynetro.ekonika.extensions.refreshContainer
import ru.cynetro.ekonika.extensions.screenFragment
import ru.cynetro.ekonika.extensions.swapContainer
import ru.cynetro.ekonika.injection.GenericSavedStateViewModelFactory
import ru.cynetro.ekonika.presentation.base.BaseFragment
import ru.cynetro.ekonika.presentation.base.ContainerHead.Companion.CONTAINER_CATALOG
import ru.cynetro.ekonika.presentation.base.ContainerHead.Companion.CONTAINER_FAVORITES
import ru.cynetro.ekonika.presentation.base.ContainerHead.Companion.CONTAINER_MAIN
import ru.cynetro.ekonika.presentation.base.ContainerHead.Companion.CONTAINER_OFFICES
import ru.cynetro.ekonika.presentation.base.ContainerHead.Companion.CONTAINER_PROFILE
import ru.cynetro.ekonika.presentation.base.ContainerFragment
import ru.cynetro.ekonika.presentation.base.OnBackPressedListener
import ru.cynetro.ekonika.presentation.cart.CartFragment
import ru.cynetro.ekonika.presentation.order.OrderFragment
import ru.cynetro.ekonika.presentation.product.ProductFragment
import ru.cynetro.ekonika.presentation.profile.edit.SuccessDialogListener
import ru.cynetro.ekonika.presentation.stock.StockFragment

/**
 * Bundle keys that invoke writes and the lazy properties below read back.
 */
private const val ARGUMENT_TAG = "ARGUMENT_TAG"
private const val ARGUMENT_SECOND_LEVEL_TAG = "ARGUMENT_SECOND_LEVEL_TAG"
private const val ARGUMENT_REDIRECT = "ru.cynetro.ekonika.argument.ARGUMENT_REDIRECT"
private const val ARGUMENT_ORDER_ID = "ARGUMENT_ORDER_ID"

class HomeFragment : BaseFragment(),
    BottomNavigationView.OnNavigationItemSelectedListener, ContainerSwapper, OnBackPressedListener {

    @Inject
    lateinit var cache: Cache

    @Inject
    lateinit var homeViewModelFactory: HomeViewModel.Factory

    override val layout: Int = R.layout.fragment_home

    /**
     * The injected factory is wrapped so the view model gets this fragment as its saved-state
     * owner, with no default arguments.
     */
    private val vm: HomeViewModel by viewModels {
        GenericSavedStateViewModelFactory(homeViewModelFactory, this, null)
    }

    /**
     * Last tag the observer swapped in. It starts empty, so the first emitted tag always counts as
     * a change. Repeated emissions of the same tag cause no second swap.
     */
    private var navigationTag = ""

    /**
     * Read once, on first access, from the arguments that invoke set.
     */
    private val redirect: Redirect? by lazy {
        arguments?.getParcelable(ARGUMENT_REDIRECT)
    }

    private val orderId: String? by lazy {
        arguments?.getString(ARGUMENT_ORDER_ID)
    }

    /**
     * Moves only forward, INIT to SWAP_CONTAINER_STAGE to FINAL, so a redirect is pre-processed
     * once and its screen is opened once per fragment instance.
     */
    private var redirectProcessStage = RedirectProcessStage.INIT

    override fun onSetupLayout() {
        bottomNavigationView.setOnNavigationItemSelectedListener(this)
        bottomNavigationView.setOnNavigationItemReselectedListener {
            // Tapping the tab already shown refreshes its container instead of swapping.
            refreshContainer(getTagByBottomNavigationItemId(it.itemId))
        }
        // Only a new HomeFragment starts on its argument's tab: a recreated view (back from a
        // full-screen screen, such as the city choice) keeps the tab that was shown.
        if (redirectProcessStage == RedirectProcessStage.INIT) {
            vm.onSelectedContainerTag(arguments?.getString(ARGUMENT_SECOND_LEVEL_TAG) ?: CONTAINER_MAIN)
        }
        // Switches to the redirect's tab at once. The observer then opens its screen after the
        // next swap.
        if (redirectProcessStage == RedirectProcessStage.INIT) {
            redirect?.let { preProcessRedirect(it) }
            redirectProcessStage = RedirectProcessStage.SWAP_CONTAINER_STAGE
        }
        // This runs on every layout setup, not only the first. The dialog appears only if the
        // hosting activity implements SuccessDialogListener.
        if (!orderId.isNullOrBlank()) {
            (activity as? SuccessDialogListener)?.showSuccessCreateOrderPasswordDialog()
        }
    }

    /**
     * Chooses only the tab. Types not listed here leave the tab from the arguments in place.
     */
    private fun preProcessRedirect(redirect: Redirect) {
        when (redirect.type) {
            RedirectType.TRANSITION -> {
                preProcessTransitionRedirect(redirect)
            }
            RedirectType.CATALOG -> {
                preProcessCatalogRedirect(redirect)
            }
            RedirectType.AUTH -> {
                preProcessAuthRedirect(redirect)
            }
            else -> {
            }
        }
    }

    /**
     * For example, CART goes to the catalog tab, matching the CartFragment that
     * processTransitionRedirect later opens under CONTAINER_CATALOG. LOYALTY and FAVORITES only
     * change the tab, since no screen is opened for them afterwards.
     */
    private fun preProcessTransitionRedirect(redirect: Redirect) {
        when (redirect.transitionType) {
            ExponeaTransitionType.CART -> {
                swapContainer(CONTAINER_CATALOG)
            }
            ExponeaTransitionType.STOCK -> {
                swapContainer(CONTAINER_MAIN)
            }
            ExponeaTransitionType.ORDER -> {
                swapContainer(CONTAINER_PROFILE)
            }
            ExponeaTransitionType.LOYALTY -> {
                swapContainer(CONTAINER_PROFILE)
            }
            ExponeaTransitionType.FAVORITES -> {
                swapContainer(CONTAINER_FAVORITES)
            }
            else -> {
            }
        }
    }

    /**
     * Every action leads to the catalog tab. Only VIEW later opens a screen there.
     */
    private fun preProcessCatalogRedirect(redirect: Redirect) {
        when (redirect.action) {
            RedirectActionType.VIEW -> {
                swapContainer(CONTAINER_CATALOG)
            }
            else -> {
                swapContainer(CONTAINER_CATALOG)
            }
        }
    }

    private fun preProcessAuthRedirect(redirect: Redirect) {
    }

    override fun onObserveLiveData() {
        observe(vm.selectedContainerTag) { tag ->
            if (navigationTag != tag) {
                navigationTag = tag
                swapContainer(tag)
                // Runs on the first tag change after setup. The redirect's screen opens in
                // whichever container then sits in R.id.container.
                if (redirectProcessStage == RedirectProcessStage.SWAP_CONTAINER_STAGE) {
                    redirect?.let { processRedirect(it) }
                    redirectProcessStage = RedirectProcessStage.FINAL
                }
            }
        }
    }

    private fun processRedirect(redirect: Redirect) {
        when (redirect.type) {
            RedirectType.TRANSITION -> {
                processTransitionRedirect(redirect)
            }
            RedirectType.CATALOG -> {
                processCatalogRedirect(redirect)
            }
            else -> {
            }
        }
    }

    private fun processTransitionRedirect(redirect: Redirect) {
        // Finds the visible container. If it is not a ContainerFragment, the redirect is dropped
        // without error.
        val fragment = childFragmentManager.findFragmentById(ru.ekonika.app.R.id.container) as? ContainerFragment
        fragment?.let {
            when (redirect.transitionType) {
                ExponeaTransitionType.CART -> {
                    it.router.newChain(
                        screenFragment(
                            CartFragment(
                                CONTAINER_CATALOG
                            )
                        )
                    )
                }
                ExponeaTransitionType.STOCK -> {
                    it.router.newChain(
                        screenFragment(
                            StockFragment(
                                redirect.stockId, ""
                            )
                        )
                    )
                }
                ExponeaTransitionType.ORDER -> {
                    it.router.newChain(
                        screenFragment(
                            OrderFragment(
                                redirect.orderId
                            )
                        )
                    )
                }
                else -> {
                }
            }
        }
    }

    private fun processCatalogRedirect(redirect: Redirect) {
        val fragment = childFragmentManager.findFragmentById(ru.ekonika.app.R.id.container) as? ContainerFragment
        fragment?.let {
            // Only VIEW opens a product, looked up by the redirect's code.
            when (redirect.action) {
                RedirectActionType.VIEW -> {
                    it.router.newChain(
                        screenFragment(
                            ProductFragment(
                                "",
                                CONTAINER_CATALOG,
                                productCode = redirect.code
                            )
                        )
                    )
                }
                else -> {
                }
            }
        }
    }

    /**
     * Compares the tag of the item now selected on the bar with the tapped one, so only a real
     * change reaches the view model. Returning true lets the bar mark the item selected.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        val currentTag =
            getTagByBottomNavigationItemId(bottomNavigationView.selectedItemId)
        val newTag = getTagByBottomNavigationItemId(item.itemId)
        if (currentTag != newTag) {
            vm.onSelectedContainerTag(newTag)
        }
        return true
    }

    /**
     * Syncs the bar's selection and resets the status bar colour only when the tab differs. It
     * then delegates to the fragment-manager extension and returns its result. An unknown tag
     * throws IllegalArgumentException.
     */
    override fun swapContainer(tag: String): Boolean {
        getBottomNavigationItemIdByTag(tag).let {
            if (bottomNavigationView.selectedItemId != it) {
                bottomNavigationView.selectedItemId = it
                activity?.window?.statusBarColor = ContextCompat.getColor(requireContext(), R.color.black_10)
            }
        }
        return childFragmentManager.swapContainer(ru.ekonika.app.R.id.container, tag)
    }

    /**
     * Always returns true, so the caller treats the press as consumed. Without a listening
     * container, finishAffinity closes this task's activities.
     */
    override fun onBackPressed(): Boolean {
        val fragment = childFragmentManager.findFragmentById(ru.ekonika.app.R.id.container)
        if (fragment is OnBackPressedListener) {
            fragment.onBackPressed()
        } else {
            activity?.finishAffinity()
        }
        return true
    }

    /**
     * Lets child screens hide the bar, for example while a full-screen view is open.
     */
    fun hideBottomNavigationBar() {
        bottomNavigationView.visibility = View.GONE
    }

    /**
     * Only changes visibility when the bar is not already visible.
     */
    fun showBottomNavigationBar() {
        if (!bottomNavigationView.isVisible) {
            bottomNavigationView.visibility = View.VISIBLE
        }
    }

    private fun refreshContainer(tag: String) {
        childFragmentManager.refreshContainer(ru.ekonika.app.R.id.container, tag)
    }

    /**
     * The inverse of getBottomNavigationItemIdByTag. A new tab must be added to both, or either
     * one throws IllegalArgumentException.
     */
    private fun getTagByBottomNavigationItemId(id: Int): String {
        return when (id) {
            R.id.actionMain -> CONTAINER_MAIN
            R.id.actionCatalog -> CONTAINER_CATALOG
            R.id.actionFavorites -> CONTAINER_FAVORITES
            R.id.actionOffices -> CONTAINER_OFFICES
            R.id.actionProfile -> CONTAINER_PROFILE
            else -> throw IllegalArgumentException()
        }
    }

    private fun getBottomNavigationItemIdByTag(tag: String): Int {
        return when (tag) {
            CONTAINER_MAIN -> R.id.actionMain
            CONTAINER_CATALOG -> R.id.actionCatalog
            CONTAINER_FAVORITES -> R.id.actionFavorites
            CONTAINER_OFFICES -> R.id.actionOffices
            CONTAINER_PROFILE -> R.id.actionProfile
            else -> throw IllegalArgumentException()
        }
    }

    /**
     * Sets the bar's selected item directly. Unlike swapContainer, it does not swap the container
     * or change the status bar colour here.
     */
    fun selectCatalog() {
        bottomNavigationView.selectedItemId = R.id.actionCatalog
    }

    /**
     * Left empty, so this screen applies no system window insets.
     */
    override fun onApplySystemWindowInsets(
        view: View,
        top: Int,
        bottom: Int
    ) {
    }

    companion object {

        /**
         * Builds the fragment with its arguments. A null redirect or orderId is stored as null, so
         * the lazy properties read null and no redirect or dialog follows. The defaults start on
         * the main tab.
         */
        operator fun invoke(
            tag: String = CONTAINER_MAIN,
            secondLevelTag: String = CONTAINER_MAIN,
            redirect: Redirect? = null,
            orderId: String? = null
        ): HomeFragment = HomeFragment().apply {
            arguments = bundleOf(
                ARGUMENT_TAG to tag,
                ARGUMENT_REDIRECT to redirect,
                ARGUMENT_SECOND_LEVEL_TAG to secondLevelTag,
                ARGUMENT_ORDER_ID to orderId
            )
        }
    }
}
