/*
 * Shows the profile screen, switching between a signed-in layout filled from the user's
 * credentials and a signed-out layout, depending on what ProfileViewModel emits. onCreate sets the
 * router parent and then starts the first load, and onStart refreshes and reloads the profile on
 * every start. onSetupLayout wires static rows to view-model navigation calls. onObserveLiveData
 * then renders each credentials result, runs the logout confirmation, progress and result flow,
 * and forwards profile changes from the activity-scoped shared view model into vm. Screen colours
 * come from the loyalty level theme when one exists, or from a fixed palette once signed out.
 */
package ru.cynetro.ekonika.presentation.profile

import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.bundleOf
import androidx.core.view.doOnPreDraw
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.google.android.material.appbar.AppBarLayout
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import javax.inject.Inject
import kotlin.math.abs
import kotlin.math.min
import kotlin.math.roundToInt
import kotlinx.android.synthetic.main.dialog_logout.view.*
import kotlinx.android.synthetic.main.fragment_profile.*
import ru.cynetro.ekonika.R
import ru.cynetro.ekonika.data.local.Cache
import ru.cynetro.ekonika.domain.entity.LevelInfo
import ru.cynetro.ekonika.domain.entity.LevelInfoThemeWrapper
import ru.cynetro.ekonika.domain.entity.theme
import ru.cynetro.ekonika.extensions.createDialog
import ru.cynetro.ekonika.extensions.createTryAwareProgressDialog
import ru.cynetro.ekonika.extensions.getName
import ru.cynetro.ekonika.extensions.getNextCardSummary
import ru.cynetro.ekonika.extensions.replayAnimation
import ru.cynetro.ekonika.extensions.showErrorSnackbar
import ru.cynetro.ekonika.injection.GenericSavedStateViewModelFactory
import ru.cynetro.ekonika.presentation.base.BaseFragment
import ru.cynetro.ekonika.presentation.base.ContainerHead
import ru.cynetro.ekonika.presentation.webview.STATIC_URL_DELIVERY
import ru.cynetro.ekonika.presentation.webview.STATIC_URL_FAQ
import ru.cynetro.ekonika.presentation.webview.STATIC_URL_LOYALTY
import ru.cynetro.ekonika.presentation.webview.STATIC_URL_PRIVACY
import ru.cynetro.ekonika.presentation.webview.STATIC_URL_RETURN_POLICY
import ru.cynetro.ekonika.utils.AppsFlyerInstance
import ru.cynetro.ekonika.utils.ProgressableTry
import ru.cynetro.ekonika.utils.Try
import ru.tinkoff.decoro.MaskImpl
import ru.tinkoff.decoro.parser.UnderscoreDigitSlotsParser
import ru.tinkoff.decoro.slots.PredefinedSlots
import ru.tinkoff.decoro.watchers.FormatWatcher
import ru.tinkoff.decoro.watchers.MaskFormatWatcher

class ProfileFragment : BaseFragment() {

    override val layout: Int = R.layout.fragment_profile

    @Inject
    lateinit var cache: Cache

    @Inject
    lateinit var profileViewModelFactory: ProfileViewModel.Factory

    @Inject
    lateinit var appsFlyerInstance: AppsFlyerInstance

    /**
     * The view model is scoped to this fragment and built through the saved-state factory with no
     * default arguments, so its saved state survives process recreation.
     */
    val vm: ProfileViewModel by viewModels {
        GenericSavedStateViewModelFactory(profileViewModelFactory, this, null)
    }

    /**
     * This model is shared at activity scope, so profile edits made on other screens reach this
     * one through its profile LiveData, which is observed at the end of onObserveLiveData.
     */
    private val profileSharedViewModel: SharedProfileViewModel by activityViewModels()
    private val firebaseAnalytics = Firebase.analytics

