/*
 * Makes Dagger generate a subcomponent so that MessagingService can get member injection through
 * the application's Android injector.
 */
package ru.cynetro.ekonika.injection.modules

import dagger.Module
import dagger.android.ContributesAndroidInjector
import ru.cynetro.ekonika.fcm.MessagingService

@Module
abstract class ServiceModule {
    @ContributesAndroidInjector
    abstract fun messagingService(): MessagingService
}
