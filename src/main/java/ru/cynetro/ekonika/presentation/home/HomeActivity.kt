/*
 * Hosts the home screen. It pushes HomeFragment through the full-screen router, and it attaches a
 * SupportAppNavigator to the NavigatorHolder only while resumed. On a fresh start it reads a
 * Redirect from the intent and either opens AuthorisationByLinkFragment or asks
 * HomeActivityViewModel to confirm registration. It observes the view model's LiveData to show an
 * update sheet and a shared progress sheet whose cancel button stops the matching job. It also
 * sends back presses to the current container fragment first and keeps the last nonzero window
 * insets for other code to read.
 */
package ru.cynetro.ekonika.presentation.home

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.google.android.material.bottomsheet.BottomSheetDialog
import javax.inject.Inject
import ru.cynetro.ekonika.R
import ru.cynetro.ekonika.domain.entity.Redirect
import ru.cynetro.ekonika.domain.entity.RedirectActionType
import ru.cynetro.ekonika.domain.entity.RedirectType
import ru.cynetro.ekonika.extensions.createDialog
import ru.cynetro.ekonika.extensions.openPlayMarket
import ru.cynetro.ekonika.extensions.screenFragment
import ru.cynetro.ekonika.extensions.swapContainer
import ru.cynetro.ekonika.injection.GenericSavedStateViewModelFactory
import ru.cynetro.ekonika.presentation.base.BaseActivity
import ru.cynetro.ekonika.presentation.base.OnBackPressedListener
import ru.cynetro.ekonika.presentation.linkauthorization.AuthorisationByLinkFragment
import ru.cynetro.ekonika.presentation.profile.edit.SuccessDialogListener
import ru.cynetro.ekonika.utils.ProgressableTry
import ru.terrakok.cicerone.NavigatorHolder
import ru.terrakok.cicerone.Router
import ru.terrakok.cicerone.android.support.SupportAppNavigator

/**
 * Looks up the platform dimension named status_bar_height in the android package; getIdentifier
 * returns 0 when no such resource exists, and the result then stays 0.
 */
fun Context.getStatusBarHeight(): Int {
    var result = 0
    val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
    if (resourceId > 0) {
        result = resources.getDimensionPixelSize(resourceId)
    }
    return result
}

class HomeActivity : BaseActivity(), ContainerSwapper, SuccessDialogListener {

    companion object {
        const val EXTRA_REDIRECT = "ru.cynetro.ekonika.extras.EXTRA_REDIRECT"

        fun intent(context: Context, redirect: Redirect?) = Intent(context, HomeActivity::class.java)
            .putExtra(EXTRA_REDIRECT, redirect)
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
    }

    @Inject
    lateinit var fullScreenRouter: Router

    @Inject
    lateinit var navigatorHolder: NavigatorHolder

    private var needUpdateDialog: BottomSheetDialog? = null

    override val layout: Int
        get() = R.layout.activity_home

    @Inject
    lateinit var homeActivityViewModelFactory: HomeActivityViewModel.Factory
    /**
     * Built by GenericSavedStateViewModelFactory around the injected Factory; the viewModels
     * delegate resolves it on first access, so homeActivityViewModelFactory must already be
     * injected when onCreate first reads vm.
     */
    private val vm: HomeActivityViewModel by viewModels {
        GenericSavedStateViewModelFactory(homeActivityViewModelFactory, this, null)
    }

    /**
     * Places fragments in the container view; it is attached in onResume and removed in onPause.
     */
    private val navigator = SupportAppNavigator(this, supportFragmentManager, ru.ekonika.app.R.id.container)

    var systemWindowInsetTop: Int = 0
        private set

    var systemWindowInsetBottom: Int = 0
        private set

    /**
     * Shared by the confirm-registration and silent-auth flows. Back and outside touches cannot
     * dismiss it, and its initial cancel listener only dismisses it until the in-progress handlers
     * replace that listener.
     */
    private val progressDialog: BottomSheetDialog by lazy {
        createDialog(R.layout.dialog_progress_request) { dialog, view ->
            dialog.setCancelable(false)
            dialog.setCanceledOnTouchOutside(false)
            view.findViewById<Button>(R.id.buttonCancel)?.setOnClickListener {
                dialog.dismiss()
            }
        }
    }

