/*
 * Shows one catalog section as tabs over a ViewPager2. It reads the section's identity from
 * arguments written by the companion invoke, asks SectionViewModel to load it, and switches the
 * screen between loading, failure, offline, empty and content states. The content state fills
 * SectionAdapter, and TabLayoutMediator builds one tab per adapter entry. Tab availability and
 * active filters travel through the activity-scoped SharedFiltersViewModel, whose temp value is
 * resubmitted to the section view model on every change.
 */
package ru.cynetro.ekonika.presentation.section

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import javax.inject.Inject
import kotlinx.android.synthetic.main.dialog_with_list.view.*
import kotlinx.android.synthetic.main.fragment_section.*
import ru.cynetro.ekonika.R
import ru.cynetro.ekonika.data.local.Preferences
import ru.cynetro.ekonika.data.models.SectionAndSubsectionSaveState
import ru.cynetro.ekonika.domain.entity.CatalogDetailedFilter
import ru.cynetro.ekonika.domain.entity.CatalogDetailedSection
import ru.cynetro.ekonika.domain.entity.CatalogDetailedSubsection
import ru.cynetro.ekonika.domain.entity.toRequestValues
import ru.cynetro.ekonika.extensions.createDialog
import ru.cynetro.ekonika.extensions.isNetworkConnected
import ru.cynetro.ekonika.extensions.parse
import ru.cynetro.ekonika.extensions.setupCartMenuItem
import ru.cynetro.ekonika.injection.GenericSavedStateViewModelFactory
import ru.cynetro.ekonika.presentation.base.BaseFragment
import ru.cynetro.ekonika.presentation.base.DialogListAdapter
import ru.cynetro.ekonika.presentation.section.filters.SharedFiltersViewModel
import ru.cynetro.ekonika.utils.ProgressableTry
import ru.cynetro.ekonika.utils.Try

private const val ARGUMENT_SECTION_ID = "ARGUMENT_SECTION_ID"
private const val ARGUMENT_CONTAINER_HEAD = "ARGUMENT_CONTAINER_HEAD"
private const val ARGUMENT_DASHBOARD_FILTER = "ARGUMENT_DASHBOARD_FILTER"
private const val ARGUMENT_TITLE = "ARGUMENT_TITLE"
private const val ARGUMENT_ATTR = "ARGUMENT_ATTR"
private const val VALUE_ATTR_SECTION_ID = "VALUE_ATTR_SECTION_ID"
/**
 * Keys of the two values inside the price filter; the reset button and clearDashboardFilterValues
 * compare them with the stored minPrice and maxPrice.
 */
private const val MIN_PRICE = "min"
private const val MAX_PRICE = "max"
private const val PRICE_TYPE = "price"

class SectionFragment : BaseFragment() {

    override val layout: Int = R.layout.fragment_section

    @Inject
    lateinit var preferences: Preferences

    @Inject
    lateinit var sectionViewModelFactory: SectionViewModel.Factory

    /**
     * Scoped to this fragment and created through the injected factory with saved-state support.
     */
    val vm: SectionViewModel by viewModels { GenericSavedStateViewModelFactory(sectionViewModelFactory, this, null) }

    /**
     * Activity-scoped, so its LiveData outlives this fragment and is reachable from other
     * fragments of the same activity.
     */
    private val sharedFiltersVm: SharedFiltersViewModel by activityViewModels()

    /**
     * Assigned only in onSetupLayout. The tab mediator and onGetSectionSuccess both read it, so
     * neither may run before that assignment.
     */
    private lateinit var viewPagerAdapter: SectionAdapter

    private lateinit var tabLayoutMediator: TabLayoutMediator

    // Сортировка
    internal val sortDialogList: DialogListAdapter by lazy {
        DialogListAdapter()
    }

    /**
     * Picking a sort reloads the section with the chosen sort id, which becomes the selected sort
     * in the next successful result, and then closes the sheet.
     */
    private val sortDialog: BottomSheetDialog? by lazy {
        createDialog(R.layout.dialog_with_list) { dialog, view ->
            sortDialogList.onItemClick = { item ->
                attr?.let { vm.loadSection(it, item.itemId) }
                dialog.dismiss()
            }
            view.recyclerView?.apply {
                layoutManager = LinearLayoutManager(context)
                adapter = sortDialogList
            }
        }
    }

