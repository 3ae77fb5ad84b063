/*
 * Registers Dagger-Android injectors for every fragment screen. Each @ContributesAndroidInjector
 * method makes Dagger generate an unscoped subcomponent keyed by the method's return type. When a
 * fragment injects itself, the dispatching injector from AndroidInjectionModule picks the
 * subcomponent matching its runtime class. The subcomponents add no modules, so fragments see only
 * the bindings of ApplicationComponent. Singleton providers give them shared objects, while
 * unscoped ones create new objects per fragment.
 */
package ru.cynetro.ekonika.injection.modules

import dagger.Module
import dagger.android.ContributesAndroidInjector

import ru.cynetro.ekonika.presentation.auth.AuthFragment
import ru.cynetro.ekonika.presentation.barcode.BarcodeFragment
import ru.cynetro.ekonika.presentation.base.ContainerFragment
import ru.cynetro.ekonika.presentation.booking.BookingFragment
import ru.cynetro.ekonika.presentation.booking.finish.BookingFinishFragment
import ru.cynetro.ekonika.presentation.cart.CartFragment
import ru.cynetro.ekonika.presentation.catalog.CatalogFragment
import ru.cynetro.ekonika.presentation.checkout.CheckoutFragment
import ru.cynetro.ekonika.presentation.checkout.finish.CheckoutFinishFragment
import ru.cynetro.ekonika.presentation.cities.CitiesFragment
import ru.cynetro.ekonika.presentation.confirmsms.SmsConfirmFragment
import ru.cynetro.ekonika.presentation.discountcard.DiscountCardFragment
import ru.cynetro.ekonika.presentation.discountcard.add.AddDiscountCardFragment
import ru.cynetro.ekonika.presentation.discountcard.barcode.DiscountCardBarcodeFragment
import ru.cynetro.ekonika.presentation.favorites.FavoritesFragment
import ru.cynetro.ekonika.presentation.feedback.FeedbackFragment
import ru.cynetro.ekonika.presentation.forgotpassword.ForgotPasswordFragment
import ru.cynetro.ekonika.presentation.fullimage.FullImageFragment
import ru.cynetro.ekonika.presentation.home.HomeFragment
import ru.cynetro.ekonika.presentation.linkauthorization.AuthorisationByLinkFragment
import ru.cynetro.ekonika.presentation.loyaltycardbinding.LoyaltyCardBindingFragment
import ru.cynetro.ekonika.presentation.main.MainFragment
import ru.cynetro.ekonika.presentation.offices.OfficesFragment
import ru.cynetro.ekonika.presentation.order.OrderFragment
import ru.cynetro.ekonika.presentation.orders.OrdersFragment
import ru.cynetro.ekonika.presentation.pickup.PickupFragment
import ru.cynetro.ekonika.presentation.points.PointsFragment
import ru.cynetro.ekonika.presentation.product.ProductFragment
import ru.cynetro.ekonika.presentation.profile.ProfileFragment
import ru.cynetro.ekonika.presentation.profile.edit.EditPasswordFragment
import ru.cynetro.ekonika.presentation.profile.edit.EditProfileFragment
import ru.cynetro.ekonika.presentation.search.SearchFragment
import ru.cynetro.ekonika.presentation.section.SectionFragment
import ru.cynetro.ekonika.presentation.section.SubsectionFragment
import ru.cynetro.ekonika.presentation.section.filters.FilterValuesFragment
import ru.cynetro.ekonika.presentation.section.filters.FiltersFragment
import ru.cynetro.ekonika.presentation.signin.SignInFragment
import ru.cynetro.ekonika.presentation.signup.SignUpFragment
import ru.cynetro.ekonika.presentation.stock.StockFragment
import ru.cynetro.ekonika.presentation.webview.WebViewFragment

@Module
abstract class FragmentModule {

    /**
     * ContainerFragment gets its own entry like the screens below. Injecting it does not inject
     * any other fragment, because each class is resolved separately.
     */
    @ContributesAndroidInjector
    abstract fun containerFragment(): ContainerFragment

    @ContributesAndroidInjector
    abstract fun mainFragment(): MainFragment

