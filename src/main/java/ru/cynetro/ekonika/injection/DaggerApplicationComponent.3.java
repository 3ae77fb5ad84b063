package ru.cynetro.ekonika.injection;

import com.google.firebase.iid.FirebaseInstanceId;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;

import javax.inject.Provider;
import ru.cynetro.ekonika.data.providers.AuthStorage;
import ru.cynetro.ekonika.data.providers.AuthStorage_Factory;
import ru.cynetro.ekonika.data.providers.CartStorage;
import ru.cynetro.ekonika.data.providers.CartStorage_Factory;
import ru.cynetro.ekonika.injection.modules.ActivityModule_HomeActivity;
import ru.cynetro.ekonika.injection.modules.ActivityModule_PaymentActivity;
import ru.cynetro.ekonika.injection.modules.ActivityModule_SplashActivity;
import ru.cynetro.ekonika.injection.modules.ApplicationModule;
import ru.cynetro.ekonika.injection.modules.ApplicationModule_FirebaseInstanceIdFactory;
import ru.cynetro.ekonika.injection.modules.ApplicationModule_ProvideApiServiceFactory;
import ru.cynetro.ekonika.injection.modules.ApplicationModule_ProvideAppsFlyerFactory;
import ru.cynetro.ekonika.injection.modules.ApplicationModule_ProvideCacheFactory;
import ru.cynetro.ekonika.injection.modules.ApplicationModule_ProvideContextFactory;
import ru.cynetro.ekonika.injection.modules.ApplicationModule_ProvideGsonFactory;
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

/**
 * Root component of the injection graph. It owns the application-wide bindings and the providers
 * that hand out per-screen subcomponent factories. Every provider field stays null until
 * initialize runs, so nothing may read one earlier.
 */
public final class DaggerApplicationComponent implements ApplicationComponent {
  /**
   * Wraps the exact App object passed to initialize. Every Context-derived binding below starts
   * from it.
   */
  private Provider<App> applicationContextProvider;

  /**
   * Scoped, so there is one AuthStorage per component, shared by every preferences value built
   * from it.
   */
  private Provider<AuthStorage> authStorageProvider;

  /**
   * Scoped like AuthStorage, so every injection from this component receives the same CartStorage
   * object.
   */
  private Provider<CartStorage> cartStorageProvider;

  /**
   * Scoped, so the module's FirebaseInstanceId method runs at most once for the life of this
   * component.
   */
  private Provider<FirebaseInstanceId> firebaseInstanceIdProvider;

  /**
   * Each subcomponent factory provider returns a new factory on every get(). Only the component
   * reference is shared between those factories.
   */
  private Provider<ActivityModule_HomeActivity.HomeActivitySubcomponent.Factory>
      homeActivitySubcomponentFactoryProvider;

  private Provider<
          FragmentModule_ContainerFragment.ContainerFragmentSubcomponent.Factory>
      containerFragmentSubcomponentFactoryProvider;

  private Provider<FragmentModule_MainFragment.MainFragmentSubcomponent.Factory>
      mainFragmentSubcomponentFactoryProvider;

  private Provider<FragmentModule_CatalogFragment.CatalogFragmentSubcomponent.Factory>
      catalogFragmentSubcomponentFactoryProvider;

  private Provider<
          FragmentModule_FavoritesFragment.FavoritesFragmentSubcomponent.Factory>
      favoritesFragmentSubcomponentFactoryProvider;

  private Provider<FragmentModule_OfficesFragment.OfficesFragmentSubcomponent.Factory>
      officesFragmentSubcomponentFactoryProvider;

  private Provider<FragmentModule_CartFragment.CartFragmentSubcomponent.Factory>
      cartFragmentSubcomponentFactoryProvider;

  private Provider<FragmentModule_CheckoutFragment.CheckoutFragmentSubcomponent.Factory>
      checkoutFragmentSubcomponentFactoryProvider;

