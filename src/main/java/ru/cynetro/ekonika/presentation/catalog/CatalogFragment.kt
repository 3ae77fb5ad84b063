/*
 * Shows the first-level catalog sections in a list under a collapsing toolbar with search and cart
 * actions, and logs appear and disappear events to Firebase and AppsFlyer from onStart and onStop.
 * onSetupLayout wires the toolbar menu, the retry button and the adapter's click handler to the
 * view model. onObserveLiveData then starts loading and switches between a loading view, the list
 * and a notice view as ProgressableTry states arrive. Every view lookup goes through view?, so
 * these calls do nothing while the fragment has no view.
 */
package ru.cynetro.ekonika.presentation.catalog

import android.graphics.Typeface
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import javax.inject.Inject
import ru.cynetro.ekonika.R
import ru.cynetro.ekonika.data.local.Preferences
import ru.cynetro.ekonika.domain.entity.CatalogSection
import ru.cynetro.ekonika.extensions.setupCartMenuItem
import ru.cynetro.ekonika.injection.GenericSavedStateViewModelFactory
import ru.cynetro.ekonika.presentation.base.BaseFragment
import ru.cynetro.ekonika.presentation.utils.views.LoadingView
import ru.cynetro.ekonika.presentation.utils.views.NoticeView
import ru.cynetro.ekonika.utils.AppsFlyerInstance
import ru.cynetro.ekonika.utils.ProgressableTry
import ru.cynetro.ekonika.utils.Try

class CatalogFragment : BaseFragment() {
    /**
     * Injected before use; vm's factory below reads catalogViewModelFactory lazily, so vm must not
     * be touched before injection.
     */
    @Inject
    lateinit var catalogAdapter: CatalogAdapter

    @Inject
    lateinit var catalogViewModelFactory: CatalogViewModel.Factory

    @Inject
    lateinit var appsFlyerInstance: AppsFlyerInstance

    @Inject
    lateinit var preferences: Preferences

    /**
     * Created on first access and scoped to this fragment; GenericSavedStateViewModelFactory
     * receives this fragment as well as the injected factory.
     */
    internal val vm by viewModels<CatalogViewModel> { GenericSavedStateViewModelFactory(catalogViewModelFactory, this) }
    override val layout: Int = R.layout.fragment_catalog

    private val firebaseAnalytics: FirebaseAnalytics = Firebase.analytics

    override fun onStart() {
        super.onStart()
        // The event name is the localized catalog menu string plus a suffix, so it changes with
        // the device language.
        firebaseAnalytics.logEvent(getString(R.string.home_menu_catalog) + "_appear", bundleOf())
        appsFlyerInstance.trackEvent(
            getString(R.string.home_menu_catalog) + "_appear",
            mapOf()
        )
    }

    override fun onStop() {
        super.onStop()
        // Paired with the appear event logged in onStart.
        firebaseAnalytics.logEvent(getString(R.string.home_menu_catalog) + "_dissppear", bundleOf())
        appsFlyerInstance.trackEvent(
            getString(R.string.home_menu_catalog) + "_dissppear",
            mapOf()
        )
    }

    override fun onSetupLayout() {
        // Loaded from assets on each call; createFromAsset throws if the font file is absent.
        val font = Typeface.createFromAsset(requireContext().assets, "fonts/Goodpro_regular.otf")
        view?.findViewById<CollapsingToolbarLayout>(R.id.collapsingToolbarLayoutCatalogFragment)?.apply {
            setCollapsedTitleTypeface(font)
            setExpandedTitleTypeface(font)
            setExpandedTitleColor(ContextCompat.getColor(requireContext(), R.color.nile_blue))
            setCollapsedTitleTextColor(ContextCompat.getColor(requireContext(), R.color.nile_blue))
        }
        // Returning true marks search and cart as handled; other items return false so the toolbar
        // can pass them on.
        view?.findViewById<Toolbar>(R.id.toolbarCatalogFragment)?.setOnMenuItemClickListener { item: MenuItem ->
            when (item.itemId) {
                R.id.actionSearch -> {
                    vm.navigateToSearch()
                    true
                }
                R.id.actionCart -> {
                    vm.navigateToCart()
                    true
                }
                else -> {
                    false
                }
            }
        }

        // Gives the notice view a retry action that reloads the first-level sections.
        view?.findViewById<NoticeView>(R.id.noticeView)?.setOnFailureRetryListener { vm.loadFirstLevelSections() }

        view?.findViewById<RecyclerView>(R.id.recyclerViewSections)?.apply {
            layoutManager = LinearLayoutManager(requireContext())
            // The click handler is set before the adapter is attached, and each click passes the
            // section together with a string resource id to the view model.
            catalogAdapter.onItemClickListener = { section: CatalogSection -> vm.navigateToSection(section, R.string.gift_card_url_title) }
            adapter = catalogAdapter
        }
    }

    override fun onObserveLiveData() {
        // Starts a load each time this method runs, before the observers below are registered.
        vm.loadFirstLevelSections()
        vm.sectionsLiveData.observe { t: ProgressableTry<List<CatalogSection>> ->
            when (t) {
                is ProgressableTry.InProgress -> onGetSectionsInProgress()
                is ProgressableTry.Completed -> onGetSectionsCompleted(t.result)
            }
        }
        // Each new count rebuilds the cart menu item so its badge and click action stay current.
        vm.cartCounterLiveData.observe { count: Int ->
            view?.findViewById<Toolbar>(R.id.toolbarCatalogFragment)?.apply {
                setupCartMenuItem(count) {
                    vm.navigateToCart()
                }
            }
        }
    }

    /**
     * While loading, only the loading view is visible.
     */
    private fun onGetSectionsInProgress() {
        view?.findViewById<LoadingView>(R.id.loadingView)?.visibility = View.VISIBLE
        view?.findViewById<RecyclerView>(R.id.recyclerViewSections)?.visibility = View.GONE
        view?.findViewById<NoticeView>(R.id.noticeView)?.visibility = View.GONE
    }

    /**
     * Hides the loading view in both outcomes. Success shows the list and replaces the adapter
     * items, while Failure hides the list and shows the notice view filled from the exception.
     */
    private fun onGetSectionsCompleted(r: Try<List<CatalogSection>>) {
        view?.findViewById<LoadingView>(R.id.loadingView)?.visibility = View.GONE
        when (r) {
            is Try.Success -> {
                view?.findViewById<RecyclerView>(R.id.recyclerViewSections)?.visibility = View.VISIBLE
                view?.findViewById<NoticeView>(R.id.noticeView)?.visibility = View.GONE
                catalogAdapter.items = r.value
            }
            is Try.Failure -> {
                view?.findViewById<RecyclerView>(R.id.recyclerViewSections)?.visibility = View.GONE
                view?.findViewById<NoticeView>(R.id.noticeView)?.setFromException(r.exception)
                view?.findViewById<NoticeView>(R.id.noticeView)?.visibility = View.VISIBLE
                // Sets the same reload action as onSetupLayout, so retry works after each failure.
                view?.findViewById<NoticeView>(R.id.noticeView)?.setOnFailureRetryListener { vm.loadFirstLevelSections() }
            }
        }
    }

    companion object {
        /**
         * Returns a new instance typed as Fragment.
         */
        operator fun invoke(): Fragment = CatalogFragment()
    }
}