    private val afterOrderDialog: BottomSheetDialog by lazy {
        createDialog(R.layout.dialog_after_create_order) { dialog, view ->
            view.findViewById<Button>(R.id.buttonSubmit).setOnClickListener {
                dialog.dismiss()
            }
        }
    }
    private val successRestorePasswordDialog: BottomSheetDialog by lazy {
        createDialog(R.layout.dialog_success_restore_password) { dialog, view ->
            view.findViewById<Button>(R.id.buttonContinue).setOnClickListener {
                dialog.dismiss()
            }
        }
    }

    /**
     * Read once from the launch intent; it is null when no redirect extra was passed.
     */
    private val deepLinkRedirect: Redirect? by lazy {
        intent?.getParcelableExtra(EXTRA_REDIRECT)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        vm.loadHome()

        findViewById<FrameLayout>(R.id.container).apply {
            systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
            ViewCompat.setOnApplyWindowInsetsListener(this) { v, insets ->

                if (insets.systemWindowInsetTop > 0)
                    systemWindowInsetTop = insets.systemWindowInsetTop
                if (insets.systemWindowInsetBottom > 0)
                    systemWindowInsetBottom = insets.systemWindowInsetBottom

                // Pads the container bottom by the bottom inset; for example, a 48 px navigation
                // bar gives paddingBottom 48, so content ends above the bar.
                v.setPadding(
                    v.paddingLeft,
                    v.paddingTop,
                    v.paddingRight,
                    insets.systemWindowInsetBottom
                )

                // Returns insets with top and bottom set to 0, so children see only the left and
                // right system insets and do not pad again for the bars.
                WindowInsetsCompat.Builder().setSystemWindowInsets(
                    Insets.of(
                        insets.systemWindowInsetLeft,
                        0,
                        insets.systemWindowInsetRight,
                        0
                    )
                ).build()
            }
        }

        // Handles the deep link only on a fresh start; after recreation savedInstanceState is
        // non-null, so the redirect is not replayed.
        if (savedInstanceState == null) {
            deepLinkRedirect?.let { processRedirect(it) }
        }
    }

    /**
     * Only AUTH redirects are acted on here; every other type falls through the empty else.
     */
    private fun processRedirect(redirect: Redirect) {
        when (redirect.type) {
            RedirectType.AUTH -> {
                processAuthRedirect(redirect)
            }
            else -> {
            }
        }
    }

    /**
     * Both the silent link and the password change open AuthorisationByLinkFragment, using
     * userCheckWord as the magic link. Registration confirmation goes through the view model, and
     * the confirmRegisterLiveData observer shows its progress.
     */
    private fun processAuthRedirect(redirect: Redirect) {
        when (redirect.action) {
            RedirectActionType.SILENT_AUTH_LINK -> {
                navigateAuthorisationByLinkFragment(redirect)
            }
            RedirectActionType.CHANGE_PASSWORD -> {
                navigateAuthorisationByLinkFragment(redirect)
            }
            RedirectActionType.CONFIRM_REGISTRATION -> {
                vm.confirmRegister(redirect.confirmUserId, redirect.confirmCode)
            }
            else -> {
            }
        }

        // Runs after the loadHome call in onCreate, when isFirstLaunch is already false, so here
        // it navigates only if no city is cached.
        vm.loadHome()
    }

    private fun navigateAuthorisationByLinkFragment(redirect: Redirect) {
        fullScreenRouter.navigateTo(screenFragment(AuthorisationByLinkFragment(magicLink = redirect.userCheckWord, login = redirect.login)))
    }

    override fun onResume() {
        super.onResume()
        navigatorHolder.setNavigator(navigator)
    }

    override fun onPause() {
        // Removing the navigator before super.onPause leaves router commands sent while paused
        // with the NavigatorHolder instead of applying them to this fragment manager.
        navigatorHolder.removeNavigator()
        super.onPause()
    }

    /**
     * Dismisses each sheet so no dialog window outlives the activity; reading a lazy dialog here
     * creates it if it was never used.
     */
    override fun onDestroy() {
        needUpdateDialog?.dismiss()
        needUpdateDialog = null
        progressDialog.dismiss()
        afterOrderDialog.dismiss()
        successRestorePasswordDialog.dismiss()
        super.onDestroy()
    }

