/*
 * Splash screen that takes an optional redirect from the launching intent and hands it to
 * SplashViewModel. The redirect comes from a parcelable extra, or else is parsed from the intent's
 * data URI. The logo animation reports its end to the view model, which waits for that signal
 * before navigating. Router commands are carried out through a Cicerone navigator that is attached
 * only while the activity is resumed. Errors from the view model appear as snackbars.
 */
package ru.cynetro.ekonika.presentation.splash

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView

import androidx.activity.viewModels

import javax.inject.Inject

import ru.cynetro.ekonika.R
import ru.cynetro.ekonika.domain.entity.Redirect
import ru.cynetro.ekonika.extensions.listener
import ru.cynetro.ekonika.extensions.parseRedirect
import ru.cynetro.ekonika.extensions.showErrorSnackbar
import ru.cynetro.ekonika.injection.GenericSavedStateViewModelFactory
import ru.cynetro.ekonika.presentation.base.BaseActivity
import ru.terrakok.cicerone.NavigatorHolder
import ru.terrakok.cicerone.android.support.SupportAppNavigator

class SplashActivity : BaseActivity() {

    override val layout: Int = R.layout.activity_splash

    private var deepLinkRedirect: Redirect? = null

    @Inject
    lateinit var navigatorHolder: NavigatorHolder

    @Inject
    lateinit var splashViewModelFactory: SplashViewModel.Factory

    private val vm: SplashViewModel by viewModels { GenericSavedStateViewModelFactory(splashViewModelFactory, this, null) }

    private val navigator = SupportAppNavigator(this, supportFragmentManager, R.id.containerSplash)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The explicit extra wins, and the data URI is parsed only when the extra is absent or
        // null.
        intent?.let {
            deepLinkRedirect = it.getParcelableExtra(EXTRA_REDIRECT)
            if (deepLinkRedirect == null) {
                intent.data?.let { data ->
                    deepLinkRedirect = data.parseRedirect()
                }
            }
        }
        // Navigation waits in the view model until the logo animation has also finished.
        vm.navigateToNextScreen(deepLinkRedirect)
    }

    override fun onResume() {
        super.onResume()
        // The navigator is attached here and removed in onPause, so the router drives this
        // activity's container only while it is in the foreground.
        navigatorHolder.setNavigator(navigator)
    }

    override fun onPause() {
        navigatorHolder.removeNavigator()
        super.onPause()
    }

    /**
     * The logo slides by the dimension resource over 2000 ms after a 500 ms delay, and its end
     * callback releases the view model's waiting navigation coroutine.
     */
    override fun onSetupLayout() {
        findViewById<ImageView>(R.id.imageViewLogo)
            .animate()
            .setDuration(2000L)
            .translationY(resources.getDimension(R.dimen.splash_logo_animation_translation_y))
            .listener(onEnd = { vm.notifyLogoAnimationCompleted() })
            .setStartDelay(500L)
            .start()
    }

    override fun onObserveLiveData() {
        observe(vm.errorLiveData) { error ->
            showErrorSnackbar(error.message)
        }
    }

    companion object {
        /**
         * The extra is written even when redirect is null, and onCreate then falls back to the
         * intent data.
         */
        fun intent(context: Context, redirect: Redirect? = null) = Intent(context, SplashActivity::class.java).apply {
            putExtra(EXTRA_REDIRECT, redirect)
        }

        const val EXTRA_REDIRECT = "ru.cynetro.ekonika.extras.EXTRA_REDIRECT"
    }
}
