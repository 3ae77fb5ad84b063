/*
 * Holds back splash navigation until two things have happened: the logo animation has ended and
 * the next screen has been determined. navigateToNextScreen starts one coroutine that waits on
 * both channels in turn and a second that sends the screen. notifyLogoAnimationCompleted feeds the
 * animation channel. The next screen is the auth fragment carrying the redirect.
 */
package ru.cynetro.ekonika.presentation.splash

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import javax.inject.Inject

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch

import ru.cynetro.ekonika.domain.entity.BaseError
import ru.cynetro.ekonika.domain.entity.Redirect
import ru.cynetro.ekonika.extensions.mutableLiveData
import ru.cynetro.ekonika.extensions.screenFragment
import ru.cynetro.ekonika.injection.ViewModelFactory
import ru.cynetro.ekonika.presentation.auth.AuthFragment
import ru.terrakok.cicerone.Router
import ru.terrakok.cicerone.Screen

class SplashViewModel(private val router: Router) : ViewModel() {

    private val mutableErrorLiveData: MutableLiveData<BaseError> = mutableLiveData()
    val errorLiveData: LiveData<BaseError> get() = mutableErrorLiveData

    /**
     * This is a rendezvous channel, so offer delivers only while the waiting coroutine is already
     * suspended in receive. Otherwise offer returns false and the signal is not kept.
     */
    private val logoAnimationEndChannel = Channel<Unit>()

    private val nextScreenChannel = Channel<Screen>()

    fun navigateToNextScreen(redirect: Redirect? = null) {
        viewModelScope.launch {
            // The screen is received only after the animation signal, so the sender stays
            // suspended in send until then.
            logoAnimationEndChannel.receive()
            val nextScreen = nextScreenChannel.receive()
            router.newRootScreen(nextScreen)
        }
        viewModelScope.launch {
            nextScreenChannel.send(determineNextScreen(redirect))
        }
    }

    fun notifyLogoAnimationCompleted() {
        logoAnimationEndChannel.offer(Unit)
    }

    private fun determineNextScreen(redirect: Redirect? = null): Screen {
        return screenFragment(AuthFragment.create(redirect))
    }

    class Factory @Inject constructor(
        private val router: Router
    ) : ViewModelFactory<SplashViewModel> {

        /**
         * Router is the only dependency, and the saved-state handle is not passed on.
         */
        override fun create(handle: SavedStateHandle): SplashViewModel {
            return SplashViewModel(router)
        }
    }
}