    @ContributesAndroidInjector
    abstract fun homeFragment(): HomeFragment

    @ContributesAndroidInjector
    abstract fun authFragment(): AuthFragment

    @ContributesAndroidInjector
    abstract fun signInFragment(): SignInFragment

    @ContributesAndroidInjector
    abstract fun signUpFragment(): SignUpFragment

    @ContributesAndroidInjector
    abstract fun smsConfirmFragment(): SmsConfirmFragment

    @ContributesAndroidInjector
    abstract fun forgotPasswordFragment(): ForgotPasswordFragment

    @ContributesAndroidInjector
    abstract fun searchFragment(): SearchFragment

    /**
     * Lookup uses the exact runtime class, so a fragment that extends another listed fragment
     * still needs its own entry. SubsectionFragment and SectionFragment are registered separately
     * for this reason.
     */
    @ContributesAndroidInjector
    abstract fun subsectionFragment(): SubsectionFragment

    @ContributesAndroidInjector
    abstract fun productFragment(): ProductFragment

    @ContributesAndroidInjector
    abstract fun profileFragment(): ProfileFragment

    @ContributesAndroidInjector
    abstract fun editProfileFragment(): EditProfileFragment

    @ContributesAndroidInjector
    abstract fun editPasswordFragment(): EditPasswordFragment

    @ContributesAndroidInjector
    abstract fun discountCardFragment(): DiscountCardFragment

    @ContributesAndroidInjector
    abstract fun orderFragment(): OrderFragment

    /**
     * Only the return type matters to Dagger, so the method name differing from FiltersFragment
     * has no effect. Renaming any of these methods changes nothing at runtime.
     */
    @ContributesAndroidInjector
    abstract fun filterFragment(): FiltersFragment

    @ContributesAndroidInjector
    abstract fun filterValuesFragment(): FilterValuesFragment

    @ContributesAndroidInjector
    abstract fun webViewFragment(): WebViewFragment

    @ContributesAndroidInjector
    abstract fun catalogFragment(): CatalogFragment

    @ContributesAndroidInjector
    abstract fun favoritesFragment(): FavoritesFragment

    @ContributesAndroidInjector
    abstract fun barcodeFragment(): BarcodeFragment

    @ContributesAndroidInjector
    abstract fun sectionFragment(): SectionFragment

    @ContributesAndroidInjector
    abstract fun ordersFragment(): OrdersFragment

    @ContributesAndroidInjector
    abstract fun discountCardBarcodeFragment(): DiscountCardBarcodeFragment

    @ContributesAndroidInjector
    abstract fun feedbackFragment(): FeedbackFragment

    @ContributesAndroidInjector
    abstract fun citiesFragment(): CitiesFragment

    @ContributesAndroidInjector
    abstract fun bookingFragment(): BookingFragment

    @ContributesAndroidInjector
    abstract fun cartFragment(): CartFragment

    @ContributesAndroidInjector
    abstract fun stockFragment(): StockFragment

    @ContributesAndroidInjector
    abstract fun checkoutFragment(): CheckoutFragment

    @ContributesAndroidInjector
    abstract fun bookingFinishFragment(): BookingFinishFragment

    @ContributesAndroidInjector
    abstract fun checkoutFinishFragment(): CheckoutFinishFragment

    @ContributesAndroidInjector
    abstract fun loyaltyCardBindingFragment(): LoyaltyCardBindingFragment

    @ContributesAndroidInjector
    abstract fun authorisationByLinkFragment(): AuthorisationByLinkFragment

    @ContributesAndroidInjector
    abstract fun fullImageFragment(): FullImageFragment

    @ContributesAndroidInjector
    abstract fun officesFragment(): OfficesFragment

    @ContributesAndroidInjector
    abstract fun pickupFragment(): PickupFragment

    @ContributesAndroidInjector
    abstract fun pointsFragment(): PointsFragment

    /**
     * Order of these methods is irrelevant. A new fragment becomes injectable only once a method
     * returning its class is added here.
     */
    @ContributesAndroidInjector
    abstract fun addDiscountCardFragment(): AddDiscountCardFragment

}
