/*
 * Backs the catalog screen by loading first-level catalog sections for the cached city and then
 * tracking how many items are in the cart, publishing both through LiveData. Loading runs in one
 * coroutine in viewModelScope: the sections flow is wrapped by progressable and each
 * ProgressableTry value is posted, and only then is the cart flow collected. The navigation
 * methods push fragment screens onto the router of the catalog container, so every screen opens
 * inside that container. Factory supplies that router from LocalCiceroneHolder.
 */
package ru.cynetro.ekonika.presentation.catalog

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import ru.cynetro.ekonika.data.local.Cache
import ru.cynetro.ekonika.data.providers.CartStorage
import ru.cynetro.ekonika.domain.entity.CatalogSection
import ru.cynetro.ekonika.domain.interactor.sections.GetCatalogSectionsUseCase
import ru.cynetro.ekonika.extensions.progressable
import ru.cynetro.ekonika.extensions.screenFragment
import ru.cynetro.ekonika.injection.ViewModelFactory
import ru.cynetro.ekonika.presentation.base.ContainerHead
import ru.cynetro.ekonika.presentation.base.DelegatedString
import ru.cynetro.ekonika.presentation.base.LocalCiceroneHolder
import ru.cynetro.ekonika.presentation.cart.CartFragment
import ru.cynetro.ekonika.presentation.search.SearchFragment
import ru.cynetro.ekonika.presentation.section.SectionAttribute
import ru.cynetro.ekonika.presentation.section.SectionFragment
import ru.cynetro.ekonika.presentation.webview.WebViewFragment
import ru.cynetro.ekonika.utils.ProgressableTry
import ru.terrakok.cicerone.Router
import javax.inject.Inject

class CatalogViewModel(
    private val getCatalogSectionsUseCase: GetCatalogSectionsUseCase,
    private val catalogContainerRouter: Router,
    private val cartStorage: CartStorage,
    private val cache: Cache
) : ViewModel() {

    private val mutableSectionsLiveData = MutableLiveData<ProgressableTry<List<CatalogSection>>>()
    val sectionsLiveData: LiveData<ProgressableTry<List<CatalogSection>>>
        get() = mutableSectionsLiveData

    /**
     * Holds the cart item count; a null cart or null item list is posted as 0, so a cart with
     * three items posts 3.
     */
    private val mutableCartCounterLiveData = MutableLiveData<Int>()
    val cartCounterLiveData: LiveData<Int>
        get() = mutableCartCounterLiveData

    /**
     * Both collections run in viewModelScope, so they stop when the ViewModel is cleared;
     * postValue is used so values can be published from the collecting coroutine.
     */
    fun loadFirstLevelSections() {
        viewModelScope.launch {
            progressable {
                // With no city in the cache the city id is null and is passed to the use case as
                // null.
                getCatalogSectionsUseCase.execute(GetCatalogSectionsUseCase.Params(cache.city?.id))
            }.collect { sections ->
                mutableSectionsLiveData.postValue(sections)
            }
            // The cart is observed only after the sections flow has completed
            cartStorage.observe().collect { cart ->
                mutableCartCounterLiveData.postValue(cart?.items?.size ?: 0)
            }
        }
    }

    fun navigateToSearch() {
        catalogContainerRouter.navigateTo(screenFragment(SearchFragment(ContainerHead.CONTAINER_CATALOG)))
    }

    fun navigateToCart() {
        catalogContainerRouter.navigateTo(screenFragment(CartFragment(ContainerHead.CONTAINER_CATALOG)))
    }

    fun navigateToSection(section: CatalogSection, titleResId: Int) {
        // A blank URL, including one of only spaces, opens the section screen; any other URL opens
        // a web view titled from titleResId.
        if (section.giftCardUrl.isNotBlank()) {
            catalogContainerRouter.navigateTo(
                screenFragment(
                    WebViewFragment(
                        DelegatedString.res(titleResId),
                        section.giftCardUrl,
                        ContainerHead.CONTAINER_CATALOG
                    )
                )
            )
        } else {
            // The section is passed by id and title rather than as the whole object.
            catalogContainerRouter.navigateTo(
                screenFragment(SectionFragment(SectionAttribute.Id(section.id, section.title)))
            )
        }
    }

    class Factory @Inject constructor(
        private val getCatalogSectionsUseCase: GetCatalogSectionsUseCase,
        private val localCiceroneHolder: LocalCiceroneHolder,
        private val cartStorage: CartStorage,
        private val cache: Cache
    ) : ViewModelFactory<CatalogViewModel> {
        /**
         * Takes the router of the catalog container, so the ViewModel's navigation stays inside
         * the catalog stack.
         */
        override fun create(handle: SavedStateHandle): CatalogViewModel {
            return CatalogViewModel(
                getCatalogSectionsUseCase,
                localCiceroneHolder
                    .getCicerone(ContainerHead.CONTAINER_CATALOG)
                    .router,
                cartStorage,
                cache
            )
        }
    }
}
