package ru.cynetro.ekonika.injection;

import android.content.Context;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;

import java.util.Collections;
import java.util.Map;

import javax.inject.Provider;

import ru.cynetro.ekonika.data.local.Cache;
import ru.cynetro.ekonika.data.local.Preferences;
import ru.cynetro.ekonika.data.providers.AuthStorage;
import ru.cynetro.ekonika.data.providers.CartStorage;
import ru.cynetro.ekonika.data.remote.api.EkonikaApiService;
import ru.cynetro.ekonika.data.repository.CartRepositoryImpl;
import ru.cynetro.ekonika.data.repository.CitiesRepositoryImpl;
import ru.cynetro.ekonika.data.repository.DashboardRepositoryImpl;
import ru.cynetro.ekonika.data.repository.InfoRepositoryImpl;
import ru.cynetro.ekonika.data.repository.ProductsRepositoryImpl;
import ru.cynetro.ekonika.data.repository.SectionsRepositoryImpl;
import ru.cynetro.ekonika.data.repository.UserRepositoryImpl;
import ru.cynetro.ekonika.fcm.MessagingService;
import ru.cynetro.ekonika.injection.modules.ActivityModule_HomeActivity;
import ru.cynetro.ekonika.injection.modules.ActivityModule_PaymentActivity;
import ru.cynetro.ekonika.injection.modules.ActivityModule_SplashActivity;
import ru.cynetro.ekonika.injection.modules.ApplicationModule;
import ru.cynetro.ekonika.injection.modules.ApplicationModule_ProvideContextFactory;
import ru.cynetro.ekonika.injection.modules.ApplicationModule_ProvidePreferencesFactory;
import ru.cynetro.ekonika.injection.modules.FragmentModule_AddDiscountCardFragment;
import ru.cynetro.ekonika.injection.modules.FragmentModule_AuthFragment;
import ru.cynetro.ekonika.injection.modules.FragmentModule_AuthorisationByLinkFragment;
import ru.cynetro.ekonika.injection.modules.FragmentModule_BarcodeFragment;
import ru.cynetro.ekonika.injection.modules.FragmentModule_BookingFinishFragment;
import ru.cynetro.ekonika.injection.modules.FragmentModule_BookingFragment;
import ru.cynetro.ekonika.injection.modules.FragmentModule_CartFragment;
import ru.cynetro.ekonika.injection.modules.FragmentModule_CatalogFragment;
import ru.cynetro.ekonika.injection.modules.FragmentModule_CheckoutFinishFragment;
import ru.cynetro.ekonika.injection.modules.FragmentModule_CheckoutFragment;
import ru.cynetro.ekonika.injection.modules.FragmentModule_CitiesFragment;
import ru.cynetro.ekonika.injection.modules.FragmentModule_ContainerFragment;
import ru.cynetro.ekonika.injection.modules.FragmentModule_DiscountCardBarcodeFragment;
import ru.cynetro.ekonika.injection.modules.FragmentModule_DiscountCardFragment;
import ru.cynetro.ekonika.injection.modules.FragmentModule_EditPasswordFragment;
import ru.cynetro.ekonika.injection.modules.FragmentModule_EditProfileFragment;
import ru.cynetro.ekonika.injection.modules.FragmentModule_FavoritesFragment;
import ru.cynetro.ekonika.injection.modules.FragmentModule_FeedbackFragment;
import ru.cynetro.ekonika.injection.modules.FragmentModule_FilterFragment;
import ru.cynetro.ekonika.injection.modules.FragmentModule_FilterValuesFragment;
import ru.cynetro.ekonika.injection.modules.FragmentModule_ForgotPasswordFragment;
import ru.cynetro.ekonika.injection.modules.FragmentModule_FullImageFragment;
import ru.cynetro.ekonika.injection.modules.FragmentModule_HomeFragment;
import ru.cynetro.ekonika.injection.modules.FragmentModule_LoyaltyCardBindingFragment;
import ru.cynetro.ekonika.injection.modules.FragmentModule_MainFragment;
import ru.cynetro.ekonika.injection.modules.FragmentModule_OfficesFragment;
import ru.cynetro.ekonika.injection.modules.FragmentModule_OrderFragment;
import ru.cynetro.ekonika.injection.modules.FragmentModule_OrdersFragment;
import ru.cynetro.ekonika.injection.modules.FragmentModule_PickupFragment;
import ru.cynetro.ekonika.injection.modules.FragmentModule_PointsFragment;
import ru.cynetro.ekonika.injection.modules.FragmentModule_ProductFragment;
import ru.cynetro.ekonika.injection.modules.FragmentModule_ProfileFragment;
import ru.cynetro.ekonika.injection.modules.FragmentModule_SearchFragment;
import ru.cynetro.ekonika.injection.modules.FragmentModule_SectionFragment;
import ru.cynetro.ekonika.injection.modules.FragmentModule_SignInFragment;
import ru.cynetro.ekonika.injection.modules.FragmentModule_SignUpFragment;
import ru.cynetro.ekonika.injection.modules.FragmentModule_SmsConfirmFragment;
import ru.cynetro.ekonika.injection.modules.FragmentModule_StockFragment;
import ru.cynetro.ekonika.injection.modules.FragmentModule_SubsectionFragment;
import ru.cynetro.ekonika.injection.modules.FragmentModule_WebViewFragment;
import ru.cynetro.ekonika.injection.modules.ServiceModule_MessagingService;
import ru.cynetro.ekonika.presentation.App;
import ru.cynetro.ekonika.presentation.auth.AuthFragment;
import ru.cynetro.ekonika.presentation.barcode.BarcodeFragment;
import ru.cynetro.ekonika.presentation.base.ContainerFragment;
import ru.cynetro.ekonika.presentation.booking.BookingFragment;
import ru.cynetro.ekonika.presentation.booking.finish.BookingFinishFragment;
import ru.cynetro.ekonika.presentation.cart.CartFragment;
import ru.cynetro.ekonika.presentation.catalog.CatalogFragment;
import ru.cynetro.ekonika.presentation.checkout.CheckoutFragment;
import ru.cynetro.ekonika.presentation.checkout.finish.CheckoutFinishFragment;
import ru.cynetro.ekonika.presentation.cities.CitiesFragment;
import ru.cynetro.ekonika.presentation.confirmsms.SmsConfirmFragment;
import ru.cynetro.ekonika.presentation.discountcard.DiscountCardFragment;
import ru.cynetro.ekonika.presentation.discountcard.add.AddDiscountCardFragment;
import ru.cynetro.ekonika.presentation.discountcard.barcode.DiscountCardBarcodeFragment;
import ru.cynetro.ekonika.presentation.favorites.FavoritesFragment;
import ru.cynetro.ekonika.presentation.feedback.FeedbackFragment;
import ru.cynetro.ekonika.presentation.forgotpassword.ForgotPasswordFragment;
import ru.cynetro.ekonika.presentation.fullimage.FullImageFragment;
import ru.cynetro.ekonika.presentation.home.HomeActivity;
import ru.cynetro.ekonika.presentation.home.HomeFragment;
import ru.cynetro.ekonika.presentation.linkauthorization.AuthorisationByLinkFragment;
import ru.cynetro.ekonika.presentation.loyaltycardbinding.LoyaltyCardBindingFragment;
import ru.cynetro.ekonika.presentation.main.MainFragment;
import ru.cynetro.ekonika.presentation.offices.OfficesFragment;
import ru.cynetro.ekonika.presentation.order.OrderFragment;
import ru.cynetro.ekonika.presentation.orders.OrdersFragment;
import ru.cynetro.ekonika.presentation.payment.PaymentActivity;
import ru.cynetro.ekonika.presentation.pickup.PickupFragment;
import ru.cynetro.ekonika.presentation.points.PointsFragment;
import ru.cynetro.ekonika.presentation.product.ProductFragment;
import ru.cynetro.ekonika.presentation.profile.ProfileFragment;
import ru.cynetro.ekonika.presentation.profile.edit.EditPasswordFragment;
import ru.cynetro.ekonika.presentation.profile.edit.EditProfileFragment;
import ru.cynetro.ekonika.presentation.search.SearchFragment;
import ru.cynetro.ekonika.presentation.section.SectionFragment;
import ru.cynetro.ekonika.presentation.section.SubsectionFragment;
import ru.cynetro.ekonika.presentation.section.filters.FilterValuesFragment;
import ru.cynetro.ekonika.presentation.section.filters.FiltersFragment;
import ru.cynetro.ekonika.presentation.signin.SignInFragment;
import ru.cynetro.ekonika.presentation.signup.SignUpFragment;
import ru.cynetro.ekonika.presentation.splash.SplashActivity;
import ru.cynetro.ekonika.presentation.stock.StockFragment;
import ru.cynetro.ekonika.presentation.webview.WebViewFragment;
import ru.cynetro.ekonika.utils.AppsFlyerInstance;

