/*
 * Declares one generated Dagger-Android subcomponent for each of three activities. An activity
 * without an entry here cannot be injected through AndroidInjection.
 */
package ru.cynetro.ekonika.injection.modules

import dagger.Module
import dagger.android.ContributesAndroidInjector

import ru.cynetro.ekonika.presentation.home.HomeActivity
import ru.cynetro.ekonika.presentation.payment.PaymentActivity
import ru.cynetro.ekonika.presentation.splash.SplashActivity

@Module
abstract class ActivityModule {

    @ContributesAndroidInjector
    abstract fun splashActivity(): SplashActivity

    @ContributesAndroidInjector
    abstract fun homeActivity(): HomeActivity

    @ContributesAndroidInjector
    abstract fun paymentActivity(): PaymentActivity

}
