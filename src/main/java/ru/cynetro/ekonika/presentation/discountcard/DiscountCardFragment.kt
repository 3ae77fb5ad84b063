/*
 * Shows one loyalty card's header and its paged purchase history. The card and a router key arrive
 * as fragment arguments built by invoke. onCreate passes the key to the view model and starts
 * loading, so this happens once per fragment instance rather than once per view. onSetupLayout
 * wires clicks and the list, then paints the header in the card level's colors. onObserveLiveData
 * feeds pages into DiscountCardAdapter and uses the status stream to switch between the loading
 * view, an error notice, an empty notice and the list.
 */
package ru.cynetro.ekonika.presentation.discountcard

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.doOnPreDraw
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_discount_card.*
import ru.cynetro.ekonika.R
import ru.cynetro.ekonika.domain.entity.CardInfo
import ru.cynetro.ekonika.domain.entity.LoyaltyCard
import ru.cynetro.ekonika.domain.entity.theme
import ru.cynetro.ekonika.extensions.getName
import ru.cynetro.ekonika.extensions.getNextCardSummary
import ru.cynetro.ekonika.extensions.parse
import ru.cynetro.ekonika.extensions.setPrice
import ru.cynetro.ekonika.extensions.showErrorSnackbar
import ru.cynetro.ekonika.injection.GenericSavedStateViewModelFactory
import ru.cynetro.ekonika.presentation.base.BaseFragment
import ru.cynetro.ekonika.utils.ProgressableTry
import ru.cynetro.ekonika.utils.Try

class DiscountCardFragment : BaseFragment() {

    companion object {

        private const val ARGUMENT_CONTAINER_HEAD = "ARGUMENT_CONTAINER_HEAD"
        private const val ARGUMENT_LOYALTY_CARD = "ARGUMENT_LOYALTY_CARD"

        /**
         * Puts both values into the arguments bundle. The lazy properties below read them back and
         * throw if either is missing, so a fragment built any other way fails on first access.
         */
        operator fun invoke(containerHead: String, loyaltyCard: LoyaltyCard): DiscountCardFragment {
            return DiscountCardFragment().apply {
                arguments = bundleOf(
                    ARGUMENT_CONTAINER_HEAD to containerHead,
                    ARGUMENT_LOYALTY_CARD to loyaltyCard
                )
            }
        }
    }

    override val layout: Int = R.layout.fragment_discount_card

    /**
     * Resolved on first use, which is vm.setupRouter in onCreate. A missing argument throws
     * IllegalArgumentException instead of yielding null.
     */
    private val containerHead: String by lazy {
        arguments?.getString(ARGUMENT_CONTAINER_HEAD)
            ?: throw IllegalArgumentException("$ARGUMENT_CONTAINER_HEAD required")
    }

    private val loyaltyCard: LoyaltyCard by lazy {
        arguments?.getParcelable<LoyaltyCard>(ARGUMENT_LOYALTY_CARD)
            ?: throw IllegalArgumentException("$ARGUMENT_LOYALTY_CARD required")
    }

    /**
     * The private setter leaves this class as the only writer, and it never changes the value from
     * false.
     */
    override var shouldShowBottomNavigationBar = false
        private set