/**
 * Application component implementation: the injector factory map, the
 * dispatching injector, and the helpers that build the shared repositories
 * and context objects.
 */
@SuppressWarnings("unchecked")
public final class DaggerApplicationComponent implements ApplicationComponent {

  /**
   * Builds the component from the App instance. Each create call produces an independent component
   * with its own new ApplicationModule.
   */
  private static final class Factory implements ApplicationComponent.Factory {
    @Override
    public ApplicationComponent create(App applicationContext) {
      // Rejects a null App with NullPointerException at creation time. Without this check the null
      // would only surface later, when the context or preferences are first requested.
      Preconditions.checkNotNull(applicationContext);
      return new DaggerApplicationComponent(new ApplicationModule(), applicationContext);
    }
  }

  /**
   * These providers are not final because initialize assigns them after construction. Until then
   * they are null.
   */
  private Provider<FragmentModule_AddDiscountCardFragment.AddDiscountCardFragmentSubcomponent.Factory> addDiscountCardFragmentSubcomponentFactoryProvider;
  private Provider<App> applicationContextProvider;
  private Provider<FragmentModule_AuthFragment.AuthFragmentSubcomponent.Factory> authFragmentSubcomponentFactoryProvider;
  private Provider<AuthStorage> authStorageProvider;
  private Provider<FragmentModule_AuthorisationByLinkFragment.AuthorisationByLinkFragmentSubcomponent.Factory> authorisationByLinkFragmentSubcomponentFactoryProvider;
  private Provider<FragmentModule_BarcodeFragment.BarcodeFragmentSubcomponent.Factory> barcodeFragmentSubcomponentFactoryProvider;
  private Provider<FragmentModule_BookingFinishFragment.BookingFinishFragmentSubcomponent.Factory> bookingFinishFragmentSubcomponentFactoryProvider;
  private Provider<FragmentModule_BookingFragment.BookingFragmentSubcomponent.Factory> bookingFragmentSubcomponentFactoryProvider;
  private Provider<FragmentModule_CartFragment.CartFragmentSubcomponent.Factory> cartFragmentSubcomponentFactoryProvider;
  private Provider<CartStorage> cartStorageProvider;
  private Provider<FragmentModule_CatalogFragment.CatalogFragmentSubcomponent.Factory> catalogFragmentSubcomponentFactoryProvider;
  private Provider<FragmentModule_CheckoutFinishFragment.CheckoutFinishFragmentSubcomponent.Factory> checkoutFinishFragmentSubcomponentFactoryProvider;
  private Provider<FragmentModule_CheckoutFragment.CheckoutFragmentSubcomponent.Factory> checkoutFragmentSubcomponentFactoryProvider;
  private Provider<FragmentModule_CitiesFragment.CitiesFragmentSubcomponent.Factory> citiesFragmentSubcomponentFactoryProvider;
  private Provider<FragmentModule_ContainerFragment.ContainerFragmentSubcomponent.Factory> containerFragmentSubcomponentFactoryProvider;
  private Provider<FragmentModule_DiscountCardBarcodeFragment.DiscountCardBarcodeFragmentSubcomponent.Factory> discountCardBarcodeFragmentSubcomponentFactoryProvider;
  private Provider<FragmentModule_DiscountCardFragment.DiscountCardFragmentSubcomponent.Factory> discountCardFragmentSubcomponentFactoryProvider;
  private Provider<FragmentModule_EditPasswordFragment.EditPasswordFragmentSubcomponent.Factory> editPasswordFragmentSubcomponentFactoryProvider;
  private Provider<FragmentModule_EditProfileFragment.EditProfileFragmentSubcomponent.Factory> editProfileFragmentSubcomponentFactoryProvider;
  private Provider<FragmentModule_FavoritesFragment.FavoritesFragmentSubcomponent.Factory> favoritesFragmentSubcomponentFactoryProvider;
  private Provider<FragmentModule_FeedbackFragment.FeedbackFragmentSubcomponent.Factory> feedbackFragmentSubcomponentFactoryProvider;
  private Provider<FragmentModule_FilterValuesFragment.FilterValuesFragmentSubcomponent.Factory> filterValuesFragmentSubcomponentFactoryProvider;
  private Provider<FragmentModule_FilterFragment.FiltersFragmentSubcomponent.Factory> filtersFragmentSubcomponentFactoryProvider;
  private Provider<FirebaseInstanceId> firebaseInstanceIdProvider;
  private Provider<FragmentModule_ForgotPasswordFragment.ForgotPasswordFragmentSubcomponent.Factory> forgotPasswordFragmentSubcomponentFactoryProvider;
  private Provider<FragmentModule_FullImageFragment.FullImageFragmentSubcomponent.Factory> fullImageFragmentSubcomponentFactoryProvider;
  private Provider<ActivityModule_HomeActivity.HomeActivitySubcomponent.Factory> homeActivitySubcomponentFactoryProvider;
  private Provider<FragmentModule_HomeFragment.HomeFragmentSubcomponent.Factory> homeFragmentSubcomponentFactoryProvider;
  private Provider<FragmentModule_LoyaltyCardBindingFragment.LoyaltyCardBindingFragmentSubcomponent.Factory> loyaltyCardBindingFragmentSubcomponentFactoryProvider;
  private Provider<FragmentModule_MainFragment.MainFragmentSubcomponent.Factory> mainFragmentSubcomponentFactoryProvider;
  private Provider<ServiceModule_MessagingService.MessagingServiceSubcomponent.Factory> messagingServiceSubcomponentFactoryProvider;
  private Provider<FragmentModule_OfficesFragment.OfficesFragmentSubcomponent.Factory> officesFragmentSubcomponentFactoryProvider;
  private Provider<FragmentModule_OrderFragment.OrderFragmentSubcomponent.Factory> orderFragmentSubcomponentFactoryProvider;
  private Provider<FragmentModule_OrdersFragment.OrdersFragmentSubcomponent.Factory> ordersFragmentSubcomponentFactoryProvider;
  private Provider<ActivityModule_PaymentActivity.PaymentActivitySubcomponent.Factory> paymentActivitySubcomponentFactoryProvider;
  private Provider<FragmentModule_PickupFragment.PickupFragmentSubcomponent.Factory> pickupFragmentSubcomponentFactoryProvider;
  private Provider<FragmentModule_PointsFragment.PointsFragmentSubcomponent.Factory> pointsFragmentSubcomponentFactoryProvider;
  private Provider<FragmentModule_ProductFragment.ProductFragmentSubcomponent.Factory> productFragmentSubcomponentFactoryProvider;
  private Provider<FragmentModule_ProfileFragment.ProfileFragmentSubcomponent.Factory> profileFragmentSubcomponentFactoryProvider;
  private Provider<EkonikaApiService> provideApiServiceProvider;
  private Provider<AppsFlyerInstance> provideAppsFlyerProvider;
  private Provider<Cache> provideCacheProvider;
  private Provider<Context> provideContextProvider;
  private Provider<Gson> provideGsonProvider;
  private Provider<Preferences> providePreferencesProvider;
  private Provider<FragmentModule_SearchFragment.SearchFragmentSubcomponent.Factory> searchFragmentSubcomponentFactoryProvider;
  private Provider<FragmentModule_SectionFragment.SectionFragmentSubcomponent.Factory> sectionFragmentSubcomponentFactoryProvider;
  private Provider<FragmentModule_SignInFragment.SignInFragmentSubcomponent.Factory> signInFragmentSubcomponentFactoryProvider;
  private Provider<FragmentModule_SignUpFragment.SignUpFragmentSubcomponent.Factory> signUpFragmentSubcomponentFactoryProvider;
  private Provider<FragmentModule_SmsConfirmFragment.SmsConfirmFragmentSubcomponent.Factory> smsConfirmFragmentSubcomponentFactoryProvider;
  private Provider<ActivityModule_SplashActivity.SplashActivitySubcomponent.Factory> splashActivitySubcomponentFactoryProvider;
  private Provider<FragmentModule_StockFragment.StockFragmentSubcomponent.Factory> stockFragmentSubcomponentFactoryProvider;
  private Provider<FragmentModule_SubsectionFragment.SubsectionFragmentSubcomponent.Factory> subsectionFragmentSubcomponentFactoryProvider;
  private Provider<FragmentModule_WebViewFragment.WebViewFragmentSubcomponent.Factory> webViewFragmentSubcomponentFactoryProvider;
  /**
   * Reference to this component, held as a final field so it is set before the constructor body
   * runs.
   */
  private final DaggerApplicationComponent applicationComponent = this;
  private final ApplicationModule applicationModule;
  private final App applicationContext;