  private Provider<
          FragmentModule_CheckoutFinishFragment.CheckoutFinishFragmentSubcomponent.Factory>
      checkoutFinishFragmentSubcomponentFactoryProvider;

  private Provider<FragmentModule_HomeFragment.HomeFragmentSubcomponent.Factory>
      homeFragmentSubcomponentFactoryProvider;

  private Provider<FragmentModule_CitiesFragment.CitiesFragmentSubcomponent.Factory>
      citiesFragmentSubcomponentFactoryProvider;

  private Provider<
          FragmentModule_ForgotPasswordFragment.ForgotPasswordFragmentSubcomponent.Factory>
      forgotPasswordFragmentSubcomponentFactoryProvider;

  private Provider<FragmentModule_ProductFragment.ProductFragmentSubcomponent.Factory>
      productFragmentSubcomponentFactoryProvider;

  private Provider<FragmentModule_FeedbackFragment.FeedbackFragmentSubcomponent.Factory>
      feedbackFragmentSubcomponentFactoryProvider;

  private Provider<FragmentModule_EditProfileFragment.EditProfileFragmentSubcomponent.Factory>
      editProfileFragmentSubcomponentFactoryProvider;

  private Provider<
          FragmentModule_EditPasswordFragment.EditPasswordFragmentSubcomponent.Factory>
      editPasswordFragmentSubcomponentFactoryProvider;

  private Provider<FragmentModule_BarcodeFragment.BarcodeFragmentSubcomponent.Factory>
      barcodeFragmentSubcomponentFactoryProvider;

  private Provider<FragmentModule_AuthFragment.AuthFragmentSubcomponent.Factory>
      authFragmentSubcomponentFactoryProvider;

  private Provider<FragmentModule_BookingFragment.BookingFragmentSubcomponent.Factory>
      bookingFragmentSubcomponentFactoryProvider;

  /**
   * Named after the subcomponent type FiltersFragment, not after the module FilterFragment. Search
   * by the subcomponent name when renaming.
   */
  private Provider<FragmentModule_FilterFragment.FiltersFragmentSubcomponent.Factory>
      filtersFragmentSubcomponentFactoryProvider;

  private Provider<
          FragmentModule_BookingFinishFragment.BookingFinishFragmentSubcomponent.Factory>
      bookingFinishFragmentSubcomponentFactoryProvider;

  private Provider<
          FragmentModule_DiscountCardFragment.DiscountCardFragmentSubcomponent.Factory>
      discountCardFragmentSubcomponentFactoryProvider;

  private Provider<
          FragmentModule_DiscountCardBarcodeFragment.DiscountCardBarcodeFragmentSubcomponent
              .Factory>
      discountCardBarcodeFragmentSubcomponentFactoryProvider;

  private Provider<
          FragmentModule_AddDiscountCardFragment.AddDiscountCardFragmentSubcomponent.Factory>
      addDiscountCardFragmentSubcomponentFactoryProvider;

  private Provider<
          FragmentModule_FilterValuesFragment.FilterValuesFragmentSubcomponent.Factory>
      filterValuesFragmentSubcomponentFactoryProvider;

  private Provider<
          FragmentModule_LoyaltyCardBindingFragment.LoyaltyCardBindingFragmentSubcomponent
              .Factory>
      loyaltyCardBindingFragmentSubcomponentFactoryProvider;

  private Provider<FragmentModule_FullImageFragment.FullImageFragmentSubcomponent.Factory>
      fullImageFragmentSubcomponentFactoryProvider;

  private Provider<
          FragmentModule_AuthorisationByLinkFragment.AuthorisationByLinkFragmentSubcomponent
              .Factory>
      authorisationByLinkFragmentSubcomponentFactoryProvider;

  /**
   * The messaging service gets its injector the same way screens do, through a subcomponent
   * factory tied to this component.
   */
  private Provider<
          ServiceModule_MessagingService.MessagingServiceSubcomponent.Factory>
      messagingServiceSubcomponentFactoryProvider;