    // Аттрибуты из аргументов
    internal val attr: SectionAttribute.Id? by lazy {
        // Null when no type argument is present, which silently skips loading in onCreate. An
        // unrecognised type throws instead.
        arguments?.getString(ARGUMENT_ATTR)?.let { type ->
            when (type) {
                VALUE_ATTR_SECTION_ID -> {
                    val id = arguments?.getString(ARGUMENT_SECTION_ID) ?: ""
                    val title = arguments?.getString(ARGUMENT_TITLE) ?: ""
                    // A missing list becomes an empty one, so dashboardFilters built here is never
                    // null.
                    val dashboardFilter = arguments?.getParcelableArrayList<CatalogDetailedFilter>(ARGUMENT_DASHBOARD_FILTER) ?: emptyList<CatalogDetailedFilter>()
                    SectionAttribute.Id(id, title, dashboardFilter)
                }
                else -> throw IllegalArgumentException("Unknown section attribute type")
            }
        }
    }

    private val containerHead: String by lazy {
        // Falls back to the catalog container when invoke was bypassed or the argument is absent.
        arguments?.getString(ARGUMENT_CONTAINER_HEAD) ?: CONTAINER_CATALOG
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The router is set before any load or navigation call can use it.
        vm.setupRouter(containerHead)

        attr?.let { attr ->
            if (attr.dashboardFilters?.isNotEmpty() == true) {
                // Only non-empty dashboard filters are pushed. The temp observer then submits them
                // to the section view model and updates the reset button.
                sharedFiltersVm.temp.postValue(attr.dashboardFilters)
            }

            vm.loadSection(attr)
            vm.loadCart()
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        if (!hidden) {
            // Only the transition to visible is reported; hiding does not change the flag.
            vm.isHiddenFlagLiveData.postValue(false)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        observe(sharedFiltersVm.sections) { subsections ->
            subsections.indices.forEach { pos ->
                tabLayout?.getTabAt(pos.plus(1))?.view?.isEnabled = subsections[pos].isAvaliable == true
                tabLayout?.getTabAt(pos.plus(1))?.view?.alpha = if (subsections[pos].isAvaliable == true) 1f else 0.4f
            }
        }

        // Unavailable or unknown availability swaps in a disabled-style text view with the same
        // title and disables the tab view, so it cannot be tapped.
        tabLayoutMediator = tabLayoutMediator { tab, subsection ->
            tab.text = subsection?.title
            if (subsection?.isAvaliable != true) {
                tab.customView = (
                    LayoutInflater.from(requireContext())
                        .inflate(R.layout.tab_text_disabled, null) as TextView
                    ).apply { text = subsection?.title }
                tab.view.isEnabled = false
            }
        }
        tabLayout?.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // The saved subsection position is reset to -1 unless the layout already reports
                // this tab as selected. The new position is then published with false, while the
                // filter reset publishes true.
                if (tabLayout == null || tabLayout?.selectedTabPosition != tab.position) {
                    vm.sectionAndSubsectionSaveState.value?.subsectionPosition =
                        -1
                }
                vm.currentTabLiveData.value = tab.position to false
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}
        })
        // attach needs the pager adapter to be set already, which onSetupLayout does.
        tabLayoutMediator.attach()
    }

    override fun onDestroyView() {
        // The mediator holds this view's TabLayout and ViewPager2, so it is detached here and a
        // new one is built in the next onViewCreated.
        tabLayoutMediator.detach()
        super.onDestroyView()
    }

    override fun onDestroy() {
        // The shared filter state would otherwise outlive this screen in the activity-scoped view
        // model.
        sharedFiltersVm.clearLiveData()
        super.onDestroy()
    }

    override fun onSetupLayout() {
        toolbar?.apply {
            setNavigationOnClickListener { vm.navigateToBack() }
            setOnMenuItemClickListener { item ->
                when (item.itemId) {
                    R.id.actionCart -> {
                        vm.navigateToCart()
                        true
                    }
                    R.id.actionSearch -> {
                        vm.navigateToSearch()
                        true
                    }
                    else -> false
                }
            }
            title = attr?.title
            // Seeds the cart badge from stored preferences; cartCounterLiveData keeps it current
            // afterwards.
            setupCartMenuItem(preferences.cartCount) { vm.navigateToCart() }
        }

        // A recreated view has a pager without an adapter, so a new adapter is attached. Passing
        // this fragment ties the page fragments to its lifecycle.
        if (viewPager?.adapter == null) {
            viewPagerAdapter = SectionAdapter(
                attr?.value ?: "",
                this,
                containerHead
            )

            viewPager?.apply {
                adapter = viewPagerAdapter
                // Keeps one neighbouring page on each side alive.
                offscreenPageLimit = 1
            }
        }
    }

    override fun onObserveLiveData() {
        observe(vm.catalogSectionLiveData) {
            when (it) {
                is ProgressableTry.InProgress -> onGetSectionInProgress()
                is ProgressableTry.Completed -> {
                    when (val result = it.result) {
                        is Try.Failure -> onGetSectionFailure(result.exception)
                        is Try.Success -> {
                            // показываем пришедшие данные
                            onGetSectionSuccess(result.value)
                        }
                    }
                }
            }
        }
        observe(vm.cartCounterLiveData) {
            toolbar?.setupCartMenuItem(it) { vm.navigateToCart() }
        }
        observe(sharedFiltersVm.temp) { filters ->
            vm.submitSubsectionFilters(filters)
            layoutFiltersRemove?.apply {
                // Фильтры по наличию и цене по умолчанию не считаются активными
                val map = filters.toRequestValues().filter { it.key != "available" || it.value.isEmpty() }
                    .filter { it.key != PRICE_TYPE || it.value[MIN_PRICE] != preferences.minPrice || it.value[MAX_PRICE] != preferences.maxPrice }
                // Entries for "available" with any non-empty value are dropped. A price entry is
                // dropped when both min and max equal the stored defaults. So filters holding only
                // default price bounds and an availability value hide the button, while a changed
                // max shows it.
                visibility = if (map.isEmpty()) View.GONE else View.VISIBLE
            }
        }
    }

    // Получение подразделов
    private fun onGetSectionInProgress() {
        // The tabs keep their previous visibility while loading.
        viewPager?.visibility = View.GONE
        noticeView?.visibility = View.GONE
        loadingView?.visibility = View.VISIBLE
        layoutFilters?.visibility = View.GONE
        appBarLayout?.elevation = 0f
    }

    fun onGetSectionFailure(throwable: Throwable) {
        noticeView?.apply {
            // The title comes from the parsed throwable, and setFromException then fills the rest
            // of the notice.
            title = throwable.parse().message.getString(resources)
        }
        viewPager?.visibility = View.GONE
        loadingView?.visibility = View.GONE
        noticeView?.setFromException(throwable)
        tabLayout?.visibility = View.GONE
        layoutFilters?.visibility = View.GONE
        noticeView?.visibility = View.VISIBLE
        appBarLayout?.elevation = 0f
        noticeView?.setOnFailureRetryListener {
            // Retry reloads with the one-argument loadSection, like onCreate, without a sort id.
            attr?.let { vm.loadSection(it) }
        }
    }

    /**
     * Used when a successful result arrives while the device is offline; retry reloads the
     * section.
     */
    fun onNetworkIsNotActive() {
        loadingView?.visibility = View.GONE
        viewPager?.visibility = View.GONE
        layoutFilters?.visibility = View.GONE
        tabLayout?.visibility = View.GONE
        noticeView?.apply {
            visibility = View.VISIBLE
            actionText = getString(R.string.failure_refresh)
            setOnFailureRetryListener { attr?.let { vm.loadSection(it) } }
        }
    }

    private fun onGetSectionSuccess(value: CatalogDetailedSection) {
        // Connectivity is checked first, so even a non-empty result shows the offline state when
        // there is no network.
        if (!isNetworkConnected) {
            onNetworkIsNotActive()
        } else if (value.products.isEmpty()) {
            // An empty product list keeps the tabs visible, so other tabs can still be chosen, and
            // clears any earlier retry action.
            noticeView?.apply {
                animationRes = R.raw.no_results
                title = getString(R.string.section_empty_title)
                message = getString(R.string.section_empty_message)
            }
            viewPager?.visibility = View.GONE
            loadingView?.visibility = View.GONE
            noticeView?.visibility = View.VISIBLE
            layoutFilters?.visibility = View.GONE
            tabLayout?.visibility = View.VISIBLE
            appBarLayout?.elevation = 0f
            noticeView?.setOnFailureRetryListener(null)
        } else {
            loadingView?.visibility = View.GONE
            noticeView?.visibility = View.GONE
            layoutFilters?.visibility = View.VISIBLE

            // устанавливаем Appbar elevation
            appBarLayout?.elevation = resources.getDimension(R.dimen.app_bar_layout_elevation)

            // Показываем данные на экране
            viewPagerAdapter.items = value.subsections

            // Null when no sort is marked selected.
            viewPagerAdapter.sort = value.sorts.find { it.isSelected }?.itemId

            // The whole adapter is refreshed because the setter replaced the list. The post below
            // runs on a later main-thread turn, so the saved tab is selected against the new page
            // set. Without a saved position it falls back to 0, the whole-section page.
            viewPagerAdapter.notifyDataSetChanged()
            Handler(Looper.getMainLooper()).post {
                viewPager?.setCurrentItem(vm.tabSectionLiveData.value?.sectionPosition ?: 0, false)
                tabLayout?.setScrollPosition(vm.tabSectionLiveData.value?.sectionPosition ?: 0, 0f, true)
                tabLayout?.visibility = View.VISIBLE
                viewPager?.visibility = View.VISIBLE
            }

            // Сортировка
            sortDialogList.setItems(value.sorts)

            // Shows the title of the selected sort, the same one the adapter's sort holds.
            textViewSortBy?.setText(value.sorts.find { it.isSelected }?.title)
            textViewSortBy?.setOnClickListener {
                // Saves the current tab before the sort sheet opens, so the reload triggered from
                // the sheet can return to it.
                vm.sectionAndSubsectionSaveState.value = SectionAndSubsectionSaveState(tabLayout?.selectedTabPosition ?: 0, "")
                sortDialog?.show()
            }

            // переход к фильтрам
            textViewFilter?.setOnClickListener {
                // Prefers the product total last submitted by the filter flow and falls back to
                // this result's total.
                vm.navigateToFilter(attr?.value ?: "", sharedFiltersVm.submittedTotalProducts.value ?: value.total)
                vm.sectionAndSubsectionSaveState.value = SectionAndSubsectionSaveState(tabLayout?.selectedTabPosition ?: 0, "")
            }
            // сброс фильтра
            layoutFiltersRemove?.setOnClickListener {
                // Posting an empty list makes the temp observer resubmit no filters and hide this
                // button.
                sharedFiltersVm.temp.postValue(emptyList())
                // Dashboard values and the total are restored only when the section LiveData
                // already holds a state.
                vm.catalogSectionLiveData.value?.also {
                    if (attr?.dashboardFilters?.isNotEmpty() == true) {
                        // Resets the value objects of this result's filters in place, so later
                        // reads of value.filters see the defaults.
                        clearDashboardFilterValues(value.filters)
                    }
                    sharedFiltersVm.submittedTotalProducts.postValue(value.total)
                    layoutFiltersRemove?.visibility = View.GONE
                }
                // true marks this tab publication as coming from a filter reset rather than a tab
                // selection.
                vm.currentTabLiveData.value = (viewPager?.currentItem ?: 0) to true
            }
        }
    }

    private fun tabLayoutMediator(onConfigure: (tab: TabLayout.Tab, item: CatalogDetailedSubsection?) -> Unit): TabLayoutMediator {
        // Tab titles come straight from the adapter's items, so position 0 is labelled with the
        // whole-section entry.
        return TabLayoutMediator(tabLayout, viewPager) { tab: TabLayout.Tab, position: Int ->
            onConfigure(tab, viewPagerAdapter.items[position])
        }
    }

    /**
     * Price values get the stored bounds as text: an id of min gets minPrice and any other id gets
     * maxPrice. A null preference skips that value and leaves its text unchanged. Values of every
     * other filter type are unchecked.
     */
    private fun clearDashboardFilterValues(filter: List<CatalogDetailedFilter>) {
        filter.forEach {
            if (it.type == PRICE_TYPE) {
                it.values.forEach {
                    if (it.id == MIN_PRICE) {
                        it.text = preferences.minPrice ?: return@forEach
                    } else {
                        it.text = preferences.maxPrice ?: return@forEach
                    }
                }
            } else {
                it.values.forEach {
                    it.isChecked = false
                }
            }
        }
    }

    companion object {
        /**
         * Writes the same keys that attr and containerHead read back. The when is exhaustive over
         * SectionAttribute, so a new case must be handled here.
         */
        operator fun invoke(attr: SectionAttribute, containerHead: String = CONTAINER_CATALOG): SectionFragment = SectionFragment()
            .apply {
                arguments =
                    when (attr) {
                        is SectionAttribute.Id ->
                            bundleOf(
                                ARGUMENT_ATTR to VALUE_ATTR_SECTION_ID,
                                ARGUMENT_SECTION_ID to attr.value,
                                ARGUMENT_TITLE to attr.title,
                                ARGUMENT_DASHBOARD_FILTER to attr.dashboardFilters,
                                ARGUMENT_CONTAINER_HEAD to containerHead
                            )
                    }
            }

        private const val ARGUMENT_ATTR = "ARGUMENT_ATTR"
        private const val ARGUMENT_SECTION_ID = "ARGUMENT_SECTION_ID"
        private const val ARGUMENT_TITLE = "ARGUMENT_TITLE"
        private const val ARGUMENT_DASHBOARD_FILTER = "ARGUMENT_DASHBOARD_FILTER"
        private const val ARGUMENT_CONTAINER_HEAD = "ARGUMENT_CONTAINER_HEAD"
        private const val VALUE_ATTR_SECTION_ID = "VALUE_ATTR_SECTION_ID"
        private const val CONTAINER_CATALOG = "CONTAINER_CATALOG"
    }
}