  /**
   * The module and the application are stored before initialize runs, so any helper reached during
   * initialize, such as context(), already sees both final fields set. Moving the assignments
   * after the call would leave those fields null for that code.
   */
  private DaggerApplicationComponent(ApplicationModule applicationModuleParam, App applicationContextParam) {
    applicationModule = applicationModuleParam;
    applicationContext = applicationContextParam;
    initialize(applicationModuleParam, applicationContextParam);
  }

  /**
   * Public entry point for building the component. The returned Factory holds no state, so every
   * call returns an equivalent new one.
   */
  public static ApplicationComponent.Factory factory() {
    return new DaggerApplicationComponent.Factory();
  }

  /**
   * Maps each injectable Android class to the provider of its subcomponent factory. The provider
   * fields are read at call time, so call this only after initialize has assigned them. Each call
   * builds a new map. Keys are exact classes, so a subclass of a listed fragment or activity gets
   * no injector unless it has its own entry.
   */
  private Map<Class<?>, Provider<AndroidInjector.Factory<?>>>
      mapOfClassOfAndProviderOfAndroidInjectorFactoryOf() {
    // The 44 passed to newMapBuilder sizes the map for the entries that follow: 3 activities, 40
    // fragments and 1 service. Keep it equal to the number of put calls when a screen is added or
    // removed. Each provider is cast to the raw Provider type because Java generics are invariant:
    // a Provider of a subcomponent Factory is not a Provider<AndroidInjector.Factory<?>>. The
    // class-level @SuppressWarnings("unchecked") covers these casts.
    return MapBuilder
        .<Class<?>, Provider<AndroidInjector.Factory<?>>>newMapBuilder(44)
        .put(SplashActivity.class, ((Provider) splashActivitySubcomponentFactoryProvider))
        .put(HomeActivity.class, ((Provider) homeActivitySubcomponentFactoryProvider))
        .put(PaymentActivity.class, ((Provider) paymentActivitySubcomponentFactoryProvider))
        .put(ContainerFragment.class, ((Provider) containerFragmentSubcomponentFactoryProvider))
        .put(MainFragment.class, ((Provider) mainFragmentSubcomponentFactoryProvider))
        .put(CatalogFragment.class, ((Provider) catalogFragmentSubcomponentFactoryProvider))
        .put(FavoritesFragment.class, ((Provider) favoritesFragmentSubcomponentFactoryProvider))
        .put(ProfileFragment.class, ((Provider) profileFragmentSubcomponentFactoryProvider))
        .put(OfficesFragment.class, ((Provider) officesFragmentSubcomponentFactoryProvider))
        .put(CartFragment.class, ((Provider) cartFragmentSubcomponentFactoryProvider))
        .put(CheckoutFragment.class, ((Provider) checkoutFragmentSubcomponentFactoryProvider))
        .put(CheckoutFinishFragment.class, ((Provider) checkoutFinishFragmentSubcomponentFactoryProvider))
        .put(HomeFragment.class, ((Provider) homeFragmentSubcomponentFactoryProvider))
        .put(CitiesFragment.class, ((Provider) citiesFragmentSubcomponentFactoryProvider))
        .put(SignInFragment.class, ((Provider) signInFragmentSubcomponentFactoryProvider))
        .put(SignUpFragment.class, ((Provider) signUpFragmentSubcomponentFactoryProvider))
        .put(ForgotPasswordFragment.class, ((Provider) forgotPasswordFragmentSubcomponentFactoryProvider))
        .put(SearchFragment.class, ((Provider) searchFragmentSubcomponentFactoryProvider))
        .put(WebViewFragment.class, ((Provider) webViewFragmentSubcomponentFactoryProvider))
        .put(SectionFragment.class, ((Provider) sectionFragmentSubcomponentFactoryProvider))
        .put(ProductFragment.class, ((Provider) productFragmentSubcomponentFactoryProvider))
        .put(SubsectionFragment.class, ((Provider) subsectionFragmentSubcomponentFactoryProvider))
        .put(FeedbackFragment.class, ((Provider) feedbackFragmentSubcomponentFactoryProvider))
        .put(EditProfileFragment.class, ((Provider) editProfileFragmentSubcomponentFactoryProvider))
        .put(EditPasswordFragment.class, ((Provider) editPasswordFragmentSubcomponentFactoryProvider))
        .put(BarcodeFragment.class, ((Provider) barcodeFragmentSubcomponentFactoryProvider))
        .put(AuthFragment.class, ((Provider) authFragmentSubcomponentFactoryProvider))
        .put(OrdersFragment.class, ((Provider) ordersFragmentSubcomponentFactoryProvider))
        .put(OrderFragment.class, ((Provider) orderFragmentSubcomponentFactoryProvider))
        .put(BookingFragment.class, ((Provider) bookingFragmentSubcomponentFactoryProvider))
        .put(FiltersFragment.class, ((Provider) filtersFragmentSubcomponentFactoryProvider))
        .put(BookingFinishFragment.class, ((Provider) bookingFinishFragmentSubcomponentFactoryProvider))
        .put(StockFragment.class, ((Provider) stockFragmentSubcomponentFactoryProvider))
        .put(DiscountCardFragment.class, ((Provider) discountCardFragmentSubcomponentFactoryProvider))
        .put(DiscountCardBarcodeFragment.class, ((Provider) discountCardBarcodeFragmentSubcomponentFactoryProvider))
        .put(AddDiscountCardFragment.class, ((Provider) addDiscountCardFragmentSubcomponentFactoryProvider))
        .put(FilterValuesFragment.class, ((Provider) filterValuesFragmentSubcomponentFactoryProvider))
        .put(PickupFragment.class, ((Provider) pickupFragmentSubcomponentFactoryProvider))
        .put(PointsFragment.class, ((Provider) pointsFragmentSubcomponentFactoryProvider))
        .put(LoyaltyCardBindingFragment.class, ((Provider) loyaltyCardBindingFragmentSubcomponentFactoryProvider))
        .put(SmsConfirmFragment.class, ((Provider) smsConfirmFragmentSubcomponentFactoryProvider))
        .put(FullImageFragment.class, ((Provider) fullImageFragmentSubcomponentFactoryProvider))
        .put(AuthorisationByLinkFragment.class, ((Provider) authorisationByLinkFragmentSubcomponentFactoryProvider))
        .put(MessagingService.class, ((Provider) messagingServiceSubcomponentFactoryProvider))
        .build();
  }