    @Inject lateinit var discountCardViewModelFactory: DiscountCardViewModel.Factory
    /**
     * Built lazily through the injected factory, with this fragment as the saved-state owner.
     * discountCardViewModelFactory must therefore be injected before vm is first read in onCreate.
     */
    private val vm: DiscountCardViewModel by viewModels {
        GenericSavedStateViewModelFactory(
            discountCardViewModelFactory,
            this
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Running here rather than in onSetupLayout means a view recreated from the back stack
        // does not reload the history.
        vm.setupRouter(containerHead)
        vm.loadCardInfo()
    }

    /**
     * One adapter per fragment instance; it survives view recreation and is reattached to the new
     * RecyclerView in onSetupLayout.
     */
    private val contentAdapter by lazy {
        DiscountCardAdapter()
    }

    override fun onSetupLayout() {
        toolbar.setNavigationOnClickListener {
            vm.navigateToBack()
        }
        layoutCardBarcodePreview.setOnClickListener {
            vm.navigateToDiscountCardBarcode(loyaltyCard)
        }
        imageViewInfo.setOnClickListener {
            vm.navigateToLoyaltyProgram()
        }
        recyclerViewContent.layoutManager = LinearLayoutManager(requireContext())
        recyclerViewContent.adapter = contentAdapter

        renderLoyaltyCard()
    }

    override fun onObserveLiveData() {
        // Each emission is itself a LiveData of paged lists, so an inner observer is registered
        // per emission and forwards every list to the adapter.
        observe(vm.getCardInfoLiveData()) { pagedListLiveData ->
            observe(pagedListLiveData) { result -> contentAdapter.submitList(result) }
        }
        // Page-load errors only show a snackbar; the list keeps the rows it already has.
        observe(vm.getPagingFailMessageLiveData()) { error ->
            showErrorSnackbar(error.parse().message)
        }
        // Any other status type is ignored. InProgress shows the spinner, and Completed is split
        // into failure or success below.
        observe(vm.statusInfoLiveData) { status ->
            if (status is ProgressableTry.InProgress) {
                onGetCardInfoInProgress()
            } else if (status is ProgressableTry.Completed<CardInfo>) {
                onGetCardInfoCompleted(status.result)
            }
        }
    }

    private fun onGetCardInfoInProgress() {
        loadingView.visibility = View.VISIBLE
        recyclerViewContent.visibility = View.GONE
        noticeView.visibility = View.GONE
        // Keeps the card header expanded while loading.
        appBarLayout.setExpanded(true)
    }

    private fun onGetCardInfoCompleted(result: Try<CardInfo>) {
        loadingView.visibility = View.GONE
        when (result) {
            is Try.Failure -> {
                onGetCardInfoFailure(result)
            }
            is Try.Success -> {
                onGetCardInfoSuccess(result)
            }
        }
    }

    private fun onGetCardInfoFailure(failure: Try.Failure<CardInfo>) {
        noticeView.visibility = View.VISIBLE
        recyclerViewContent.visibility = View.GONE
        // Collapses the header so the notice has room. The retry listener reruns the same load
        // call used in onCreate.
        appBarLayout.setExpanded(false)
        noticeView.setFromException(failure.exception)
        noticeView.setOnFailureRetryListener { vm.loadCardInfo() }
    }

    private fun onGetCardInfoSuccess(success: Try.Success<CardInfo>) {
        // Emptiness is judged from the CardInfo result, not from the paged list. An empty result
        // shows the notice with fixed title and message strings.
        val isEmpty = success.value.items.isEmpty()
        if (isEmpty) {
            noticeView.visibility = View.VISIBLE
            appBarLayout.setExpanded(false)
            recyclerViewContent.visibility = View.GONE
            noticeView.title = getString(R.string.discount_card_purchases_empty_title)
            noticeView.message = getString(R.string.discount_card_purchases_empty_message)
        } else {
            appBarLayout.setExpanded(true)
            noticeView.visibility = View.GONE
            recyclerViewContent.visibility = View.VISIBLE
        }
    }

    /**
     * The casts assume the toolbar sits in a FrameLayout and the balance text in a
     * ConstraintLayout; changing either parent throws ClassCastException. The toolbar margin is
     * replaced by the top inset, while the balance margin is increased by it, so the balance keeps
     * its layout offset below the inset.
     */
    override fun onApplySystemWindowInsets(view: View, top: Int, bottom: Int) {
        toolbar.layoutParams = (toolbar.layoutParams as FrameLayout.LayoutParams).apply {
            this.topMargin = top
        }

        textViewBalance.layoutParams = (textViewBalance.layoutParams as ConstraintLayout.LayoutParams).apply {
            this.topMargin += top
        }
    }

    private fun renderLoyaltyCard() {
        val theme = loyaltyCard.levelInfo.theme
        // theme maps the card level to color resources. The background color fills the app bar and
        // the collapsed scrim, and the text color tints every label, icon and the progress bar in
        // the header.
        val backgroundColor = ContextCompat.getColor(requireContext(), theme.footerColor)
        val textColor = ContextCompat.getColor(requireContext(), theme.textColor)
        appBarLayout.setBackgroundColor(backgroundColor)
        toolbar.navigationIcon?.setTint(textColor)
        textViewBarcodeDescription.setTextColor(textColor)
        imageViewInfo.drawable.setTint(textColor)
        toolbar.setTitleTextColor(textColor)
        textViewCardNumber.setTextColor(textColor)
        textViewCardNextLevel.setTextColor(textColor)
        viewCardProgressToNext.setBackgroundColor(textColor)
        textViewBalanceTitle.setTextColor(textColor)
        textViewBalance.setTextColor(textColor)

        collapsingToolbarLayout.setCollapsedTitleTextColor(textColor)
        collapsingToolbarLayout.setExpandedTitleColor(textColor)
        collapsingToolbarLayout.setContentScrimColor(backgroundColor)

        toolbar.title = loyaltyCard.getName(resources)
        textViewCardNextLevel.text = loyaltyCard.getNextCardSummary(resources)
        textViewCardNumber.text = loyaltyCard.number

        // Progress bar width is the spent share of the current level applied to the full background width
        viewCardProgressToNextBackground.doOnPreDraw {
            // doOnPreDraw runs once, just before the next draw, when the background width is
            // measured. The progress bar then gets its width once for this render.
            val matchWidth = viewCardProgressToNextBackground.width

            viewCardProgressToNext.layoutParams = (viewCardProgressToNext.layoutParams as FrameLayout.LayoutParams).apply {
                this.width = ((loyaltyCard.levelInfo.currentSpentValue / loyaltyCard.levelInfo.currentLevelMax) * matchWidth).toInt()
            }
        }

        textViewBalance.setPrice(loyaltyCard.levelInfo.currentSpentValue)
    }
}