    override fun onBackPressed() {
        val fragment = supportFragmentManager.findFragmentById(ru.ekonika.app.R.id.container)

        // The press is consumed only when the container's current fragment implements
        // OnBackPressedListener and its onBackPressed returns true; otherwise the default handling
        // runs.
        if (fragment == null || fragment !is OnBackPressedListener || !fragment.onBackPressed()) {
            super.onBackPressed()
        }
    }

    override fun onSetupLayout() {
        // Passes HomeFragment the same deep-link redirect, which may be null.
        fullScreenRouter.navigateTo(screenFragment(HomeFragment(redirect = deepLinkRedirect)))
    }

    override fun onObserveLiveData() {
        observe(vm.checkUpdateLiveData) {
            // In-progress states are ignored; the sheet appears only for a successful result whose
            // hasUpdate is true.
            if (it is ProgressableTry.Completed) {
                val result = it.result
                val value = result.getOrNull()
                if (result.isSuccess && value?.hasUpdate == true) {
                    // Dismisses any earlier update sheet before building a new one, so
                    // needUpdateDialog holds at most one.
                    needUpdateDialog?.dismiss()
                    // For a required update the sheet is not draggable, and together with
                    // setCancelable below it cannot be cancelled. It also hides Later, leaving
                    // only Update, which calls openPlayMarket. Blank or null release notes hide
                    // the message view.
                    needUpdateDialog = createDialog(R.layout.dialog_need_update, isDraggable = !(value?.required ?: false)) { dialog, view ->
                        view.findViewById<AppCompatTextView>(R.id.textViewNeedUpdateMessage)?.visibility = if (value?.releaseNotes.isNullOrBlank()) {
                            View.GONE
                        } else {
                            View.VISIBLE
                        }
                        view.findViewById<AppCompatTextView>(R.id.textViewNeedUpdateMessage)?.text = value?.releaseNotes
                        view.findViewById<AppCompatButton>(R.id.buttonLater)?.visibility = if (value?.required == true) View.GONE else View.VISIBLE
                        view.findViewById<AppCompatButton>(R.id.buttonLater)?.setOnClickListener { dialog.dismiss() }
                        view.findViewById<AppCompatButton>(R.id.buttonUpdate)?.apply {
                            setOnClickListener { this@HomeActivity.openPlayMarket() }
                        }
                    }
                    needUpdateDialog?.setCancelable(!(value?.required ?: false))
                    needUpdateDialog?.show()
                }
            }
        }

        observe(vm.silentAuthLiveData) {
            when (it) {
                is ProgressableTry.InProgress -> {
                    onSilentAuthInProgress()
                }
                is ProgressableTry.Completed -> {
                    onSilentAuthCompleted()
                }
            }
        }

        observe(vm.confirmRegisterLiveData) {
            when (it) {
                is ProgressableTry.InProgress -> {
                    onConfirmRegisterInProgress()
                }
                is ProgressableTry.Completed -> {
                    onConfirmRegisterCompleted()
                }
            }
        }
    }

    private fun onConfirmRegisterCompleted() {
        progressDialog.dismiss()
    }

    private fun onConfirmRegisterInProgress() {
        // Replaces the cancel listener so that cancelling also stops the registration job; the !!
        // requires buttonCancel in the dialog layout.
        progressDialog.findViewById<Button>(R.id.buttonCancel)!!.setOnClickListener {
            progressDialog.dismiss()
            vm.cancelConfirmRegisterJob()
        }
        progressDialog.show()
    }

    private fun onSilentAuthCompleted() {
        progressDialog.dismiss()
    }

    private fun onSilentAuthInProgress() {
        progressDialog.findViewById<Button>(R.id.buttonCancel)!!.setOnClickListener {
            progressDialog.dismiss()
            vm.cancelSilentAuthJob()
        }
        progressDialog.show()
    }

    /**
     * Delegates to the FragmentManager swapContainer extension for the container view and returns
     * its result unchanged.
     */
    override fun swapContainer(tag: String): Boolean {
        return supportFragmentManager.swapContainer(ru.ekonika.app.R.id.container, tag)
    }

    override fun showSuccessCreateOrderPasswordDialog() {
        afterOrderDialog.show()
    }

    override fun showSuccessEditPasswordDialog() {
        successRestorePasswordDialog.show()
    }
}