    /**
     * The dialog is built on first use and then reused. Its show listener replays the animation on
     * every show, and the confirm button dismisses the dialog before asking vm to log out with
     * false; the logout row itself passes true.
     */
    private val logoutConfirmationDialog by lazy {
        createDialog(R.layout.dialog_logout) { dialog, view ->
            dialog.setOnShowListener {
                view.animationView.replayAnimation()
            }
            view.buttonCancel.setOnClickListener {
                dialog.dismiss()
            }
            view.buttonLogout.setOnClickListener {
                dialog.dismiss()
                vm.logout(false)
            }
        }
    }
    /**
     * The progress dialog is created lazily and receives every logout status through handleTry.
     */
    private val tryAwareProgressDialog by lazy { createTryAwareProgressDialog() }
    /**
     * The watcher is created on the first successful credentials result and reused for every later
     * one.
     */
    private var phoneWatcher: FormatWatcher? = null
    /**
     * The listener is kept in a field so it can be removed when a name appears, or replaced before
     * a new one is added.
     */
    private var offsetChangedListener: AppBarLayout.OnOffsetChangedListener? = null
    /**
     * This falls back to the profile container when the fragment was made without the argument. It
     * is lazy because arguments are only readable after invoke has set them.
     */
    private val routParent by lazy { arguments?.getString(ARGUMENT_ROUT_PARENT) ?: ContainerHead.CONTAINER_PROFILE }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The router parent must be set before any load or navigation goes through vm.
        vm.setupRouter(routParent)
        vm.loadProfile()
    }

    override fun onStart() {
        super.onStart()
        // Shows the cached profile at once, then reloads it from the server on every start (the
        // load in onCreate runs once per fragment instance).
        vm.refreshProfile()
        vm.loadProfile()
        // The event name is built from a string resource plus a suffix, so it follows whatever
        // text that resource resolves to.
        firebaseAnalytics.logEvent("${getString(R.string.home_menu_profile)}_appear", bundleOf())
        appsFlyerInstance.trackEvent("${getString(R.string.home_menu_profile)}_appear", mapOf())
    }

    override fun onStop() {
        super.onStop()
        firebaseAnalytics.logEvent("${getString(R.string.home_menu_profile)}_dissppear", bundleOf())
        appsFlyerInstance.trackEvent("${getString(R.string.home_menu_profile)}_dissppear", mapOf())
    }

    override fun onSetupLayout() {
        // The font is read from assets on each layout setup and applied to both the expanded and
        // the collapsed title.
        val myTypeface = Typeface.createFromAsset(requireContext().assets, "fonts/Goodpro_regular.otf")
        collapsingToolbarLayoutProfileFragment.apply {
            setCollapsedTitleTypeface(myTypeface)
            setExpandedTitleTypeface(myTypeface)
        }

        buttonAddCard.setOnClickListener {
            firebaseAnalytics.logEvent("card_add", bundleOf())
            appsFlyerInstance.trackEvent("card_add", mapOf())
            vm.navigateToLoyaltyCardBinding()
        }

        // This is placeholder text from the cache until credentials arrive; a Success result
        // overwrites it with its own priority order.
        textViewCity.text = if (cache.city?.name != null) {
            getString(R.string.profile_city, cache.city?.name)
        } else {
            getString(R.string.profile_city_empty)
        }
        layoutCity.setOnClickListener {
            vm.navigateToChangeCity()
        }

        layoutSignIn.setOnClickListener {
            vm.navigateToSignIn()
        }

        layoutLoyaltyProgram.setOnClickListener {
            vm.navigateToWebView(R.string.profile_loyalty_program, STATIC_URL_LOYALTY)
        }

        buttonHowToGetProfileFragment.setOnClickListener {
            vm.navigateToWebView(R.string.profile_loyalty_program, STATIC_URL_LOYALTY)
        }

        layoutFeedback.setOnClickListener {
            vm.navigateToFeedback()
        }

        layoutDeliveryAndPayment.setOnClickListener {
            vm.navigateToWebView(R.string.profile_delivery_and_payment, STATIC_URL_DELIVERY)
        }

        layoutReturnPolicy.setOnClickListener {
            vm.navigateToWebView(R.string.profile_return_policy, STATIC_URL_RETURN_POLICY)
        }

        layoutFaq.setOnClickListener {
            vm.navigateToWebView(R.string.profile_faq, STATIC_URL_FAQ)
        }

        layoutPrivacyPolicy.setOnClickListener {
            vm.navigateToWebView(R.string.profile_privacy_policy, STATIC_URL_PRIVACY)
        }

        layoutTermsOfUse.setOnClickListener {
            // do nothing
        }
        layoutTermsOfUse.isVisible = false

        layoutAbout.setOnClickListener {
            // do nothing
        }
        layoutAbout.isVisible = false

        layoutOrders?.setOnClickListener {
            vm.navigateToOrders()
        }

        // The pattern has 13 digit slots grouped 1-3-3-3-3, so a number such as 1234567890123
        // shows as "1 234 567 890 123". A terminated mask accepts no input past the last slot.
        val underscores = UnderscoreDigitSlotsParser().parseSlots("_ ___ ___ ___ ___")
        val formatWatcher = MaskFormatWatcher(MaskImpl.createTerminated(underscores))
        formatWatcher.installOn(textViewCardNumber)
    }

    override fun onObserveLiveData() {
        // Success renders the signed-in layout and Failure falls back to the signed-out one; any
        // other state leaves the screen as it is.
        observe(vm.profileCredentialsLiveData) { state ->
            if (state is Try.Success) {
                // Putting back the scrolling behavior undoes onLogout, which cleared it, so the
                // content again scrolls under the collapsing app bar.
                appBarLayout.isVisible = true
                (scrollViewContent.layoutParams as CoordinatorLayout.LayoutParams).behavior = AppBarLayout.ScrollingViewBehavior()
                layoutSignIn.isVisible = false
                layoutAddCard.isVisible = true
                layoutOrders.isVisible = true
                layoutLogout.isVisible = true
                // The listener is set again on every Success; the row itself asks for logout with
                // true.
                layoutLogout.setOnClickListener {
                    vm.logout(true)
                }

                val credentials = state.value

                // The credentials city wins when it is non-blank, then the cached city name, then
                // the empty-city text.
                textViewCity.text = when {
                    credentials.city.isNullOrBlank().not() -> getString(R.string.profile_city, credentials.city)
                    cache.city?.name != null -> getString(R.string.profile_city, cache.city?.name)
                    else -> getString(R.string.profile_city_empty)
                }

                // With a blank name, the email becomes the title in the smaller H4 appearance, and
                // the offset listener shifts it while collapsing. With a name, that listener is
                // removed and the name is the title.
                if (credentials.name.isBlank()) {
                    collapsingToolbarLayoutProfileFragment.setExpandedTitleTextAppearance(R.style.TextAppearance_H4)
                    toolbarProfileFragment.title = credentials.email
                    initOffsetChangeListener()
                } else {
                    offsetChangedListener?.let { appBarLayout.removeOnOffsetChangedListener(it) }
                    offsetChangedListener = null
                    toolbarProfileFragment.title = credentials.name
                }
                // Clearing first stops menu items from piling up, since this branch runs on every
                // Success.
                toolbarProfileFragment.menu.clear()
                toolbarProfileFragment.inflateMenu(R.menu.menu_profile)
                toolbarProfileFragment.setOnMenuItemClickListener {
                    when (it.itemId) {
                        R.id.actionEdit -> {
                            vm.navigateToEditProfile()
                            true
                        }
                        else -> {
                            false
                        }

                    }
                }

                // The watcher is created only once; later emissions just install it again and
                // refill the current text.
                val phoneWatcher = this.phoneWatcher
                    ?: createPhoneWatcherFor(textViewPhone).also { this.phoneWatcher = it }
                phoneWatcher.installOnAndFill(textViewPhone)

                val isPhone = credentials.phone.isNotBlank()
                textViewPhone.visibility = if (isPhone) View.VISIBLE else View.GONE
                textViewPhone.text = credentials.phone
                // The email line is only shown when a name exists, because otherwise the email is
                // already the toolbar title.
                textViewEmail.visibility = if (credentials.name.isNotBlank()) View.VISIBLE else View.GONE
                textViewEmail.text = credentials.email

                // A blank card number shows the add-card row and hides the card block; any number
                // does the opposite.
                val hasNotCardNumber = credentials.loyaltyCard.number.isBlank()
                layoutAddCard.visibility = if (hasNotCardNumber) View.VISIBLE else View.GONE
                layoutCard.visibility = if (hasNotCardNumber) View.GONE else View.VISIBLE
                val loyaltyCard = credentials.loyaltyCard
                textViewCardName.text = loyaltyCard.getName(resources)
                textViewCardNextLevel.text = loyaltyCard.getNextCardSummary(resources)
                colorizeScreen(credentials.loyaltyCard.levelInfo)
                textViewCardNumber.text = credentials.loyaltyCard.number

                // The background's width is read only once it has been measured before drawing.
                // The fill width is the spent value divided by the level maximum, times that
                // width, truncated by toInt.
                viewCardProgressToNextBackground.doOnPreDraw {
                    val progressBarWidth = viewCardProgressToNextBackground.width
                    val lp = viewCardProgressToNext.layoutParams as RelativeLayout.LayoutParams
                    lp.width = (
                        credentials.loyaltyCard.levelInfo.currentSpentValue
                            / credentials.loyaltyCard.levelInfo.currentLevelMax * progressBarWidth
                        ).toInt()
                    viewCardProgressToNext.layoutParams = lp
                }

                // Both click listeners capture the loyalty card from this emission and are
                // replaced by the next Success.
                layoutCardBarcodePreview.setOnClickListener {
                    vm.navigateToDiscountCardBarcode(credentials.loyaltyCard)
                }
                layoutCard.setOnClickListener {
                    vm.navigateToDiscountCard(credentials.loyaltyCard)
                }
            } else if (state is Try.Failure) {
                // A failed profile load is treated as signed out.
                onLogout()
            }
        }

        // Every status goes to the progress dialog, but only a Completed status is acted on:
        // success goes to the auth screen and failure shows an error snackbar.
        observe(vm.statusLogoutLiveData) { tryState ->
            tryAwareProgressDialog.handleTry(tryState)
            if (tryState is ProgressableTry.Completed) {
                when (val result = tryState.result) {
                    is Try.Success -> vm.navigateToAuth()
                    is Try.Failure -> showErrorSnackbar(convertToMessage(result))
                }
            }
        }

        // Each emission shows the same lazily built confirmation dialog.
        observe(vm.statusLogoutDialogLiveData) {
            logoutConfirmationDialog?.show()
        }

        observe(profileSharedViewModel.profile) { vm.updateProfile(it) }
    }

    /**
     * Hides every signed-in view, applies the fixed signed-out palette and detaches the content
     * from app bar scrolling.
     */
    private fun onLogout() {
        appBarLayout.isVisible = false
        layoutSignIn.isVisible = true
        layoutAddCard.isVisible = false
        layoutCard.isVisible = false
        textViewPhone.isVisible = false
        textViewEmail.isVisible = false
        layoutOrders.isVisible = false
        layoutLogout.isVisible = false
        colorizeScreen(R.color.aqua_haze, R.color.pampas, R.color.white, R.color.nile_blue)
        val layoutParams = scrollViewContent.layoutParams as CoordinatorLayout.LayoutParams
        // A null behavior stops the content from tracking the hidden app bar. Assigning the params
        // back and requesting layout make the change take effect, and the scroll then returns to
        // the top.
        layoutParams.behavior = null
        scrollViewContent.layoutParams = layoutParams
        scrollViewContent.requestLayout()
        scrollViewContent.smoothScrollTo(0, 0)
    }

    /**
     * Uses decoro's predefined Russian phone number slots in a terminated mask. The watcher is
     * installed on the view right away and returned so the caller can keep it.
     */
    private fun createPhoneWatcherFor(editText: TextView): FormatWatcher {
        val phoneSlots = PredefinedSlots.RUS_PHONE_NUMBER
        val phoneMask = MaskImpl.createTerminated(phoneSlots)
        val formatWatcher = MaskFormatWatcher(
            phoneMask
        )
        formatWatcher.installOn(editText)
        return formatWatcher
    }

    /**
     * When the level info or its theme is null, this returns without changing any colours, so the
     * previous palette stays.
     */
    private fun colorizeScreen(
        levelInfo: LevelInfo? = null
    ) {
        val theme: LevelInfoThemeWrapper = levelInfo?.theme ?: return
        colorizeScreen(
            theme.cardBackgroundColor,
            theme.headerColor,
            theme.footerColor,
            theme.textColor
        )
    }

    /**
     * Each colour resource is resolved once. The text colour also tints icons, the edit menu item
     * and the progress fill, so one value themes every foreground element.
     */
    private fun colorizeScreen(
        @ColorRes cardBackground: Int,
        @ColorRes appBar: Int,
        @ColorRes layout: Int,
        @ColorRes textColor: Int
    ) {
        // Resolving the colour without a theme uses the resource value as it is.
        fun color(@ColorRes id: Int): Int = ResourcesCompat.getColor(resources, id, null)

        layoutCard.setBackgroundColor(color(cardBackground))

        appBarLayout.setBackgroundColor(color(appBar))
        viewHeader.setBackgroundColor(color(appBar))

        layoutRoot.setBackgroundColor(color(layout))

        val titleColor = color(textColor)

        // The edit item only exists after the menu has been inflated on a Success. Before that,
        // for example when onLogout runs first, the safe calls skip the tint.
        toolbarProfileFragment.menu.findItem(R.id.actionEdit)?.icon?.setTint(titleColor)
        toolbarProfileFragment.setTitleTextColor(titleColor)
        collapsingToolbarLayoutProfileFragment.setExpandedTitleColor(titleColor)
        collapsingToolbarLayoutProfileFragment.setCollapsedTitleTextColor(titleColor)
        textViewPhone.setTextColor(titleColor)
        textViewEmail.setTextColor(titleColor)

        textViewCardName.setTextColor(titleColor)
        textViewCardNumber.setTextColor(titleColor)
        imageViewCardChevron.setColorFilter(titleColor)
        viewCardProgressToNext.setBackgroundColor(titleColor)
        textViewCardNextLevel.setTextColor(titleColor)
        textViewBarcodeDescription.setTextColor(titleColor)

        textViewOrders.setTextColor(titleColor)

        textViewLoyaltyProgram.setTextColor(titleColor)
        textViewFeedback.setTextColor(titleColor)
        textViewDeliveryAndPayment.setTextColor(titleColor)
        textViewReturnPolicy.setTextColor(titleColor)
        textViewFaq.setTextColor(titleColor)
        textViewPrivacyPolicy.setTextColor(titleColor)
        textViewLogout.setTextColor(titleColor)

        textViewCity.setTextColor(titleColor)
        imageViewArrowCity.setColorFilter(titleColor)
    }

    private fun manipulateColor(colorToDarken: Int, factor: Float): Int {
        val alpha = Color.alpha(colorToDarken)
        val red: Int = (Color.red(colorToDarken) * factor).roundToInt()
        val green: Int = (Color.green(colorToDarken) * factor).roundToInt()
        val blue: Int = (Color.blue(colorToDarken) * factor).roundToInt()

        return Color.argb(
            alpha,
            min(red, 255),
            min(green, 255),
            min(blue, 255)
        )
    }

    // Shifts the toolbar title in proportion to how far the app bar has collapsed
    private fun initOffsetChangeListener() {
        val startPadding = resources.getDimension(R.dimen.toolbar_title_padding_start)
        // Any earlier listener is replaced each time this runs. It is only called when the name
        // is blank and the email is the title.
        offsetChangedListener?.let { appBarLayout.removeOnOffsetChangedListener(it) }
        val listener = AppBarLayout.OnOffsetChangedListener { appBar, verticalOffset ->
            val totalScrollRange: Float = appBar?.totalScrollRange?.toFloat() ?: 0F
            // The padding grows with the collapse fraction. With a start padding of 48, a scroll
            // range of 200 and an offset of -100, the padding is 24; fully expanded (offset 0) it
            // is 0, and fully collapsed it is the full start padding.
            val padding = abs((startPadding * verticalOffset) / totalScrollRange)
            toolbarProfileFragment.setPadding(padding.toInt(), 0, 0, 0)
        }
        offsetChangedListener = listener
        appBarLayout.addOnOffsetChangedListener(listener)
    }

    /**
     * The companion's invoke lets callers write ProfileFragment(routParent). The value is stored
     * in the arguments bundle, so it is still there when the system recreates the fragment.
     */
    companion object {

        private const val ARGUMENT_ROUT_PARENT = "PROFILE_FRAGMENT_ARGUMENT_ROUT_PARENT"

        operator fun invoke(routParent: String): Fragment = ProfileFragment().apply {
            arguments = bundleOf(
                ARGUMENT_ROUT_PARENT to routParent
            )
        }
    }
}
