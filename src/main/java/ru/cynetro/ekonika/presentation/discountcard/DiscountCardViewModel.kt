/*
 * Backs the discount card screen by resolving a router for a container, navigating from it, and
 * building a paged list of card info items. loadCardInfo creates a data source factory whose
 * loader calls GetCardInfoUseCase with 5 and the requested offset. LivePagedListBuilder wraps that
 * factory, and the resulting LiveData is handed to the view through a single live event. The
 * factory sends status updates into a conflated channel, and a coroutine started in init relays
 * them to statusInfoLiveData. setupRouter must run before any navigation call, because router and
 * containerHead are lateinit.
 */
package ru.cynetro.ekonika.presentation.discountcard

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import javax.inject.Inject
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import ru.cynetro.ekonika.R
import ru.cynetro.ekonika.domain.entity.CardInfo
import ru.cynetro.ekonika.domain.entity.CardInfoItem
import ru.cynetro.ekonika.domain.entity.LoyaltyCard
import ru.cynetro.ekonika.domain.interactor.card.GetCardInfoUseCase
import ru.cynetro.ekonika.domain.paging.CardInfoItemDataSourceFactory
import ru.cynetro.ekonika.extensions.screenFragment
import ru.cynetro.ekonika.injection.ViewModelFactory
import ru.cynetro.ekonika.presentation.base.DelegatedString
import ru.cynetro.ekonika.presentation.base.LocalCiceroneHolder
import ru.cynetro.ekonika.presentation.discountcard.barcode.DiscountCardBarcodeFragment
import ru.cynetro.ekonika.presentation.utils.SingleLiveEvent
import ru.cynetro.ekonika.presentation.webview.STATIC_URL_LOYALTY
import ru.cynetro.ekonika.presentation.webview.WebViewFragment
import ru.cynetro.ekonika.utils.ProgressableTry
import ru.terrakok.cicerone.Router

private const val DEFAULT_PAGE_SIZE = 32
/**
 * The first load asks for one and a half pages: 32 + 32 / 2 = 48 items.
 */
private const val INITIAL_LOAD_SIZE_HINT = DEFAULT_PAGE_SIZE + (DEFAULT_PAGE_SIZE / 2)

class DiscountCardViewModel(
    private val handle: SavedStateHandle,
    private val localCiceroneHolder: LocalCiceroneHolder,
    private val getCardInfoUseCase: GetCardInfoUseCase
) : ViewModel() {

    class Factory @Inject constructor(
        private val localCiceroneHolder: LocalCiceroneHolder,
        private val getCardInfoUseCase: GetCardInfoUseCase
    ) : ViewModelFactory<DiscountCardViewModel> {
        override fun create(handle: SavedStateHandle): DiscountCardViewModel =
            DiscountCardViewModel(handle, localCiceroneHolder, getCardInfoUseCase)
    }

    private lateinit var containerHead: String
    private lateinit var router: Router

    // With CONFLATED, only the newest status is kept, so senders never suspend and a slow reader
    // skips intermediate states.
    private val statusInfoChannel = Channel<ProgressableTry<CardInfo>>(Channel.CONFLATED)

    // The value is itself a LiveData, so the view observes the inner paged list it receives from
    // each load.
    private val cardInfoLiveEvent: SingleLiveEvent<LiveData<PagedList<CardInfoItem>>> = SingleLiveEvent()
    private val pagingFailMessageLiveEvent: SingleLiveEvent<Throwable> = SingleLiveEvent()

    fun getCardInfoLiveData(): LiveData<LiveData<PagedList<CardInfoItem>>> = cardInfoLiveEvent

    fun getPagingFailMessageLiveData(): LiveData<Throwable> = pagingFailMessageLiveEvent

    private val statusInfoMutableLiveData = MutableLiveData<ProgressableTry<CardInfo>>()
    val statusInfoLiveData: LiveData<ProgressableTry<CardInfo>> = statusInfoMutableLiveData

    // With placeholders disabled, the list holds only loaded items and grows as each page arrives.
    private val config: PagedList.Config = PagedList.Config.Builder()
        .setEnablePlaceholders(false)
        .setPageSize(DEFAULT_PAGE_SIZE)
        .setInitialLoadSizeHint(INITIAL_LOAD_SIZE_HINT)
        .build()

    init {
        // Forward paging status updates from the channel to the LiveData
        viewModelScope.launch {
            for (status in statusInfoChannel) {
                // postValue can be called from any thread, but several values posted before the
                // main thread runs may collapse into the last one.
                statusInfoMutableLiveData.postValue(status)
            }
        }
    }

    fun setupRouter(containerHead: String) {
        this.containerHead = containerHead
        // The navigation methods below throw UninitializedPropertyAccessException if this has not
        // run first.
        router = localCiceroneHolder.getCicerone(containerHead).router
    }

    fun navigateToBack() = router.exit()

    fun navigateToDiscountCardBarcode(loyaltyCard: LoyaltyCard) =
        router.navigateTo(
            screenFragment(
                DiscountCardBarcodeFragment(
                    containerHead,
                    loyaltyCard
                )
            )
        )

    fun navigateToLoyaltyProgram() {
        router.navigateTo(
            screenFragment(
                WebViewFragment(
                    DelegatedString.res(R.string.profile_loyalty_program),
                    STATIC_URL_LOYALTY, containerHead
                )
            )
        )
    }

    fun loadCardInfo() {
        viewModelScope.launch {
            val sf: CardInfoItemDataSourceFactory =
                CardInfoItemDataSourceFactory(
                    viewModelScope,
                    emptyList(),
                    { _, offset ->
                        getCardInfoUseCase.execute(GetCardInfoUseCase.Params(5, offset))
                            .doOnFailure { e ->
                                if (offset > 0) {
                                    // A failure at offset 0 is not posted here, so only later
                                    // pages, such as a load at offset 32, raise the paging fail
                                    // message.
                                    pagingFailMessageLiveEvent.postValue(e)
                                }
                            }
                    },
                    statusInfoChannel,
                    true
                )

            val data: LiveData<PagedList<CardInfoItem>> =
                LivePagedListBuilder<Int, CardInfoItem>(sf, config).build()

            // The value setter requires the main thread, and viewModelScope runs on the main
            // dispatcher, so direct assignment is allowed.
            cardInfoLiveEvent.value = data
        }
    }
}