  /**
   * Builds every provider exactly once. Order matters for the module bindings at the end. A
   * factory's create call captures the provider objects passed to it at that moment, so each
   * dependency must already be assigned. A field that is still null would be captured as null and
   * would fail only later, on the first get().
   */
  private void initialize(final ApplicationModule applicationModule, final App application) {
    // These anonymous providers read none of the other fields when they are created. They reach
    // the component only when get() is called, so their position before the module bindings is
    // free. Calling get() three times yields three distinct factory objects, and none of them is
    // cached.
    this.splashActivitySubcomponentFactoryProvider =
        new Provider<ActivityModule_SplashActivity.SplashActivitySubcomponent.Factory>() {
          @Override
          public ActivityModule_SplashActivity.SplashActivitySubcomponent.Factory get() {
            return new SplashActivitySubcomponentFactory(applicationComponent);
          }
        };
    this.homeActivitySubcomponentFactoryProvider =
        new Provider<ActivityModule_HomeActivity.HomeActivitySubcomponent.Factory>() {
          @Override
          public ActivityModule_HomeActivity.HomeActivitySubcomponent.Factory get() {
            return new HomeActivitySubcomponentFactory(applicationComponent);
          }
        };
    this.paymentActivitySubcomponentFactoryProvider =
        new Provider<
            ActivityModule_PaymentActivity.PaymentActivitySubcomponent.Factory>() {
          @Override
          public ActivityModule_PaymentActivity.PaymentActivitySubcomponent.Factory get() {
            return new PaymentActivitySubcomponentFactory(applicationComponent);
          }
        };
    this.containerFragmentSubcomponentFactoryProvider =
        new Provider<FragmentModule_ContainerFragment.ContainerFragmentSubcomponent.Factory>() {
          @Override
          public FragmentModule_ContainerFragment.ContainerFragmentSubcomponent.Factory get() {
            return new ContainerFragmentSubcomponentFactory(applicationComponent);
          }
        };
    this.mainFragmentSubcomponentFactoryProvider =
        new Provider<FragmentModule_MainFragment.MainFragmentSubcomponent.Factory>() {
          @Override
          public FragmentModule_MainFragment.MainFragmentSubcomponent.Factory get() {
            return new MainFragmentSubcomponentFactory(applicationComponent);
          }
        };
    this.catalogFragmentSubcomponentFactoryProvider =
        new Provider<FragmentModule_CatalogFragment.CatalogFragmentSubcomponent.Factory>() {
          @Override
          public FragmentModule_CatalogFragment.CatalogFragmentSubcomponent.Factory get() {
            return new CatalogFragmentSubcomponentFactory(applicationComponent);
          }
        };
    this.favoritesFragmentSubcomponentFactoryProvider =
        new Provider<
            FragmentModule_FavoritesFragment.FavoritesFragmentSubcomponent.Factory>() {
          @Override
          public FragmentModule_FavoritesFragment.FavoritesFragmentSubcomponent.Factory get() {
            return new FavoritesFragmentSubcomponentFactory(applicationComponent);
          }
        };
    this.profileFragmentSubcomponentFactoryProvider =
        new Provider<FragmentModule_ProfileFragment.ProfileFragmentSubcomponent.Factory>() {
          @Override
          public FragmentModule_ProfileFragment.ProfileFragmentSubcomponent.Factory get() {
            return new ProfileFragmentSubcomponentFactory(applicationComponent);
          }
        };
    this.officesFragmentSubcomponentFactoryProvider =
        new Provider<FragmentModule_OfficesFragment.OfficesFragmentSubcomponent.Factory>() {
          @Override
          public FragmentModule_OfficesFragment.OfficesFragmentSubcomponent.Factory get() {
            return new OfficesFragmentSubcomponentFactory(applicationComponent);
          }
        };
    this.cartFragmentSubcomponentFactoryProvider =
        new Provider<FragmentModule_CartFragment.CartFragmentSubcomponent.Factory>() {
          @Override
          public FragmentModule_CartFragment.CartFragmentSubcomponent.Factory get() {
            return new CartFragmentSubcomponentFactory(applicationComponent);
          }
        };
    this.checkoutFragmentSubcomponentFactoryProvider =
        new Provider<
            FragmentModule_CheckoutFragment.CheckoutFragmentSubcomponent.Factory>() {
          @Override
          public FragmentModule_CheckoutFragment.CheckoutFragmentSubcomponent.Factory get() {
            return new CheckoutFragmentSubcomponentFactory(applicationComponent);
          }
        };
    this.checkoutFinishFragmentSubcomponentFactoryProvider =
        new Provider<
            FragmentModule_CheckoutFinishFragment.CheckoutFinishFragmentSubcomponent.Factory>() {
          @Override
          public FragmentModule_CheckoutFinishFragment.CheckoutFinishFragmentSubcomponent.Factory
              get() {
            return new CheckoutFinishFragmentSubcomponentFactory(applicationComponent);
          }
        };
    this.homeFragmentSubcomponentFactoryProvider =
        new Provider<FragmentModule_HomeFragment.HomeFragmentSubcomponent.Factory>() {
          @Override
          public FragmentModule_HomeFragment.HomeFragmentSubcomponent.Factory get() {
            return new HomeFragmentSubcomponentFactory(applicationComponent);
          }
        };
    this.citiesFragmentSubcomponentFactoryProvider =
        new Provider<FragmentModule_CitiesFragment.CitiesFragmentSubcomponent.Factory>() {
          @Override
          public FragmentModule_CitiesFragment.CitiesFragmentSubcomponent.Factory get() {
            return new CitiesFragmentSubcomponentFactory(applicationComponent);
          }
        };
    this.signInFragmentSubcomponentFactoryProvider =
        new Provider<FragmentModule_SignInFragment.SignInFragmentSubcomponent.Factory>() {
          @Override
          public FragmentModule_SignInFragment.SignInFragmentSubcomponent.Factory get() {
            return new SignInFragmentSubcomponentFactory(applicationComponent);
          }
        };
    this.signUpFragmentSubcomponentFactoryProvider =
        new Provider<FragmentModule_SignUpFragment.SignUpFragmentSubcomponent.Factory>() {
          @Override
          public FragmentModule_SignUpFragment.SignUpFragmentSubcomponent.Factory get() {
            return new SignUpFragmentSubcomponentFactory(applicationComponent);
          }
        };
    this.forgotPasswordFragmentSubcomponentFactoryProvider =
        new Provider<
            FragmentModule_ForgotPasswordFragment.ForgotPasswordFragmentSubcomponent.Factory>() {
          @Override
          public FragmentModule_ForgotPasswordFragment.ForgotPasswordFragmentSubcomponent.Factory
              get() {
            return new ForgotPasswordFragmentSubcomponentFactory(applicationComponent);
          }
        };
    this.searchFragmentSubcomponentFactoryProvider =
        new Provider<FragmentModule_SearchFragment.SearchFragmentSubcomponent.Factory>() {
          @Override
          public FragmentModule_SearchFragment.SearchFragmentSubcomponent.Factory get() {
            return new SearchFragmentSubcomponentFactory(applicationComponent);
          }
        };
    this.webViewFragmentSubcomponentFactoryProvider =
        new Provider<FragmentModule_WebViewFragment.WebViewFragmentSubcomponent.Factory>() {
          @Override
          public FragmentModule_WebViewFragment.WebViewFragmentSubcomponent.Factory get() {
            return new WebViewFragmentSubcomponentFactory(applicationComponent);
          }
        };
    this.sectionFragmentSubcomponentFactoryProvider =
        new Provider<FragmentModule_SectionFragment.SectionFragmentSubcomponent.Factory>() {
          @Override
          public FragmentModule_SectionFragment.SectionFragmentSubcomponent.Factory get() {
            return new SectionFragmentSubcomponentFactory(applicationComponent);
          }
        };
    this.productFragmentSubcomponentFactoryProvider =
        new Provider<FragmentModule_ProductFragment.ProductFragmentSubcomponent.Factory>() {
          @Override
          public FragmentModule_ProductFragment.ProductFragmentSubcomponent.Factory get() {
            return new ProductFragmentSubcomponentFactory(applicationComponent);
          }
        };
    this.subsectionFragmentSubcomponentFactoryProvider =
        new Provider<FragmentModule_SubsectionFragment.SubsectionFragmentSubcomponent.Factory>() {
          @Override
          public FragmentModule_SubsectionFragment.SubsectionFragmentSubcomponent.Factory get() {
            return new SubsectionFragmentSubcomponentFactory(applicationComponent);
          }
        };
    this.feedbackFragmentSubcomponentFactoryProvider =
        new Provider<FragmentModule_FeedbackFragment.FeedbackFragmentSubcomponent.Factory>() {
          @Override
          public FragmentModule_FeedbackFragment.FeedbackFragmentSubcomponent.Factory get() {
            return new FeedbackFragmentSubcomponentFactory(applicationComponent);
          }
        };
    this.editProfileFragmentSubcomponentFactoryProvider =
        new Provider<
            FragmentModule_EditProfileFragment.EditProfileFragmentSubcomponent.Factory>() {
          @Override
          public FragmentModule_EditProfileFragment.EditProfileFragmentSubcomponent.Factory get() {
            return new EditProfileFragmentSubcomponentFactory(applicationComponent);
          }
        };
    this.editPasswordFragmentSubcomponentFactoryProvider =
        new Provider<
            FragmentModule_EditPasswordFragment.EditPasswordFragmentSubcomponent.Factory>() {
          @Override
          public FragmentModule_EditPasswordFragment.EditPasswordFragmentSubcomponent.Factory get() {
            return new EditPasswordFragmentSubcomponentFactory(applicationComponent);
          }
        };
    this.barcodeFragmentSubcomponentFactoryProvider =
        new Provider<FragmentModule_BarcodeFragment.BarcodeFragmentSubcomponent.Factory>() {
          @Override
          public FragmentModule_BarcodeFragment.BarcodeFragmentSubcomponent.Factory get() {
            return new BarcodeFragmentSubcomponentFactory(applicationComponent);
          }
        };
    this.authFragmentSubcomponentFactoryProvider =
        new Provider<FragmentModule_AuthFragment.AuthFragmentSubcomponent.Factory>() {
          @Override
          public FragmentModule_AuthFragment.AuthFragmentSubcomponent.Factory get() {
            return new AuthFragmentSubcomponentFactory(applicationComponent);
          }
        };
    this.ordersFragmentSubcomponentFactoryProvider =
        new Provider<FragmentModule_OrdersFragment.OrdersFragmentSubcomponent.Factory>() {
          @Override
          public FragmentModule_OrdersFragment.OrdersFragmentSubcomponent.Factory get() {
            return new OrdersFragmentSubcomponentFactory(applicationComponent);
          }
        };
    this.orderFragmentSubcomponentFactoryProvider =
        new Provider<FragmentModule_OrderFragment.OrderFragmentSubcomponent.Factory>() {
          @Override
          public FragmentModule_OrderFragment.OrderFragmentSubcomponent.Factory get() {
            return new OrderFragmentSubcomponentFactory(applicationComponent);
          }
        };
    this.bookingFragmentSubcomponentFactoryProvider =
        new Provider<FragmentModule_BookingFragment.BookingFragmentSubcomponent.Factory>() {
          @Override
          public FragmentModule_BookingFragment.BookingFragmentSubcomponent.Factory get() {
            return new BookingFragmentSubcomponentFactory(applicationComponent);
          }
        };
    this.filtersFragmentSubcomponentFactoryProvider =
        new Provider<FragmentModule_FilterFragment.FiltersFragmentSubcomponent.Factory>() {
          @Override
          public FragmentModule_FilterFragment.FiltersFragmentSubcomponent.Factory get() {
            return new FiltersFragmentSubcomponentFactory(applicationComponent);
          }
        };
    this.bookingFinishFragmentSubcomponentFactoryProvider =
        new Provider<
            FragmentModule_BookingFinishFragment.BookingFinishFragmentSubcomponent.Factory>() {
          @Override
          public FragmentModule_BookingFinishFragment.BookingFinishFragmentSubcomponent.Factory
              get() {
            return new BookingFinishFragmentSubcomponentFactory(applicationComponent);
          }
        };
    this.stockFragmentSubcomponentFactoryProvider =
        new Provider<FragmentModule_StockFragment.StockFragmentSubcomponent.Factory>() {
          @Override
          public FragmentModule_StockFragment.StockFragmentSubcomponent.Factory get() {
            return new StockFragmentSubcomponentFactory(applicationComponent);
          }
        };
    this.discountCardFragmentSubcomponentFactoryProvider =
        new Provider<
            FragmentModule_DiscountCardFragment.DiscountCardFragmentSubcomponent.Factory>() {
          @Override
          public FragmentModule_DiscountCardFragment.DiscountCardFragmentSubcomponent.Factory get() {
            return new DiscountCardFragmentSubcomponentFactory(applicationComponent);
          }
        };
    this.discountCardBarcodeFragmentSubcomponentFactoryProvider =
        new Provider<
            FragmentModule_DiscountCardBarcodeFragment
                .DiscountCardBarcodeFragmentSubcomponent.Factory>() {
          @Override
          public FragmentModule_DiscountCardBarcodeFragment.DiscountCardBarcodeFragmentSubcomponent
                  .Factory
              get() {
            return new DiscountCardBarcodeFragmentSubcomponentFactory(applicationComponent);
          }
        };
    this.addDiscountCardFragmentSubcomponentFactoryProvider =
        new Provider<
            FragmentModule_AddDiscountCardFragment.AddDiscountCardFragmentSubcomponent.Factory>() {
          @Override
          public FragmentModule_AddDiscountCardFragment.AddDiscountCardFragmentSubcomponent.Factory
              get() {
            return new AddDiscountCardFragmentSubcomponentFactory(applicationComponent);
          }
        };
    this.filterValuesFragmentSubcomponentFactoryProvider =
        new Provider<
            FragmentModule_FilterValuesFragment.FilterValuesFragmentSubcomponent.Factory>() {
          @Override
          public FragmentModule_FilterValuesFragment.FilterValuesFragmentSubcomponent.Factory get() {
            return new FilterValuesFragmentSubcomponentFactory(applicationComponent);
          }
        };
    this.pickupFragmentSubcomponentFactoryProvider =
        new Provider<FragmentModule_PickupFragment.PickupFragmentSubcomponent.Factory>() {
          @Override
          public FragmentModule_PickupFragment.PickupFragmentSubcomponent.Factory get() {
            return new PickupFragmentSubcomponentFactory(applicationComponent);
          }
        };
    this.pointsFragmentSubcomponentFactoryProvider =
        new Provider<FragmentModule_PointsFragment.PointsFragmentSubcomponent.Factory>() {
          @Override
          public FragmentModule_PointsFragment.PointsFragmentSubcomponent.Factory get() {
            return new PointsFragmentSubcomponentFactory(applicationComponent);
          }
        };
    this.loyaltyCardBindingFragmentSubcomponentFactoryProvider =
        new Provider<
            FragmentModule_LoyaltyCardBindingFragment.LoyaltyCardBindingFragmentSubcomponent
                .Factory>() {
          @Override
          public FragmentModule_LoyaltyCardBindingFragment.LoyaltyCardBindingFragmentSubcomponent
                  .Factory
              get() {
            return new LoyaltyCardBindingFragmentSubcomponentFactory(applicationComponent);
          }
        };
    this.smsConfirmFragmentSubcomponentFactoryProvider =
        new Provider<
            FragmentModule_SmsConfirmFragment.SmsConfirmFragmentSubcomponent.Factory>() {
          @Override
          public FragmentModule_SmsConfirmFragment.SmsConfirmFragmentSubcomponent.Factory get() {
            return new SmsConfirmFragmentSubcomponentFactory(applicationComponent);
          }
        };
    this.fullImageFragmentSubcomponentFactoryProvider =
        new Provider<
            FragmentModule_FullImageFragment.FullImageFragmentSubcomponent.Factory>() {
          @Override
          public FragmentModule_FullImageFragment.FullImageFragmentSubcomponent.Factory get() {
            return new FullImageFragmentSubcomponentFactory(applicationComponent);
          }
        };
    this.authorisationByLinkFragmentSubcomponentFactoryProvider =
        new Provider<
            FragmentModule_AuthorisationByLinkFragment.AuthorisationByLinkFragmentSubcomponent
                .Factory>() {
          @Override
          public FragmentModule_AuthorisationByLinkFragment.AuthorisationByLinkFragmentSubcomponent
                  .Factory
              get() {
            return new AuthorisationByLinkFragmentSubcomponentFactory(applicationComponent);
          }
        };
    // Last subcomponent provider. For the reason given above, new entries of this kind can go
    // anywhere in this block.
    this.messagingServiceSubcomponentFactoryProvider =
        new Provider<ServiceModule_MessagingService.MessagingServiceSubcomponent.Factory>() {
          @Override
          public ServiceModule_MessagingService.MessagingServiceSubcomponent.Factory get() {
            return new MessagingServiceSubcomponentFactory(applicationComponent);
          }
        };
    // DoubleCheck makes the binding lazy and single-instance. Nothing is built until the first
    // get(), and two threads making that first call together still end up with one shared
    // instance. It must be assigned before providePreferencesProvider, which captures it.
    this.authStorageProvider = DoubleCheck.provider(AuthStorage_Factory.create());
    // Scoped cache. Its factory takes only the module, so it has no ordering constraint against
    // the other bindings.
    this.provideCacheProvider =
        DoubleCheck.provider(ApplicationModule_ProvideCacheFactory.create(applicationModule));
    // The application already exists, so it is wrapped rather than created, and get() always
    // returns this same object. Dagger's InstanceFactory rejects a null instance, so an absent
    // application fails here, during initialization.
    this.applicationContextProvider = InstanceFactory.create(application);
    // Unscoped, so the module method runs again on every get(). It needs
    // applicationContextProvider, which is assigned on the line above.
    this.provideContextProvider =
        ApplicationModule_ProvideContextFactory.create(
            applicationModule, applicationContextProvider);
    // Also unscoped. Each request builds a new preferences value from the current context and the
    // one shared AuthStorage. Both of those providers must already be assigned at this point.
    this.providePreferencesProvider =
        ApplicationModule_ProvidePreferencesFactory.create(
            applicationModule, provideContextProvider, authStorageProvider);
    // Scoped. On its first get() it resolves preferences and context once and keeps the result, so
    // preference values built later are never seen by the API service. It is placed after both
    // providers it captures.
    this.provideApiServiceProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvideApiServiceFactory.create(
                applicationModule,
                providePreferencesProvider,
                provideContextProvider));
    // Single shared Gson. It depends on nothing but the module, so its position is free.
    this.provideGsonProvider =
        DoubleCheck.provider(ApplicationModule_ProvideGsonFactory.create(applicationModule));
    // One CartStorage per component. Changing this to an unscoped factory would give each
    // injection point its own object.
    this.cartStorageProvider = DoubleCheck.provider(CartStorage_Factory.create());
    // Scoped. It depends only on the context provider, which is already assigned.
    this.provideAppsFlyerProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvideAppsFlyerFactory.create(
                applicationModule, provideContextProvider));
    // Last binding, and nothing earlier in initialize depends on it. Any new binding that needs it
    // must be placed after this assignment.
    this.firebaseInstanceIdProvider =
        DoubleCheck.provider(ApplicationModule_FirebaseInstanceIdFactory.create(applicationModule));
  }

}