  /**
   * Each call builds a new dispatching injector over a fresh class-keyed map. The second argument
   * is the name-keyed map, and it is empty because every binding here is keyed by Class.
   */
  private DispatchingAndroidInjector<Object> dispatchingAndroidInjectorOfObject() {
    return DispatchingAndroidInjector_Factory.newInstance(mapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), Collections.<String, Provider<AndroidInjector.Factory<?>>>emptyMap());
  }

  /**
   * Routes the stored App through the module's provideContext on every call. Nothing here caches
   * the returned Context.
   */
  private Context context() {
    return ApplicationModule_ProvideContextFactory.provideContext(applicationModule, applicationContext);
  }

  /**
   * Calls the module method on every call with a fresh context() and the current AuthStorage from
   * its provider. Nothing in this method caches the result, so any sharing of Preferences
   * instances is decided by the module and the provider bindings.
   */
  private Preferences preferences() {
    return ApplicationModule_ProvidePreferencesFactory.providePreferences(applicationModule, context(), authStorageProvider.get());
  }

  /**
   * Each repository helper below builds a new instance on every call. Only the EkonikaApiService
   * it receives comes from a provider, so whether that service is shared depends on its binding,
   * not on these methods.
   */
  private UserRepositoryImpl userRepositoryImpl() {
    return new UserRepositoryImpl(provideApiServiceProvider.get());
  }

  private InfoRepositoryImpl infoRepositoryImpl() {
    return new InfoRepositoryImpl(provideApiServiceProvider.get());
  }

  private DashboardRepositoryImpl dashboardRepositoryImpl() {
    return new DashboardRepositoryImpl(provideApiServiceProvider.get());
  }

  private ProductsRepositoryImpl productsRepositoryImpl() {
    return new ProductsRepositoryImpl(provideApiServiceProvider.get());
  }

  /**
   * This is the only repository here that needs more than the API service. It also takes
   * CartStorage and a Preferences built by preferences(), so every call also invokes the
   * Preferences module method.
   */
  private CartRepositoryImpl cartRepositoryImpl() {
    return new CartRepositoryImpl(provideApiServiceProvider.get(), cartStorageProvider.get(), preferences());
  }

  private SectionsRepositoryImpl sectionsRepositoryImpl() {
    return new SectionsRepositoryImpl(provideApiServiceProvider.get());
  }

  private CitiesRepositoryImpl citiesRepositoryImpl() {
    return new CitiesRepositoryImpl(provideApiServiceProvider.get());
  }
}
