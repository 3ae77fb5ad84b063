/*
 * Builds and holds the app's object graph and hands each screen its dependencies.
 * `factory().create(app)` runs the constructor, and `initialize` fills every provider field:
 * memoized providers for app-wide objects, plus one provider per activity, fragment or service
 * class that yields that class's injector factory. `inject(app)` writes a dispatching injector,
 * backed by a class-keyed map of those providers, into the App. When an object is dispatched
 * through that injector, the factory for its runtime class creates a small subcomponent. That
 * subcomponent's `inject` assembles use cases and a view-model factory through the parent's
 * helpers and writes them into the object's fields. The memoized API service, cache, cart and auth
 * storage, Gson, AppsFlyer wrapper and Firebase instance ID are the state every screen shares.
 */
package ru.cynetro.ekonika.injection;

import android.content.Context;
import android.content.res.Resources;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;

import dagger.android.AndroidInjector;
import dagger.android.DaggerApplication_MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;

import java.util.Collections;
import java.util.Map;

import javax.inject.Provider;

import ru.cynetro.ekonika.data.local.Cache;
import ru.cynetro.ekonika.data.local.Preferences;
import ru.cynetro.ekonika.data.providers.AccountFieldValidationProviderImpl;
import ru.cynetro.ekonika.data.providers.AuthStorage;
import ru.cynetro.ekonika.data.providers.AuthStorage_Factory;
import ru.cynetro.ekonika.data.providers.CartStorage;
import ru.cynetro.ekonika.data.providers.CartStorage_Factory;
import ru.cynetro.ekonika.data.remote.api.EkonikaApiService;
import ru.cynetro.ekonika.data.repository.AuthRepositoryImpl;
import ru.cynetro.ekonika.data.repository.CardRepositoryImpl;
import ru.cynetro.ekonika.data.repository.CartRepositoryImpl;
import ru.cynetro.ekonika.data.repository.CitiesRepositoryImpl;
import ru.cynetro.ekonika.data.repository.DashboardRepositoryImpl;
import ru.cynetro.ekonika.data.repository.DeliveryRepositoryImpl;
import ru.cynetro.ekonika.data.repository.FeedbackRepositoryImpl;
import ru.cynetro.ekonika.data.repository.FileRepositoryImpl;
import ru.cynetro.ekonika.data.repository.FirebaseRepositoryImpl;
import ru.cynetro.ekonika.data.repository.InfoRepositoryImpl;
import ru.cynetro.ekonika.data.repository.OrdersRepositoryImpl;
import ru.cynetro.ekonika.data.repository.PaymentRepositoryImpl;
import ru.cynetro.ekonika.data.repository.PhoneRepositoryImpl;
import ru.cynetro.ekonika.data.repository.ProductsRepositoryImpl;
import ru.cynetro.ekonika.data.repository.SectionsRepositoryImpl;
import ru.cynetro.ekonika.data.repository.StockRepositoryImpl;
import ru.cynetro.ekonika.data.repository.UserRepositoryImpl;
import ru.cynetro.ekonika.domain.interactor.GetPushTokenAndDeviceIdUseCase;
import ru.cynetro.ekonika.domain.interactor.auth.AuthAsGuestUseCase;
import ru.cynetro.ekonika.domain.interactor.auth.LinkAuthUseCase;
import ru.cynetro.ekonika.domain.interactor.auth.LoginPasswordAuthUseCase;
import ru.cynetro.ekonika.domain.interactor.auth.SilentAuthUseCase;
import ru.cynetro.ekonika.domain.interactor.card.AttachLoyaltyCard;
import ru.cynetro.ekonika.domain.interactor.card.GetCardInfoUseCase;
import ru.cynetro.ekonika.domain.interactor.cart.AddItemToCartUseCase;
import ru.cynetro.ekonika.domain.interactor.cart.ApplyPromoUseCase;
import ru.cynetro.ekonika.domain.interactor.cart.ClearCartUseCase;
import ru.cynetro.ekonika.domain.interactor.cart.DeleteItemFromCartUseCase;
import ru.cynetro.ekonika.domain.interactor.cart.GetCartUseCase;
import ru.cynetro.ekonika.domain.interactor.cities.GetAllCityShopsUseCase;
import ru.cynetro.ekonika.domain.interactor.cities.GetCitiesUseCase;
import ru.cynetro.ekonika.domain.interactor.cities.GetCurrentCitiesShopsUseCase;
import ru.cynetro.ekonika.domain.interactor.dashboard.GetDashboardUseCase;
import ru.cynetro.ekonika.domain.interactor.delivery.GetDeliveryPointsUseCase;
import ru.cynetro.ekonika.domain.interactor.delivery.GetDeliveryTypesUseCase;
import ru.cynetro.ekonika.domain.interactor.feedback.GetFeedbackThemesUseCase;
import ru.cynetro.ekonika.domain.interactor.feedback.PostFeedbackUseCase;
import ru.cynetro.ekonika.domain.interactor.file.UploadFileUseCase;
import ru.cynetro.ekonika.domain.interactor.info.CheckUpdateUseCase;
import ru.cynetro.ekonika.domain.interactor.orders.GetOrderDetailsUseCase;
import ru.cynetro.ekonika.domain.interactor.orders.GetOrderListUseCase;
import ru.cynetro.ekonika.domain.interactor.orders.PostOrderUseCase;
import ru.cynetro.ekonika.domain.interactor.orders.PreCheckoutUseCase;
import ru.cynetro.ekonika.domain.interactor.payment.GetAvailablePaymentsUseCase;
import ru.cynetro.ekonika.domain.interactor.phone.CheckPhoneUseCase;
import ru.cynetro.ekonika.domain.interactor.phone.ConfirmPhoneUseCase;
import ru.cynetro.ekonika.domain.interactor.pickup.GetAvaliableShopsPickupUseCase;
import ru.cynetro.ekonika.domain.interactor.products.AddToFavoritesUseCase;
import ru.cynetro.ekonika.domain.interactor.products.BookProductsUseCase;
import ru.cynetro.ekonika.domain.interactor.products.ClearFavoritesListUseCase;
import ru.cynetro.ekonika.domain.interactor.products.GetFavoritesListUseCase;
import ru.cynetro.ekonika.domain.interactor.products.GetOffersForBookingUseCase;
import ru.cynetro.ekonika.domain.interactor.products.GetProductDetailsByCodeUseCase;
import ru.cynetro.ekonika.domain.interactor.products.GetProductDetailsUseCase;
import ru.cynetro.ekonika.domain.interactor.products.GetProductsUseCase;
import ru.cynetro.ekonika.domain.interactor.products.RemoveFromFavoritesUseCase;
import ru.cynetro.ekonika.domain.interactor.products.SubscribeOnProductUseCase;
import ru.cynetro.ekonika.domain.interactor.sections.GetCatalogSectionUseCase;
import ru.cynetro.ekonika.domain.interactor.sections.GetCatalogSectionsUseCase;
import ru.cynetro.ekonika.domain.interactor.stocks.GetStockInfoUseCase;
import ru.cynetro.ekonika.domain.interactor.user.ChangePasswordUseCase;
import ru.cynetro.ekonika.domain.interactor.user.ConfirmRegisterUseCase;
import ru.cynetro.ekonika.domain.interactor.user.EditProfileUseCase;
import ru.cynetro.ekonika.domain.interactor.user.GetProfileUseCase;
import ru.cynetro.ekonika.domain.interactor.user.LogoutUserUseCase;
import ru.cynetro.ekonika.domain.interactor.user.RegisterUserUseCase;
import ru.cynetro.ekonika.domain.interactor.user.RestorePasswordUseCase;
import ru.cynetro.ekonika.fcm.MessagingService;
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
import ru.cynetro.ekonika.injection.modules.ApplicationModule_ProvideResourcesFactory;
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
import ru.cynetro.ekonika.injection.modules.LocalNavigationModule_ProvideLocalCiceroneHolderFactory;
import ru.cynetro.ekonika.injection.modules.NavigationModule_ProvideNavigationHolderFactory;
import ru.cynetro.ekonika.injection.modules.NavigationModule_ProvideRouterFactory;
import ru.cynetro.ekonika.injection.modules.ServiceModule_MessagingService;
import ru.cynetro.ekonika.presentation.App;
import ru.cynetro.ekonika.presentation.auth.AuthFragment;
import ru.cynetro.ekonika.presentation.auth.AuthFragment_MembersInjector;
import ru.cynetro.ekonika.presentation.auth.AuthViewModel;
import ru.cynetro.ekonika.presentation.barcode.BarcodeFragment;
import ru.cynetro.ekonika.presentation.barcode.BarcodeFragment_MembersInjector;
import ru.cynetro.ekonika.presentation.barcode.BarcodeViewModel;
import ru.cynetro.ekonika.presentation.base.BaseFragment_MembersInjector;
import ru.cynetro.ekonika.presentation.base.ContainerFragment;
import ru.cynetro.ekonika.presentation.base.ContainerFragment_MembersInjector;
import ru.cynetro.ekonika.presentation.booking.BookingFragment;
import ru.cynetro.ekonika.presentation.booking.BookingFragment_MembersInjector;
import ru.cynetro.ekonika.presentation.booking.BookingViewModel;
import ru.cynetro.ekonika.presentation.booking.finish.BookingFinishFragment;
import ru.cynetro.ekonika.presentation.booking.finish.BookingFinishFragment_MembersInjector;
import ru.cynetro.ekonika.presentation.booking.finish.BookingFinishViewModel;
import ru.cynetro.ekonika.presentation.cart.CartFragment;
import ru.cynetro.ekonika.presentation.cart.CartFragment_MembersInjector;
import ru.cynetro.ekonika.presentation.cart.CartViewModel;
import ru.cynetro.ekonika.presentation.catalog.CatalogAdapter;
import ru.cynetro.ekonika.presentation.catalog.CatalogFragment;
import ru.cynetro.ekonika.presentation.catalog.CatalogFragment_MembersInjector;
import ru.cynetro.ekonika.presentation.catalog.CatalogViewModel;
import ru.cynetro.ekonika.presentation.checkout.CheckoutFragment;
import ru.cynetro.ekonika.presentation.checkout.CheckoutFragment_MembersInjector;
import ru.cynetro.ekonika.presentation.checkout.CheckoutViewModel;
import ru.cynetro.ekonika.presentation.checkout.finish.CheckoutFinishFragment;
import ru.cynetro.ekonika.presentation.checkout.finish.CheckoutFinishFragment_MembersInjector;
import ru.cynetro.ekonika.presentation.checkout.finish.CheckoutFinishViewModel;
import ru.cynetro.ekonika.presentation.cities.CitiesAdapter;
import ru.cynetro.ekonika.presentation.cities.CitiesFragment;
import ru.cynetro.ekonika.presentation.cities.CitiesFragment_MembersInjector;
import ru.cynetro.ekonika.presentation.cities.CitiesViewModel;
import ru.cynetro.ekonika.presentation.confirmsms.SmsConfirmFragment;
import ru.cynetro.ekonika.presentation.confirmsms.SmsConfirmFragment_MembersInjector;
import ru.cynetro.ekonika.presentation.confirmsms.SmsConfirmViewModel;
import ru.cynetro.ekonika.presentation.discountcard.DiscountCardFragment;
import ru.cynetro.ekonika.presentation.discountcard.DiscountCardFragment_MembersInjector;
import ru.cynetro.ekonika.presentation.discountcard.DiscountCardViewModel;
import ru.cynetro.ekonika.presentation.discountcard.add.AddDiscountCardFragment;
import ru.cynetro.ekonika.presentation.discountcard.add.AddDiscountCardFragment_MembersInjector;
import ru.cynetro.ekonika.presentation.discountcard.add.AddDiscountCardViewModel;
import ru.cynetro.ekonika.presentation.discountcard.barcode.DiscountCardBarcodeFragment;
import ru.cynetro.ekonika.presentation.discountcard.barcode.DiscountCardBarcodeFragment_MembersInjector;
import ru.cynetro.ekonika.presentation.discountcard.barcode.DiscountCardBarcodeViewModel;
import ru.cynetro.ekonika.presentation.favorites.FavoritesFragment;
import ru.cynetro.ekonika.presentation.favorites.FavoritesFragment_MembersInjector;
import ru.cynetro.ekonika.presentation.favorites.FavoritesViewModel;
import ru.cynetro.ekonika.presentation.feedback.FeedbackFragment;
import ru.cynetro.ekonika.presentation.feedback.FeedbackFragment_MembersInjector;
import ru.cynetro.ekonika.presentation.feedback.FeedbackViewModel;
import ru.cynetro.ekonika.presentation.forgotpassword.ForgotPasswordFragment;
import ru.cynetro.ekonika.presentation.forgotpassword.ForgotPasswordFragment_MembersInjector;
import ru.cynetro.ekonika.presentation.forgotpassword.ForgotPasswordViewModel;
import ru.cynetro.ekonika.presentation.fullimage.FullImageFragment;
import ru.cynetro.ekonika.presentation.fullimage.FullImageFragment_MembersInjector;
import ru.cynetro.ekonika.presentation.fullimage.FullImageViewModel;
import ru.cynetro.ekonika.presentation.home.HomeActivity;
import ru.cynetro.ekonika.presentation.home.HomeActivityViewModel;
import ru.cynetro.ekonika.presentation.home.HomeActivity_MembersInjector;
import ru.cynetro.ekonika.presentation.home.HomeFragment;
import ru.cynetro.ekonika.presentation.home.HomeFragment_MembersInjector;
import ru.cynetro.ekonika.presentation.home.HomeViewModel;
import ru.cynetro.ekonika.presentation.linkauthorization.AuthorisationByLinkFragment;
import ru.cynetro.ekonika.presentation.linkauthorization.AuthorisationByLinkFragment_MembersInjector;
import ru.cynetro.ekonika.presentation.linkauthorization.AuthorisationByLinkViewModel;
import ru.cynetro.ekonika.presentation.loyaltycardbinding.LoyaltyCardBindingFragment;
import ru.cynetro.ekonika.presentation.loyaltycardbinding.LoyaltyCardBindingFragment_MembersInjector;
import ru.cynetro.ekonika.presentation.loyaltycardbinding.LoyaltyCardBindingViewModel;
import ru.cynetro.ekonika.presentation.main.MainFragment;
import ru.cynetro.ekonika.presentation.main.MainFragment_MembersInjector;
import ru.cynetro.ekonika.presentation.main.MainViewModel;
import ru.cynetro.ekonika.presentation.main.adapter.MainAdapter;
import ru.cynetro.ekonika.presentation.offices.OfficesFragment;
import ru.cynetro.ekonika.presentation.offices.OfficesFragment_MembersInjector;
import ru.cynetro.ekonika.presentation.offices.OfficesViewModel;
import ru.cynetro.ekonika.presentation.order.OrderFragment;
import ru.cynetro.ekonika.presentation.order.OrderFragment_MembersInjector;
import ru.cynetro.ekonika.presentation.order.OrderViewModel;
import ru.cynetro.ekonika.presentation.orders.OrdersFragment;
import ru.cynetro.ekonika.presentation.orders.OrdersFragment_MembersInjector;
import ru.cynetro.ekonika.presentation.orders.OrdersViewModel;
import ru.cynetro.ekonika.presentation.payment.PaymentActivity;
import ru.cynetro.ekonika.presentation.pickup.PickupFragment;
import ru.cynetro.ekonika.presentation.pickup.PickupFragment_MembersInjector;
import ru.cynetro.ekonika.presentation.pickup.PickupViewModel;
import ru.cynetro.ekonika.presentation.points.PointsFragment;
import ru.cynetro.ekonika.presentation.points.PointsFragment_MembersInjector;
import ru.cynetro.ekonika.presentation.points.PointsViewModel;
import ru.cynetro.ekonika.presentation.product.ProductFragment;
import ru.cynetro.ekonika.presentation.product.ProductFragment_MembersInjector;
import ru.cynetro.ekonika.presentation.product.ProductViewModel;
import ru.cynetro.ekonika.presentation.profile.ProfileFragment;
import ru.cynetro.ekonika.presentation.profile.ProfileFragment_MembersInjector;
import ru.cynetro.ekonika.presentation.profile.ProfileViewModel;
import ru.cynetro.ekonika.presentation.profile.edit.EditPasswordFragment;
import ru.cynetro.ekonika.presentation.profile.edit.EditPasswordFragment_MembersInjector;
import ru.cynetro.ekonika.presentation.profile.edit.EditPasswordViewModel;
import ru.cynetro.ekonika.presentation.profile.edit.EditProfileFragment;
import ru.cynetro.ekonika.presentation.profile.edit.EditProfileFragment_MembersInjector;
import ru.cynetro.ekonika.presentation.profile.edit.EditProfileViewModel;
import ru.cynetro.ekonika.presentation.search.SearchFragment;
import ru.cynetro.ekonika.presentation.search.SearchFragment_MembersInjector;
import ru.cynetro.ekonika.presentation.search.SearchViewModel;
import ru.cynetro.ekonika.presentation.section.SectionFragment;
import ru.cynetro.ekonika.presentation.section.SectionFragment_MembersInjector;
import ru.cynetro.ekonika.presentation.section.SectionViewModel;
import ru.cynetro.ekonika.presentation.section.SubsectionFragment;
import ru.cynetro.ekonika.presentation.section.SubsectionFragment_MembersInjector;
import ru.cynetro.ekonika.presentation.section.SubsectionViewModel;
import ru.cynetro.ekonika.presentation.section.filters.FilterValuesFragment;
import ru.cynetro.ekonika.presentation.section.filters.FilterValuesFragment_MembersInjector;
import ru.cynetro.ekonika.presentation.section.filters.FilterValuesViewModel;
import ru.cynetro.ekonika.presentation.section.filters.FiltersFragment;
import ru.cynetro.ekonika.presentation.section.filters.FiltersFragment_MembersInjector;
import ru.cynetro.ekonika.presentation.section.filters.FiltersViewModel;
import ru.cynetro.ekonika.presentation.signin.SignInFragment;
import ru.cynetro.ekonika.presentation.signin.SignInFragment_MembersInjector;
import ru.cynetro.ekonika.presentation.signin.SignInViewModel;
import ru.cynetro.ekonika.presentation.signup.SignUpFragment;
import ru.cynetro.ekonika.presentation.signup.SignUpFragment_MembersInjector;
import ru.cynetro.ekonika.presentation.signup.SignUpViewModel;
import ru.cynetro.ekonika.presentation.splash.SplashActivity;
import ru.cynetro.ekonika.presentation.splash.SplashActivity_MembersInjector;
import ru.cynetro.ekonika.presentation.splash.SplashViewModel;
import ru.cynetro.ekonika.presentation.stock.StockFragment;
import ru.cynetro.ekonika.presentation.stock.StockFragment_MembersInjector;
import ru.cynetro.ekonika.presentation.stock.StockViewModel;
import ru.cynetro.ekonika.presentation.webview.WebViewFragment;
import ru.cynetro.ekonika.presentation.webview.WebViewFragment_MembersInjector;
import ru.cynetro.ekonika.presentation.webview.WebViewViewModel;
import ru.cynetro.ekonika.utils.AppsFlyerInstance;
import ru.cynetro.ekonika.utils.InputMasker;

/**
 * Application component implementation: the injector factory map, the
 * dispatching injector, and the helpers that build the shared repositories
 * and context objects.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerApplicationComponent implements ApplicationComponent {

  // The only way to build the component. `create` rejects a null App and pairs it with a new
  // `ApplicationModule`. Two `create` calls therefore give two independent graphs, each with its
  // own memoized singletons such as the API service and the cache, so objects from one never reach
  // screens injected by the other.
  private static final class Factory implements ApplicationComponent.Factory {
    @Override
    public ApplicationComponent create(App applicationContext) {
      // Fails at the call site with a `NullPointerException` rather than deeper in construction.
      // Otherwise the null App would already be stored in a field and wrapped into the
      // application-context provider.
      Preconditions.checkNotNull(applicationContext);
      // A fresh module per component. Every provider and helper below calls the module's methods
      // through this one instance, which the constructor stores and `initialize` also receives.
      return new DaggerApplicationComponent(new ApplicationModule(), applicationContext);
    }
  }

  // Each `...SubcomponentFactoryProvider` field is assigned once in `initialize` and read only
  // when the class-keyed map is built. Its `get` returns a new factory object holding just the
  // component reference, so factories are cheap and are not cached here.
  private Provider<FragmentModule_AddDiscountCardFragment.AddDiscountCardFragmentSubcomponent.Factory> addDiscountCardFragmentSubcomponentFactoryProvider;
  // Wraps the App given to `create` through `InstanceFactory`, so every `get` returns that very
  // object. The unscoped context provider captures it, and through that the API service and
  // AppsFlyer providers depend on it.
  private Provider<App> applicationContextProvider;
  private Provider<FragmentModule_AuthFragment.AuthFragmentSubcomponent.Factory> authFragmentSubcomponentFactoryProvider;
  // Memoized with `DoubleCheck`, giving one `AuthStorage` per component. The preferences provider
  // and every call of the `preferences()` helper receive this same object, so whatever it stores
  // is seen wherever preferences are built.
  private Provider<AuthStorage> authStorageProvider;
  private Provider<FragmentModule_AuthorisationByLinkFragment.AuthorisationByLinkFragmentSubcomponent.Factory> authorisationByLinkFragmentSubcomponentFactoryProvider;
  private Provider<FragmentModule_BarcodeFragment.BarcodeFragmentSubcomponent.Factory> barcodeFragmentSubcomponentFactoryProvider;
  private Provider<FragmentModule_BookingFinishFragment.BookingFinishFragmentSubcomponent.Factory> bookingFinishFragmentSubcomponentFactoryProvider;
  private Provider<FragmentModule_BookingFragment.BookingFragmentSubcomponent.Factory> bookingFragmentSubcomponentFactoryProvider;
  private Provider<FragmentModule_CartFragment.CartFragmentSubcomponent.Factory> cartFragmentSubcomponentFactoryProvider;
  // One `CartStorage` per component. It is read when a cart repository is built and by the main,
  // catalog, section and product view-model factories, so all of them reach the same storage
  // object.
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
  // Memoized Firebase instance ID. Its only reader is `firebaseRepositoryImpl`, which the auth
  // screen's push-token use case uses.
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
  // The single API service of the component. Every repository helper passes this provider's result
  // to its repository, so a screen that creates nine repositories still has all of them talk
  // through one service instance.
  private Provider<EkonikaApiService> provideApiServiceProvider;
  // Memoized AppsFlyer wrapper, created on first `get` from the context. The same instance reaches
  // every fragment field and view-model factory that takes one, across all screens.
  private Provider<AppsFlyerInstance> provideAppsFlyerProvider;
  // One `Cache` per component, handed to many fragments, view-model factories and use cases. A
  // value one screen puts there is visible to every other screen holding it, because they all hold
  // this instance.
  private Provider<Cache> provideCacheProvider;
  // Not memoized: each `get` asks the module again to derive a `Context` from the App. The scoped
  // API service and AppsFlyer providers each read it at most once, because their own memoization
  // stops repeat calls.
  private Provider<Context> provideContextProvider;
  // One `Gson` per component. It is written into the base-class field of every fragment except
  // `ContainerFragment`, whose injector writes no Gson.
  private Provider<Gson> provideGsonProvider;
  // Unscoped. Each `get` calls the module's preferences method with a fresh context and the shared
  // `AuthStorage`. Its only reader is the API service provider; the `preferences()` helper calls
  // the module directly instead.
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
  // Field initializers run before the constructor body, so this reference is already set when
  // `initialize` creates the anonymous providers. Those providers read it later, when the map is
  // consulted, and pass it to each subcomponent factory.
  private final DaggerApplicationComponent applicationComponent = this;
  // Kept for the helpers that call module methods directly (`context`, `preferences`, `resources`)
  // instead of going through provider fields.
  private final ApplicationModule applicationModule;
  // The App passed to `create`. `context()` and `resources()` pass it straight to the module on
  // every call, with no caching here.
  private final App applicationContext;

  // Stores the module and App before `initialize` runs. The helpers read these fields, while
  // `initialize` works from its parameters, so both paths see the same two objects.
  private DaggerApplicationComponent(ApplicationModule applicationModuleParam, App applicationContextParam) {
    applicationModule = applicationModuleParam;
    applicationContext = applicationContextParam;
    // Must run inside the constructor: until it does, every provider field is null, and both the
    // class-keyed map and all helpers dereference those fields.
    initialize(applicationModuleParam, applicationContextParam);
  }

  // The constructor is private, so this is the public way in. Each call returns a new stateless
  // factory, and the graph is only built when `create` is called on it.
  public static ApplicationComponent.Factory factory() {
    return new DaggerApplicationComponent.Factory();
  }

  // Builds a new map on every call. Each key is a concrete class that can be injected, and each
  // value is the provider of that class's injector factory. The raw `Provider` casts let providers
  // of differently typed factories share one value type.
  private Map<Class<?>, Provider<AndroidInjector.Factory<?>>>
      mapOfClassOfAndProviderOfAndroidInjectorFactoryOf() {
    // The expected size 44 matches the put calls: 3 activities, 40 fragments and 1 service. The
    // number only presizes the map. Putting the same class twice would keep only the later
    // provider, and a class left out has no injector. A new screen needs a field, an assignment in
    // `initialize` and a put here.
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

  // Pairs the class-keyed map with an empty string-keyed map, so dispatch works only through the
  // runtime class of the object being injected. A subclass of a listed class finds no entry unless
  // it is listed itself.
  private DispatchingAndroidInjector<Object> dispatchingAndroidInjectorOfObject() {
    return DispatchingAndroidInjector_Factory.newInstance(mapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), Collections.<String, Provider<AndroidInjector.Factory<?>>>emptyMap());
  }

  // Calls the module on each use instead of reading `provideContextProvider`. Both paths reach the
  // same module method with the same App, so the choice only affects how often that method runs.
  private Context context() {
    return ApplicationModule_ProvideContextFactory.provideContext(applicationModule, applicationContext);
  }

  // Not memoized: each call asks the module for `Preferences`, using a fresh `context()` and the
  // single `AuthStorage`. Whether results are shared depends on the module method. For example,
  // one `CartFragment` injection calls this six times: five times inside cart repositories and
  // once directly.
  private Preferences preferences() {
    return ApplicationModule_ProvidePreferencesFactory.providePreferences(applicationModule, context(), authStorageProvider.get());
  }

  // A new repository over the shared API service on every call. The confirm-register, logout,
  // profile, register, password and edit-profile use cases each get their own instance.
  private UserRepositoryImpl userRepositoryImpl() {
    return new UserRepositoryImpl(provideApiServiceProvider.get());
  }

  // Only the home activity's update-check use case reaches this repository, through a new instance
  // each time that activity is injected.
  private InfoRepositoryImpl infoRepositoryImpl() {
    return new InfoRepositoryImpl(provideApiServiceProvider.get());
  }

  // Read only by the main screen's dashboard use case. It is one new instance per `MainFragment`
  // injection, all sharing the memoized API service.
  private DashboardRepositoryImpl dashboardRepositoryImpl() {
    return new DashboardRepositoryImpl(provideApiServiceProvider.get());
  }

  // Product operations across many screens: favorites, details, search, booking, pickup and
  // subscriptions. Each use case gets a separate repository, so e.g. the product screen builds
  // five of these per injection.
  private ProductsRepositoryImpl productsRepositoryImpl() {
    return new ProductsRepositoryImpl(provideApiServiceProvider.get());
  }

  // The only repository that combines three sources: the API service, the single `CartStorage`,
  // and a `Preferences` from a fresh `preferences()` call. Every cart use case created anywhere
  // therefore triggers one extra module call for preferences.
  private CartRepositoryImpl cartRepositoryImpl() {
    return new CartRepositoryImpl(provideApiServiceProvider.get(), cartStorageProvider.get(), preferences());
  }

  // New sections repository per call. It is used by the catalog, subsection, section and filters
  // screens, each over the same API service.
  private SectionsRepositoryImpl sectionsRepositoryImpl() {
    return new SectionsRepositoryImpl(provideApiServiceProvider.get());
  }

  // New cities repository per call. The offices screen builds two of these per injection, for its
  // current-city and all-cities use cases, and the cities and booking screens one each.
  private CitiesRepositoryImpl citiesRepositoryImpl() {
    return new CitiesRepositoryImpl(provideApiServiceProvider.get());
  }

  // New orders repository per call. The cart (pre-checkout), checkout finish (pre-checkout and
  // post order), order list and order detail screens each build their own.
  private OrdersRepositoryImpl ordersRepositoryImpl() {
    return new OrdersRepositoryImpl(provideApiServiceProvider.get());
  }

  // New delivery repository per call, serving the checkout-finish delivery types and the
  // pickup-points list.
  private DeliveryRepositoryImpl deliveryRepositoryImpl() {
    return new DeliveryRepositoryImpl(provideApiServiceProvider.get());
  }

  // Only the checkout-finish screen's available-payments use case reads this repository.
  private PaymentRepositoryImpl paymentRepositoryImpl() {
    return new PaymentRepositoryImpl(provideApiServiceProvider.get());
  }

  // Pairs the API service with a fresh `preferences()` result. Each auth use case (silent,
  // login-password, link, guest) therefore costs one module call for preferences when it is built.
  private AuthRepositoryImpl authRepositoryImpl() {
    return new AuthRepositoryImpl(provideApiServiceProvider.get(), preferences());
  }

  // Obtained from the module on each call, from the stored App. The only caller is the
  // field-validation helper below.
  private Resources resources() {
    return ApplicationModule_ProvideResourcesFactory.provideResources(
        applicationModule, applicationContext);
  }

  // A new field-validation provider backed by a fresh `Resources` lookup on every call. The
  // product, forgot-password, sign-up and sign-in view-model factories each receive their own.
  private AccountFieldValidationProviderImpl accountFieldValidationProviderImpl() {
    return new AccountFieldValidationProviderImpl(resources());
  }

  // Feedback repository. The feedback screen builds two per injection: one for loading themes and
  // one for posting.
  private FeedbackRepositoryImpl feedbackRepositoryImpl() {
    return new FeedbackRepositoryImpl(provideApiServiceProvider.get());
  }

  // File repository over the API service, used only for the feedback screen's upload use case.
  private FileRepositoryImpl fileRepositoryImpl() {
    return new FileRepositoryImpl(provideApiServiceProvider.get());
  }

  // Combines the memoized Firebase instance ID with a fresh `preferences()` result. It is built
  // only for the auth screen's push-token and device-id use case.
  private FirebaseRepositoryImpl firebaseRepositoryImpl() {
    return new FirebaseRepositoryImpl(firebaseInstanceIdProvider.get(), preferences());
  }

  // Stock repository over the shared API service, read only by the stock screen's info use case.
  private StockRepositoryImpl stockRepositoryImpl() {
    return new StockRepositoryImpl(provideApiServiceProvider.get());
  }

  // Card repository. The loyalty-card binding screen uses it to attach a card, and the
  // discount-card screen to read card info.
  private CardRepositoryImpl cardRepositoryImpl() {
    return new CardRepositoryImpl(provideApiServiceProvider.get());
  }

  // Phone repository. The SMS confirmation screen builds two per injection: one to confirm the
  // phone, one to check it.
  private PhoneRepositoryImpl phoneRepositoryImpl() {
    return new PhoneRepositoryImpl(provideApiServiceProvider.get());
  }

  // Fills every provider field. The subcomponent factory providers come first because they depend
  // on nothing. The scoped bindings follow in dependency order: each factory `create` stores the
  // provider references as they are at that moment, so a binding must be assigned after every
  // field it captures.
  private void initialize(final ApplicationModule applicationModule, final App application) {
    // The pattern for each of the 44 anonymous providers: `get` returns a new factory holding the
    // component, and the factory creates the subcomponent per dispatch. No subcomponent is built
    // until an object of the matching class is injected.
    this.splashActivitySubcomponentFactoryProvider =
        new Provider<ActivityModule_SplashActivity.SplashActivitySubcomponent.Factory>() {
          @Override
          public ActivityModule_SplashActivity.SplashActivitySubcomponent.Factory get() {
            return new SplashActivitySubcomponentFactory(applicationComponent);
          }
        };
    // Leads to the injector that gives `HomeActivity` its navigator holder, full-screen router and
    // a view-model factory. That factory combines preferences, the shared cache and two use cases.
    this.homeActivitySubcomponentFactoryProvider =
        new Provider<ActivityModule_HomeActivity.HomeActivitySubcomponent.Factory>() {
          @Override
          public ActivityModule_HomeActivity.HomeActivitySubcomponent.Factory get() {
            return new HomeActivitySubcomponentFactory(applicationComponent);
          }
        };
    // Leads to a subcomponent whose `inject` writes nothing. Dispatching a `PaymentActivity`
    // therefore only runs the null check and builds an empty subcomponent.
    this.paymentActivitySubcomponentFactoryProvider =
        new Provider<
            ActivityModule_PaymentActivity.PaymentActivitySubcomponent.Factory>() {
          @Override
          public ActivityModule_PaymentActivity.PaymentActivitySubcomponent.Factory get() {
            return new PaymentActivitySubcomponentFactory(applicationComponent);
          }
        };
    // Leads to the one fragment injector that writes only the local navigation holder, with no
    // Gson and no view-model factory.
    this.containerFragmentSubcomponentFactoryProvider =
        new Provider<FragmentModule_ContainerFragment.ContainerFragmentSubcomponent.Factory>() {
          @Override
          public FragmentModule_ContainerFragment.ContainerFragmentSubcomponent.Factory get() {
            return new ContainerFragmentSubcomponentFactory(applicationComponent);
          }
        };
    // Leads to the main screen's injector, which builds four use cases and writes five members per
    // injection.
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
    // Leads to the most expensive fragment injector: nine use cases, each over its own repository,
    // per `CartFragment` injection.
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
    // Leads to the search injector: three product use cases, each with its own products
    // repository, plus the shared AppsFlyer wrapper.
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
    // Leads to the link-authorisation injector, whose use case combines an auth repository with
    // the shared cache.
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
    // Registers `MessagingService` so that dispatching it finds a factory. Creating that
    // subcomponent only null-checks the service.
    this.messagingServiceSubcomponentFactoryProvider =
        new Provider<ServiceModule_MessagingService.MessagingServiceSubcomponent.Factory>() {
          @Override
          public ServiceModule_MessagingService.MessagingServiceSubcomponent.Factory get() {
            return new MessagingServiceSubcomponentFactory(applicationComponent);
          }
        };
    // `DoubleCheck` makes the first `get` build the `AuthStorage` and later ones return it. This
    // must come before the preferences provider, which captures this field.
    this.authStorageProvider = DoubleCheck.provider(AuthStorage_Factory.create());
    // Memoized cache needing only the module. Nothing assigned before it reads this field, so its
    // position among the scoped bindings is free.
    this.provideCacheProvider =
        DoubleCheck.provider(ApplicationModule_ProvideCacheFactory.create(applicationModule));
    // The App as a provider. It must be assigned before the context provider below, which captures
    // this reference.
    this.applicationContextProvider = InstanceFactory.create(application);
    // Left unscoped, so every `get` re-derives the context. It is assigned before the preferences,
    // API service and AppsFlyer providers that capture it.
    this.provideContextProvider =
        ApplicationModule_ProvideContextFactory.create(
            applicationModule, applicationContextProvider);
    // Captures the context and `AuthStorage` providers assigned just above. Moved earlier, it
    // would capture null fields and fail on its first `get`.
    this.providePreferencesProvider =
        ApplicationModule_ProvidePreferencesFactory.create(
            applicationModule, provideContextProvider, authStorageProvider);
    // Memoized, so the API service is built on first `get` from one preferences object and the
    // context, then reused by every repository helper. Because it is lazy, creating the component
    // does not build the service.
    this.provideApiServiceProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvideApiServiceFactory.create(
                applicationModule,
                providePreferencesProvider,
                provideContextProvider));
    // Memoized `Gson` from the module. No other binding feeds it, so it could sit anywhere after
    // the module is available.
    this.provideGsonProvider =
        DoubleCheck.provider(ApplicationModule_ProvideGsonFactory.create(applicationModule));
    // `CartStorage` needs neither module nor other bindings. `DoubleCheck` keeps one per component
    // for cart repositories and four view-model factories.
    this.cartStorageProvider = DoubleCheck.provider(CartStorage_Factory.create());
    // Captures the context provider, so it must follow it. The wrapper is built lazily on first
    // `get`, not at component creation.
    this.provideAppsFlyerProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvideAppsFlyerFactory.create(
                applicationModule, provideContextProvider));
    // Memoized Firebase instance ID from the module. Its only reader is `firebaseRepositoryImpl`,
    // so it is built when the auth screen is first injected.
    this.firebaseInstanceIdProvider =
        DoubleCheck.provider(ApplicationModule_FirebaseInstanceIdFactory.create(applicationModule));
  }

  // Called with the App instance, and delegates to the private method that writes the App's
  // members.
  @Override
  public void inject(App app) {
    injectApp(app);
  }

  // Writes a new dispatching injector into the App. Calling `inject` again replaces it with
  // another injector built from a fresh map over the same provider fields, so both resolve to the
  // same singletons.
  private App injectApp(App instance) {
    // The injector is assembled here, after `initialize` has run in the constructor, so every
    // provider the map holds is already non-null.
    DaggerApplication_MembersInjector.injectAndroidInjector(
        instance, dispatchingAndroidInjectorOfObject());
    return instance;
  }

  // Factory for the booking screen's subcomponent. Like every factory below, it holds only the
  // parent component and makes a new subcomponent per `create`.
  private static final class BookingFragmentSubcomponentFactory implements FragmentModule_BookingFragment.BookingFragmentSubcomponent.Factory {
    private final DaggerApplicationComponent applicationComponent;

    private BookingFragmentSubcomponentFactory(DaggerApplicationComponent applicationComponentParam) {
      this.applicationComponent = applicationComponentParam;
    }

    @Override
    public FragmentModule_BookingFragment.BookingFragmentSubcomponent create(BookingFragment fragment) {
      // A null fragment fails here with a `NullPointerException`. The fragment is otherwise not
      // stored: the subcomponent constructor ignores it, and `inject` later receives the instance
      // to fill.
      Preconditions.checkNotNull(fragment);
      // The subcomponent is cheap: its constructor only records the parent, and all use cases and
      // factories are built when `inject` runs.
      return new BookingFragmentSubcomponentImpl(applicationComponent, fragment);
    }
  }

  // Orders-list factory. `create` checks the fragment and returns a subcomponent that will build
  // one orders repository per injection.
  private static final class OrdersFragmentSubcomponentFactory implements FragmentModule_OrdersFragment.OrdersFragmentSubcomponent.Factory {
    private final DaggerApplicationComponent applicationComponent;

    private OrdersFragmentSubcomponentFactory(DaggerApplicationComponent applicationComponentParam) {
      this.applicationComponent = applicationComponentParam;
    }

    @Override
    public FragmentModule_OrdersFragment.OrdersFragmentSubcomponent create(OrdersFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new OrdersFragmentSubcomponentImpl(applicationComponent, fragment);
    }
  }

  private static final class AuthFragmentSubcomponentFactory implements FragmentModule_AuthFragment.AuthFragmentSubcomponent.Factory {
    private final DaggerApplicationComponent applicationComponent;

    private AuthFragmentSubcomponentFactory(DaggerApplicationComponent applicationComponentParam) {
      this.applicationComponent = applicationComponentParam;
    }

    @Override
    public FragmentModule_AuthFragment.AuthFragmentSubcomponent create(AuthFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new AuthFragmentSubcomponentImpl(applicationComponent, fragment);
    }
  }

  // Add-discount-card factory. Its subcomponent builds only a navigation-backed view-model
  // factory, with no repositories.
  private static final class AddDiscountCardFragmentSubcomponentFactory implements FragmentModule_AddDiscountCardFragment.AddDiscountCardFragmentSubcomponent.Factory {
    private final DaggerApplicationComponent applicationComponent;

    private AddDiscountCardFragmentSubcomponentFactory(DaggerApplicationComponent applicationComponentParam) {
      this.applicationComponent = applicationComponentParam;
    }

    @Override
    public FragmentModule_AddDiscountCardFragment.AddDiscountCardFragmentSubcomponent create(AddDiscountCardFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new AddDiscountCardFragmentSubcomponentImpl(applicationComponent, fragment);
    }
  }

  private static final class FiltersFragmentSubcomponentFactory implements FragmentModule_FilterFragment.FiltersFragmentSubcomponent.Factory {
    private final DaggerApplicationComponent applicationComponent;

    private FiltersFragmentSubcomponentFactory(DaggerApplicationComponent applicationComponentParam) {
      this.applicationComponent = applicationComponentParam;
    }

    @Override
    public FragmentModule_FilterFragment.FiltersFragmentSubcomponent create(FiltersFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new FiltersFragmentSubcomponentImpl(applicationComponent, fragment);
    }
  }

  private static final class FilterValuesFragmentSubcomponentFactory implements FragmentModule_FilterValuesFragment.FilterValuesFragmentSubcomponent.Factory {
    private final DaggerApplicationComponent applicationComponent;

    private FilterValuesFragmentSubcomponentFactory(DaggerApplicationComponent applicationComponentParam) {
      this.applicationComponent = applicationComponentParam;
    }

    @Override
    public FragmentModule_FilterValuesFragment.FilterValuesFragmentSubcomponent create(FilterValuesFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new FilterValuesFragmentSubcomponentImpl(applicationComponent, fragment);
    }
  }

  private static final class PickupFragmentSubcomponentFactory implements FragmentModule_PickupFragment.PickupFragmentSubcomponent.Factory {
    private final DaggerApplicationComponent applicationComponent;

    private PickupFragmentSubcomponentFactory(DaggerApplicationComponent applicationComponentParam) {
      this.applicationComponent = applicationComponentParam;
    }

    @Override
    public FragmentModule_PickupFragment.PickupFragmentSubcomponent create(PickupFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new PickupFragmentSubcomponentImpl(applicationComponent, fragment);
    }
  }

  private static final class StockFragmentSubcomponentFactory implements FragmentModule_StockFragment.StockFragmentSubcomponent.Factory {
    private final DaggerApplicationComponent applicationComponent;

    private StockFragmentSubcomponentFactory(DaggerApplicationComponent applicationComponentParam) {
      this.applicationComponent = applicationComponentParam;
    }

    @Override
    public FragmentModule_StockFragment.StockFragmentSubcomponent create(StockFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new StockFragmentSubcomponentImpl(applicationComponent, fragment);
    }
  }

  private static final class BookingFinishFragmentSubcomponentFactory implements FragmentModule_BookingFinishFragment.BookingFinishFragmentSubcomponent.Factory {
    private final DaggerApplicationComponent applicationComponent;

    private BookingFinishFragmentSubcomponentFactory(DaggerApplicationComponent applicationComponentParam) {
      this.applicationComponent = applicationComponentParam;
    }

    @Override
    public FragmentModule_BookingFinishFragment.BookingFinishFragmentSubcomponent create(
        BookingFinishFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new BookingFinishFragmentSubcomponentImpl(applicationComponent, fragment);
    }
  }

  private static final class DiscountCardFragmentSubcomponentFactory implements FragmentModule_DiscountCardFragment.DiscountCardFragmentSubcomponent.Factory {
    private final DaggerApplicationComponent applicationComponent;

    private DiscountCardFragmentSubcomponentFactory(DaggerApplicationComponent applicationComponentParam) {
      this.applicationComponent = applicationComponentParam;
    }

    @Override
    public FragmentModule_DiscountCardFragment.DiscountCardFragmentSubcomponent create(
        DiscountCardFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new DiscountCardFragmentSubcomponentImpl(applicationComponent, fragment);
    }
  }

  private static final class DiscountCardBarcodeFragmentSubcomponentFactory implements FragmentModule_DiscountCardBarcodeFragment.DiscountCardBarcodeFragmentSubcomponent.Factory {
    private final DaggerApplicationComponent applicationComponent;

    private DiscountCardBarcodeFragmentSubcomponentFactory(DaggerApplicationComponent applicationComponentParam) {
      this.applicationComponent = applicationComponentParam;
    }

    @Override
    public FragmentModule_DiscountCardBarcodeFragment.DiscountCardBarcodeFragmentSubcomponent create(
        DiscountCardBarcodeFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new DiscountCardBarcodeFragmentSubcomponentImpl(applicationComponent, fragment);
    }
  }

  private static final class OrderFragmentSubcomponentFactory implements FragmentModule_OrderFragment.OrderFragmentSubcomponent.Factory {
    private final DaggerApplicationComponent applicationComponent;

    private OrderFragmentSubcomponentFactory(DaggerApplicationComponent applicationComponentParam) {
      this.applicationComponent = applicationComponentParam;
    }

    @Override
    public FragmentModule_OrderFragment.OrderFragmentSubcomponent create(OrderFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new OrderFragmentSubcomponentImpl(applicationComponent, fragment);
    }
  }

  // Factory for link-based authorisation. Its subcomponent pulls an auth repository, the cache,
  // preferences and the AppsFlyer wrapper from the parent.
  private static final class AuthorisationByLinkFragmentSubcomponentFactory implements FragmentModule_AuthorisationByLinkFragment.AuthorisationByLinkFragmentSubcomponent.Factory {
    private final DaggerApplicationComponent applicationComponent;

    private AuthorisationByLinkFragmentSubcomponentFactory(DaggerApplicationComponent applicationComponentParam) {
      this.applicationComponent = applicationComponentParam;
    }

    @Override
    public FragmentModule_AuthorisationByLinkFragment.AuthorisationByLinkFragmentSubcomponent create(
        AuthorisationByLinkFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new AuthorisationByLinkFragmentSubcomponentImpl(applicationComponent, fragment);
    }
  }

  private static final class FullImageFragmentSubcomponentFactory implements FragmentModule_FullImageFragment.FullImageFragmentSubcomponent.Factory {
    private final DaggerApplicationComponent applicationComponent;

    private FullImageFragmentSubcomponentFactory(DaggerApplicationComponent applicationComponentParam) {
      this.applicationComponent = applicationComponentParam;
    }

    @Override
    public FragmentModule_FullImageFragment.FullImageFragmentSubcomponent create(
        FullImageFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new FullImageFragmentSubcomponentImpl(applicationComponent, fragment);
    }
  }

  private static final class SmsConfirmFragmentSubcomponentFactory implements FragmentModule_SmsConfirmFragment.SmsConfirmFragmentSubcomponent.Factory {
    private final DaggerApplicationComponent applicationComponent;

    private SmsConfirmFragmentSubcomponentFactory(DaggerApplicationComponent applicationComponentParam) {
      this.applicationComponent = applicationComponentParam;
    }

    @Override
    public FragmentModule_SmsConfirmFragment.SmsConfirmFragmentSubcomponent create(
        SmsConfirmFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new SmsConfirmFragmentSubcomponentImpl(applicationComponent, fragment);
    }
  }

  private static final class PointsFragmentSubcomponentFactory implements FragmentModule_PointsFragment.PointsFragmentSubcomponent.Factory {
    private final DaggerApplicationComponent applicationComponent;

    private PointsFragmentSubcomponentFactory(DaggerApplicationComponent applicationComponentParam) {
      this.applicationComponent = applicationComponentParam;
    }

    @Override
    public FragmentModule_PointsFragment.PointsFragmentSubcomponent create(PointsFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new PointsFragmentSubcomponentImpl(applicationComponent, fragment);
    }
  }

  private static final class LoyaltyCardBindingFragmentSubcomponentFactory implements FragmentModule_LoyaltyCardBindingFragment.LoyaltyCardBindingFragmentSubcomponent.Factory {
    private final DaggerApplicationComponent applicationComponent;

    private LoyaltyCardBindingFragmentSubcomponentFactory(DaggerApplicationComponent applicationComponentParam) {
      this.applicationComponent = applicationComponentParam;
    }

    @Override
    public FragmentModule_LoyaltyCardBindingFragment.LoyaltyCardBindingFragmentSubcomponent create(
        LoyaltyCardBindingFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new LoyaltyCardBindingFragmentSubcomponentImpl(applicationComponent, fragment);
    }
  }

  private static final class BarcodeFragmentSubcomponentFactory implements FragmentModule_BarcodeFragment.BarcodeFragmentSubcomponent.Factory {
    private final DaggerApplicationComponent applicationComponent;

    private BarcodeFragmentSubcomponentFactory(DaggerApplicationComponent applicationComponent) {
      // The parameter shadows the field, so the `this.` qualifier is what makes this an assignment
      // to the field. Without it the final field would stay unassigned, which does not compile.
      this.applicationComponent = applicationComponent;
    }

    @Override
    public FragmentModule_BarcodeFragment.BarcodeFragmentSubcomponent create(BarcodeFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new BarcodeFragmentSubcomponentImpl(applicationComponent, fragment);
    }
  }

  private static final class EditPasswordFragmentSubcomponentFactory implements FragmentModule_EditPasswordFragment.EditPasswordFragmentSubcomponent.Factory {
    private final DaggerApplicationComponent applicationComponent;

    private EditPasswordFragmentSubcomponentFactory(DaggerApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public FragmentModule_EditPasswordFragment.EditPasswordFragmentSubcomponent create(
        EditPasswordFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new EditPasswordFragmentSubcomponentImpl(applicationComponent, fragment);
    }
  }

  private static final class EditProfileFragmentSubcomponentFactory implements FragmentModule_EditProfileFragment.EditProfileFragmentSubcomponent.Factory {
    private final DaggerApplicationComponent applicationComponent;

    private EditProfileFragmentSubcomponentFactory(DaggerApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public FragmentModule_EditProfileFragment.EditProfileFragmentSubcomponent create(
        EditProfileFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new EditProfileFragmentSubcomponentImpl(applicationComponent, fragment);
    }
  }

  private static final class FeedbackFragmentSubcomponentFactory implements FragmentModule_FeedbackFragment.FeedbackFragmentSubcomponent.Factory {
    private final DaggerApplicationComponent applicationComponent;

    private FeedbackFragmentSubcomponentFactory(DaggerApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public FragmentModule_FeedbackFragment.FeedbackFragmentSubcomponent create(
        FeedbackFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new FeedbackFragmentSubcomponentImpl(applicationComponent, fragment);
    }
  }

  private static final class SubsectionFragmentSubcomponentFactory implements FragmentModule_SubsectionFragment.SubsectionFragmentSubcomponent.Factory {
    private final DaggerApplicationComponent applicationComponent;

    private SubsectionFragmentSubcomponentFactory(DaggerApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public FragmentModule_SubsectionFragment.SubsectionFragmentSubcomponent create(
        SubsectionFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new SubsectionFragmentSubcomponentImpl(applicationComponent, fragment);
    }
  }

  private static final class ProductFragmentSubcomponentFactory implements FragmentModule_ProductFragment.ProductFragmentSubcomponent.Factory {
    private final DaggerApplicationComponent applicationComponent;

    private ProductFragmentSubcomponentFactory(DaggerApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public FragmentModule_ProductFragment.ProductFragmentSubcomponent create(ProductFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new ProductFragmentSubcomponentImpl(applicationComponent, fragment);
    }
  }

  private static final class SectionFragmentSubcomponentFactory implements FragmentModule_SectionFragment.SectionFragmentSubcomponent.Factory {
    private final DaggerApplicationComponent applicationComponent;

    private SectionFragmentSubcomponentFactory(DaggerApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public FragmentModule_SectionFragment.SectionFragmentSubcomponent create(SectionFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new SectionFragmentSubcomponentImpl(applicationComponent, fragment);
    }
  }

  private static final class WebViewFragmentSubcomponentFactory implements FragmentModule_WebViewFragment.WebViewFragmentSubcomponent.Factory {
    private final DaggerApplicationComponent applicationComponent;

    private WebViewFragmentSubcomponentFactory(DaggerApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public FragmentModule_WebViewFragment.WebViewFragmentSubcomponent create(WebViewFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new WebViewFragmentSubcomponentImpl(applicationComponent, fragment);
    }
  }

  private static final class SearchFragmentSubcomponentFactory implements FragmentModule_SearchFragment.SearchFragmentSubcomponent.Factory {
    private final DaggerApplicationComponent applicationComponent;

    private SearchFragmentSubcomponentFactory(DaggerApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public FragmentModule_SearchFragment.SearchFragmentSubcomponent create(SearchFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new SearchFragmentSubcomponentImpl(applicationComponent, fragment);
    }
  }

  private static final class ForgotPasswordFragmentSubcomponentFactory implements FragmentModule_ForgotPasswordFragment.ForgotPasswordFragmentSubcomponent.Factory {
    private final DaggerApplicationComponent applicationComponent;

    private ForgotPasswordFragmentSubcomponentFactory(DaggerApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public FragmentModule_ForgotPasswordFragment.ForgotPasswordFragmentSubcomponent create(
        ForgotPasswordFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new ForgotPasswordFragmentSubcomponentImpl(applicationComponent, fragment);
    }
  }

  private static final class SignUpFragmentSubcomponentFactory implements FragmentModule_SignUpFragment.SignUpFragmentSubcomponent.Factory {
    private final DaggerApplicationComponent applicationComponent;

    private SignUpFragmentSubcomponentFactory(DaggerApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public FragmentModule_SignUpFragment.SignUpFragmentSubcomponent create(SignUpFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new SignUpFragmentSubcomponentImpl(applicationComponent, fragment);
    }
  }

  private static final class SignInFragmentSubcomponentFactory implements FragmentModule_SignInFragment.SignInFragmentSubcomponent.Factory {
    private final DaggerApplicationComponent applicationComponent;

    private SignInFragmentSubcomponentFactory(DaggerApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public FragmentModule_SignInFragment.SignInFragmentSubcomponent create(SignInFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new SignInFragmentSubcomponentImpl(applicationComponent, fragment);
    }
  }

  private static final class CitiesFragmentSubcomponentFactory implements FragmentModule_CitiesFragment.CitiesFragmentSubcomponent.Factory {
    private final DaggerApplicationComponent applicationComponent;

    private CitiesFragmentSubcomponentFactory(DaggerApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public FragmentModule_CitiesFragment.CitiesFragmentSubcomponent create(CitiesFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new CitiesFragmentSubcomponentImpl(applicationComponent, fragment);
    }
  }

  private static final class HomeFragmentSubcomponentFactory implements FragmentModule_HomeFragment.HomeFragmentSubcomponent.Factory {
    private final DaggerApplicationComponent applicationComponent;

    private HomeFragmentSubcomponentFactory(DaggerApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public FragmentModule_HomeFragment.HomeFragmentSubcomponent create(HomeFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new HomeFragmentSubcomponentImpl(applicationComponent, fragment);
    }
  }

  private static final class CheckoutFinishFragmentSubcomponentFactory implements FragmentModule_CheckoutFinishFragment.CheckoutFinishFragmentSubcomponent.Factory {
    private final DaggerApplicationComponent applicationComponent;

    private CheckoutFinishFragmentSubcomponentFactory(DaggerApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public FragmentModule_CheckoutFinishFragment.CheckoutFinishFragmentSubcomponent create(
        CheckoutFinishFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new CheckoutFinishFragmentSubcomponentImpl(applicationComponent, fragment);
    }
  }

  private static final class CheckoutFragmentSubcomponentFactory implements FragmentModule_CheckoutFragment.CheckoutFragmentSubcomponent.Factory {
    private final DaggerApplicationComponent applicationComponent;

    private CheckoutFragmentSubcomponentFactory(DaggerApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public FragmentModule_CheckoutFragment.CheckoutFragmentSubcomponent create(
        CheckoutFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new CheckoutFragmentSubcomponentImpl(applicationComponent, fragment);
    }
  }

  private static final class CartFragmentSubcomponentFactory implements FragmentModule_CartFragment.CartFragmentSubcomponent.Factory {
    private final DaggerApplicationComponent applicationComponent;

    private CartFragmentSubcomponentFactory(DaggerApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public FragmentModule_CartFragment.CartFragmentSubcomponent create(CartFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new CartFragmentSubcomponentImpl(applicationComponent, fragment);
    }
  }

  private static final class OfficesFragmentSubcomponentFactory implements FragmentModule_OfficesFragment.OfficesFragmentSubcomponent.Factory {
    private final DaggerApplicationComponent applicationComponent;

    private OfficesFragmentSubcomponentFactory(DaggerApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public FragmentModule_OfficesFragment.OfficesFragmentSubcomponent create(OfficesFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new OfficesFragmentSubcomponentImpl(applicationComponent, fragment);
    }
  }

  private static final class ProfileFragmentSubcomponentFactory implements FragmentModule_ProfileFragment.ProfileFragmentSubcomponent.Factory {
    private final DaggerApplicationComponent applicationComponent;

    private ProfileFragmentSubcomponentFactory(DaggerApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public FragmentModule_ProfileFragment.ProfileFragmentSubcomponent create(ProfileFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new ProfileFragmentSubcomponentImpl(applicationComponent, fragment);
    }
  }

  private static final class FavoritesFragmentSubcomponentFactory implements FragmentModule_FavoritesFragment.FavoritesFragmentSubcomponent.Factory {
    private final DaggerApplicationComponent applicationComponent;

    private FavoritesFragmentSubcomponentFactory(DaggerApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public FragmentModule_FavoritesFragment.FavoritesFragmentSubcomponent create(
        FavoritesFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new FavoritesFragmentSubcomponentImpl(applicationComponent, fragment);
    }
  }

  private static final class CatalogFragmentSubcomponentFactory implements FragmentModule_CatalogFragment.CatalogFragmentSubcomponent.Factory {
    private final DaggerApplicationComponent applicationComponent;

    private CatalogFragmentSubcomponentFactory(DaggerApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public FragmentModule_CatalogFragment.CatalogFragmentSubcomponent create(
        CatalogFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new CatalogFragmentSubcomponentImpl(applicationComponent, fragment);
    }
  }

  private static final class MainFragmentSubcomponentFactory implements FragmentModule_MainFragment.MainFragmentSubcomponent.Factory {
    private final DaggerApplicationComponent applicationComponent;

    private MainFragmentSubcomponentFactory(DaggerApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public FragmentModule_MainFragment.MainFragmentSubcomponent create(MainFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new MainFragmentSubcomponentImpl(applicationComponent, fragment);
    }
  }

  private static final class ContainerFragmentSubcomponentFactory implements FragmentModule_ContainerFragment.ContainerFragmentSubcomponent.Factory {
    private final DaggerApplicationComponent applicationComponent;

    private ContainerFragmentSubcomponentFactory(DaggerApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public FragmentModule_ContainerFragment.ContainerFragmentSubcomponent create(
        ContainerFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new ContainerFragmentSubcomponentImpl(applicationComponent, fragment);
    }
  }

  // Payment activity factory. It null-checks the activity and returns a subcomponent that writes
  // no members.
  private static final class PaymentActivitySubcomponentFactory implements ActivityModule_PaymentActivity.PaymentActivitySubcomponent.Factory {
    private final DaggerApplicationComponent applicationComponent;

    private PaymentActivitySubcomponentFactory(DaggerApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public ActivityModule_PaymentActivity.PaymentActivitySubcomponent create(
        PaymentActivity activity) {
      // The null check still applies even though the resulting subcomponent injects nothing into
      // the activity.
      Preconditions.checkNotNull(activity);
      return new PaymentActivitySubcomponentImpl(applicationComponent, activity);
    }
  }

  private static final class HomeActivitySubcomponentFactory implements ActivityModule_HomeActivity.HomeActivitySubcomponent.Factory {
    private final DaggerApplicationComponent applicationComponent;

    private HomeActivitySubcomponentFactory(DaggerApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public ActivityModule_HomeActivity.HomeActivitySubcomponent create(HomeActivity activity) {
      Preconditions.checkNotNull(activity);
      return new HomeActivitySubcomponentImpl(applicationComponent, activity);
    }
  }

  private static final class SplashActivitySubcomponentFactory implements ActivityModule_SplashActivity.SplashActivitySubcomponent.Factory {
    private final DaggerApplicationComponent applicationComponent;

    private SplashActivitySubcomponentFactory(DaggerApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public ActivityModule_SplashActivity.SplashActivitySubcomponent create(SplashActivity activity) {
      Preconditions.checkNotNull(activity);
      return new SplashActivitySubcomponentImpl(applicationComponent, activity);
    }
  }

  // Factory for the messaging service, checking for null like the screen factories. The resulting
  // subcomponent keeps only the parent reference.
  private static final class MessagingServiceSubcomponentFactory implements ServiceModule_MessagingService.MessagingServiceSubcomponent.Factory {
    private final DaggerApplicationComponent applicationComponent;

    private MessagingServiceSubcomponentFactory(DaggerApplicationComponent applicationComponentParam) {
      this.applicationComponent = applicationComponentParam;
    }

    @Override
    public ServiceModule_MessagingService.MessagingServiceSubcomponent create(
        MessagingService service) {
      // Rejects a null service before the empty subcomponent is built, so dispatching null fails
      // here rather than silently doing nothing.
      Preconditions.checkNotNull(service);
      return new MessagingServiceSubcomponentImpl(applicationComponent, service);
    }
  }

  // Injector for `HomeActivity`. It writes navigation members from static module methods, then a
  // view-model factory that combines the local navigation holder, preferences, the shared cache
  // and two use cases.
  private static final class HomeActivitySubcomponentImpl implements ActivityModule_HomeActivity.HomeActivitySubcomponent {
    private final HomeActivitySubcomponentImpl homeActivitySubcomponentImpl = this;

    private final DaggerApplicationComponent applicationComponent;

    private HomeActivitySubcomponentImpl(DaggerApplicationComponent applicationComponentParam,
        HomeActivity activityParam) {
      // The activity passed to the factory is not kept; only the parent component is stored, and
      // `inject` receives the activity to fill.
      this.applicationComponent = applicationComponentParam;


    }

    /**
     * A new use case over a new user repository. `HomeFragment`'s injector builds its own pair the
     * same way, so the activity and that fragment never share these objects.
     */
    private ConfirmRegisterUseCase confirmRegisterUseCase() {
      return new ConfirmRegisterUseCase(applicationComponent.userRepositoryImpl());
    }

    /**
     * The only path in the component that reaches `infoRepositoryImpl`.
     */
    private CheckUpdateUseCase checkUpdateUseCase() {
      return new CheckUpdateUseCase(applicationComponent.infoRepositoryImpl());
    }

    /**
     * Each call builds two repositories (user, info) and one preferences object, and reads the
     * memoized cache. Every injected `HomeActivity` therefore gets a distinct factory with
     * distinct use cases but the same cache instance.
     */
    private HomeActivityViewModel.Factory homeActivityViewModelFactory() {
      return new HomeActivityViewModel.Factory(NavigationModule_ProvideRouterFactory.provideRouter(), LocalNavigationModule_ProvideLocalCiceroneHolderFactory.provideLocalCiceroneHolder(), applicationComponent.preferences(), (Cache) applicationComponent.provideCacheProvider.get(), confirmRegisterUseCase(), checkUpdateUseCase());
    }

    @Override
    public void inject(HomeActivity activity) {
      injectHomeActivity(activity);
    }

    /**
     * Writes navigation members first, then the view-model factory. The router and navigator
     * holder come from static module methods that take no component state, so any sharing between
     * screens is decided there.
     */
    private HomeActivity injectHomeActivity(HomeActivity instance) {
      // The navigator holder has no argument from this component, so every activity injection
      // receives whatever the module's static method returns.
      HomeActivity_MembersInjector.injectNavigatorHolder(instance, NavigationModule_ProvideNavigationHolderFactory.provideNavigationHolder());
      HomeActivity_MembersInjector.injectFullScreenRouter(instance, NavigationModule_ProvideRouterFactory.provideRouter());
      HomeActivity_MembersInjector.injectHomeActivityViewModelFactory(instance, homeActivityViewModelFactory());
      return instance;
    }
  }

  // Splash activity injector. It uses only navigation and builds no repositories, so injecting it
  // touches none of the scoped providers.
  private static final class SplashActivitySubcomponentImpl implements ActivityModule_SplashActivity.SplashActivitySubcomponent {
    private final SplashActivitySubcomponentImpl splashActivitySubcomponentImpl = this;

    private final DaggerApplicationComponent applicationComponent;

    private SplashActivitySubcomponentImpl(DaggerApplicationComponent applicationComponentParam,
        SplashActivity activityParam) {
      this.applicationComponent = applicationComponentParam;


    }

    /**
     * The splash view-model factory receives just the router from the static module method.
     */
    private SplashViewModel.Factory splashViewModelFactory() {
      return new SplashViewModel.Factory(NavigationModule_ProvideRouterFactory.provideRouter());
    }

    @Override
    public void inject(SplashActivity activity) {
      injectSplashActivity(activity);
    }

    /**
     * The navigator holder goes in before the view-model factory; neither depends on the other
     * here.
     */
    private SplashActivity injectSplashActivity(SplashActivity instance) {
      SplashActivity_MembersInjector.injectNavigatorHolder(instance, NavigationModule_ProvideNavigationHolderFactory.provideNavigationHolder());
      SplashActivity_MembersInjector.injectSplashViewModelFactory(instance, splashViewModelFactory());
      return instance;
    }
  }

  // Registered for `PaymentActivity`. Its `inject` writes no members, so the activity comes out
  // unchanged.
  private static final class PaymentActivitySubcomponentImpl implements ActivityModule_PaymentActivity.PaymentActivitySubcomponent {
    private final PaymentActivitySubcomponentImpl paymentActivitySubcomponentImpl = this;

    private final DaggerApplicationComponent applicationComponent;

    /**
     * The activity argument is accepted and dropped; only the parent component is retained.
     */
    private PaymentActivitySubcomponentImpl(DaggerApplicationComponent applicationComponentParam,
        PaymentActivity activityParam) {
      this.applicationComponent = applicationComponentParam;


    }

    @Override
    public void inject(PaymentActivity activity) {
    }
  }

  // Keeps `MessagingService` dispatchable. Only the parent reference is stored, and the service
  // argument is dropped.
  private static final class MessagingServiceSubcomponentImpl
      implements ServiceModule_MessagingService.MessagingServiceSubcomponent {
    private final MessagingServiceSubcomponentImpl messagingServiceSubcomponentImpl = this;

    private final DaggerApplicationComponent applicationComponent;

    private MessagingServiceSubcomponentImpl(
        DaggerApplicationComponent applicationComponent, MessagingService service) {
      this.applicationComponent = applicationComponent;
    }

    // The service has no injected members.
    @Override
    public void inject(MessagingService service) {
    }
  }

  // `MainFragment` injector. Per injection it builds four use cases and a view-model factory, then
  // writes Gson, that factory, the AppsFlyer wrapper, a new adapter and preferences.
  private static final class MainFragmentSubcomponentImpl implements FragmentModule_MainFragment.MainFragmentSubcomponent {
    private final MainFragmentSubcomponentImpl mainFragmentSubcomponentImpl = this;

    private final DaggerApplicationComponent applicationComponent;

    /**
     * The fragment given to `create` is not stored; `inject` is called with the fragment to fill.
     */
    private MainFragmentSubcomponentImpl(DaggerApplicationComponent applicationComponent,
        MainFragment arg0) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public void inject(MainFragment arg0) {
      injectMainFragment(arg0);
    }

    private GetDashboardUseCase getDashboardUseCase() {
      return new GetDashboardUseCase(applicationComponent.dashboardRepositoryImpl());
    }

    private AddToFavoritesUseCase addToFavoritesUseCase() {
      return new AddToFavoritesUseCase(applicationComponent.productsRepositoryImpl());
    }

    private RemoveFromFavoritesUseCase removeFromFavoritesUseCase() {
      return new RemoveFromFavoritesUseCase(applicationComponent.productsRepositoryImpl());
    }

    /**
     * Creates a cart repository, which itself calls `preferences()`. One `mainViewModelFactory`
     * call therefore makes two preferences lookups: one here and one passed directly to the
     * factory.
     */
    private GetCartUseCase getCartUseCase() {
      return new GetCartUseCase(applicationComponent.cartRepositoryImpl());
    }

    private MainViewModel.Factory mainViewModelFactory() {
      // Mixes per-call objects with component-wide ones. The four use cases each carry a separate
      // repository, e.g. two distinct products repositories for add and remove favorites. Cart
      // storage and the AppsFlyer wrapper are the single memoized instances.
      return new MainViewModel.Factory(LocalNavigationModule_ProvideLocalCiceroneHolderFactory.provideLocalCiceroneHolder(), getDashboardUseCase(), addToFavoritesUseCase(), removeFromFavoritesUseCase(), getCartUseCase(), applicationComponent.preferences(), (CartStorage) applicationComponent.cartStorageProvider.get(), (AppsFlyerInstance) applicationComponent.provideAppsFlyerProvider.get());
    }

    /**
     * The base-class Gson goes in first, then the fragment's own members. Preferences is looked up
     * again for the fragment, apart from those inside the view-model factory, so a `MainFragment`
     * injection makes three preferences calls in all.
     */
    private MainFragment injectMainFragment(MainFragment instance) {
      BaseFragment_MembersInjector.injectGson(instance, (Gson) applicationComponent.provideGsonProvider.get());
      // The main view-model factory is built by this subcomponent from the parent's
      // application-level bindings, like the other screens' factories.
      MainFragment_MembersInjector.injectMainViewModelFactory(instance, mainViewModelFactory());
      MainFragment_MembersInjector.injectAppsFlyerInstance(instance, (AppsFlyerInstance) applicationComponent.provideAppsFlyerProvider.get());
      // A new adapter per injection, so two `MainFragment` instances never share one.
      MainFragment_MembersInjector.injectMainAdapter(instance, new MainAdapter());
      // The fragment's own preferences reference may be a different object from the view model's,
      // unless the module method returns a shared instance.
      MainFragment_MembersInjector.injectPreferences(instance, applicationComponent.preferences());
      return instance;
    }
  }

  // Injector for `ContainerFragment`. It writes only the local navigation holder and does not go
  // through the base-fragment Gson injection that the other fragments use.
  private static final class ContainerFragmentSubcomponentImpl implements FragmentModule_ContainerFragment.ContainerFragmentSubcomponent {
    private final ContainerFragmentSubcomponentImpl containerFragmentSubcomponentImpl = this;

    private final DaggerApplicationComponent applicationComponent;

    private ContainerFragmentSubcomponentImpl(DaggerApplicationComponent applicationComponentParam,
        ContainerFragment containerFragmentParam) {
      this.applicationComponent = applicationComponentParam;
    }

    @Override
    public void inject(ContainerFragment fragment) {
      injectContainerFragment(fragment);
    }

    /**
     * Makes no use of any scoped provider; the holder comes from a static module method with no
     * arguments.
     */
    private ContainerFragment injectContainerFragment(ContainerFragment instance) {
      ContainerFragment_MembersInjector.injectLocalCiceroneHolder(instance,
          LocalNavigationModule_ProvideLocalCiceroneHolderFactory.provideLocalCiceroneHolder());
      return instance;
    }
  }

  // Profile screen injector. Its view model and the fragment both receive the memoized cache, so
  // profile data cached by one is visible to the other.
  private static final class ProfileFragmentSubcomponentImpl implements FragmentModule_ProfileFragment.ProfileFragmentSubcomponent {
    private final ProfileFragmentSubcomponentImpl profileFragmentSubcomponentImpl = this;

    private final DaggerApplicationComponent applicationComponent;

    private ProfileFragmentSubcomponentImpl(DaggerApplicationComponent applicationComponent,
        ProfileFragment arg0) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public void inject(ProfileFragment arg0) {
      injectProfileFragment(arg0);
    }

    private LogoutUserUseCase logoutUserUseCase() {
      return new LogoutUserUseCase(applicationComponent.userRepositoryImpl());
    }

    private GetProfileUseCase getProfileUseCase() {
      // Combines a new user repository with the shared cache. The auth screen builds the same use
      // case independently, over the same cache.
      return new GetProfileUseCase(applicationComponent.userRepositoryImpl(), (Cache) applicationComponent.provideCacheProvider.get());
    }

    private ProfileViewModel.Factory profileViewModelFactory() {
      // Built with preferences, logout and profile use cases and the cache; the two use cases each
      // have their own user repository.
      return new ProfileViewModel.Factory(LocalNavigationModule_ProvideLocalCiceroneHolderFactory.provideLocalCiceroneHolder(), applicationComponent.preferences(), logoutUserUseCase(), getProfileUseCase(), (Cache) applicationComponent.provideCacheProvider.get());
    }

    /**
     * Gson first, then the view-model factory, the AppsFlyer wrapper and the cache. The cache
     * written here is the same object handed to the view-model factory and the profile use case.
     */
    private ProfileFragment injectProfileFragment(ProfileFragment instance) {
      BaseFragment_MembersInjector.injectGson(instance, (Gson) applicationComponent.provideGsonProvider.get());
      ProfileFragment_MembersInjector.injectProfileViewModelFactory(instance, profileViewModelFactory());
      ProfileFragment_MembersInjector.injectAppsFlyerInstance(instance, (AppsFlyerInstance) applicationComponent.provideAppsFlyerProvider.get());
      ProfileFragment_MembersInjector.injectCache(instance, (Cache) applicationComponent.provideCacheProvider.get());
      return instance;
    }
  }

  // Favorites screen injector. Its three use cases each get a separate products repository over
  // the one API service.
  private static final class FavoritesFragmentSubcomponentImpl implements FragmentModule_FavoritesFragment.FavoritesFragmentSubcomponent {
    private final FavoritesFragmentSubcomponentImpl favoritesFragmentSubcomponentImpl = this;

    private final DaggerApplicationComponent applicationComponent;

    private FavoritesFragmentSubcomponentImpl(DaggerApplicationComponent applicationComponent,
        FavoritesFragment arg0) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public void inject(FavoritesFragment arg0) {
      injectFavoritesFragment(arg0);
    }

    private GetFavoritesListUseCase getFavoritesListUseCase() {
      return new GetFavoritesListUseCase(applicationComponent.productsRepositoryImpl());
    }

    private RemoveFromFavoritesUseCase removeFromFavoritesUseCase() {
      return new RemoveFromFavoritesUseCase(applicationComponent.productsRepositoryImpl());
    }

    private ClearFavoritesListUseCase clearFavoritesListUseCase() {
      return new ClearFavoritesListUseCase(applicationComponent.productsRepositoryImpl());
    }

    /**
     * Receives both the full-screen router and the local navigation holder, plus list, remove and
     * clear use cases.
     */
    private FavoritesViewModel.Factory favoritesViewModelFactory() {
      return new FavoritesViewModel.Factory(NavigationModule_ProvideRouterFactory.provideRouter(), LocalNavigationModule_ProvideLocalCiceroneHolderFactory.provideLocalCiceroneHolder(), getFavoritesListUseCase(), removeFromFavoritesUseCase(), clearFavoritesListUseCase());
    }

    private FavoritesFragment injectFavoritesFragment(FavoritesFragment instance) {
      BaseFragment_MembersInjector.injectGson(instance, (Gson) applicationComponent.provideGsonProvider.get());
      FavoritesFragment_MembersInjector.injectFavoritesViewModelFactory(instance, favoritesViewModelFactory());
      return instance;
    }
  }

  // Catalog injector. The view-model factory gets the shared cart storage and cache; the fragment
  // separately gets preferences, the AppsFlyer wrapper and a new adapter.
  private static final class CatalogFragmentSubcomponentImpl implements FragmentModule_CatalogFragment.CatalogFragmentSubcomponent {
    private final CatalogFragmentSubcomponentImpl catalogFragmentSubcomponentImpl = this;

    private final DaggerApplicationComponent applicationComponent;

    private CatalogFragmentSubcomponentImpl(DaggerApplicationComponent applicationComponent,
        CatalogFragment arg0) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public void inject(CatalogFragment arg0) {
      injectCatalogFragment(arg0);
    }

    private GetCatalogSectionsUseCase getCatalogSectionsUseCase() {
      return new GetCatalogSectionsUseCase(applicationComponent.sectionsRepositoryImpl());
    }

    private CatalogViewModel.Factory catalogViewModelFactory() {
      // Only one use case, for catalog sections, so this factory costs one sections repository per
      // injection.
      return new CatalogViewModel.Factory(getCatalogSectionsUseCase(), LocalNavigationModule_ProvideLocalCiceroneHolderFactory.provideLocalCiceroneHolder(), (CartStorage) applicationComponent.cartStorageProvider.get(), (Cache) applicationComponent.provideCacheProvider.get());
    }

    /**
     * The preferences given to the fragment come from a separate module call from any used
     * elsewhere; the adapter is new per injection.
     */
    private CatalogFragment injectCatalogFragment(CatalogFragment instance) {
      BaseFragment_MembersInjector.injectGson(instance, (Gson) applicationComponent.provideGsonProvider.get());
      CatalogFragment_MembersInjector.injectPreferences(instance, applicationComponent.preferences());
      CatalogFragment_MembersInjector.injectAppsFlyerInstance(instance, (AppsFlyerInstance) applicationComponent.provideAppsFlyerProvider.get());
      CatalogFragment_MembersInjector.injectCatalogViewModelFactory(instance, catalogViewModelFactory());
      CatalogFragment_MembersInjector.injectCatalogAdapter(instance, new CatalogAdapter());
      return instance;
    }
  }

  // Offices screen injector. Its view model combines two city-shop use cases with preferences and
  // the shared cache.
  private static final class OfficesFragmentSubcomponentImpl implements FragmentModule_OfficesFragment.OfficesFragmentSubcomponent {
    private final OfficesFragmentSubcomponentImpl officesFragmentSubcomponentImpl = this;

    private final DaggerApplicationComponent applicationComponent;

    private OfficesFragmentSubcomponentImpl(DaggerApplicationComponent applicationComponent,
        OfficesFragment arg0) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public void inject(OfficesFragment arg0) {
      injectOfficesFragment(arg0);
    }

    private GetCurrentCitiesShopsUseCase getCurrentCitiesShopsUseCase() {
      return new GetCurrentCitiesShopsUseCase(applicationComponent.citiesRepositoryImpl());
    }

    private GetAllCityShopsUseCase getAllCityShopsUseCase() {
      return new GetAllCityShopsUseCase(applicationComponent.citiesRepositoryImpl());
    }

    private OfficesViewModel.Factory officesViewModelFactory() {
      // Two cities repositories per call, one for each use case. Preferences is looked up once
      // here; the cache is the memoized instance.
      return new OfficesViewModel.Factory(NavigationModule_ProvideRouterFactory.provideRouter(), LocalNavigationModule_ProvideLocalCiceroneHolderFactory.provideLocalCiceroneHolder(), applicationComponent.preferences(), getCurrentCitiesShopsUseCase(), getAllCityShopsUseCase(), (Cache) applicationComponent.provideCacheProvider.get());
    }

    private OfficesFragment injectOfficesFragment(OfficesFragment instance) {
      BaseFragment_MembersInjector.injectGson(instance, (Gson) applicationComponent.provideGsonProvider.get());
      OfficesFragment_MembersInjector.injectOfficesViewModelFactory(instance, officesViewModelFactory());
      return instance;
    }
  }

  // Cart screen injector, the largest fragment graph. Each `cartViewModelFactory` call creates
  // nine use cases over nine repositories: five cart, three products and one orders.
  private static final class CartFragmentSubcomponentImpl implements FragmentModule_CartFragment.CartFragmentSubcomponent {
    private final CartFragmentSubcomponentImpl cartFragmentSubcomponentImpl = this;

    private final DaggerApplicationComponent applicationComponent;

    private CartFragmentSubcomponentImpl(DaggerApplicationComponent applicationComponent,
        CartFragment arg0) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public void inject(CartFragment arg0) {
      injectCartFragment(arg0);
    }

    /**
     * Each cart use case below builds its own cart repository, and each of those calls
     * `preferences()` once.
     */
    private GetCartUseCase getCartUseCase() {
      return new GetCartUseCase(applicationComponent.cartRepositoryImpl());
    }

    private ClearCartUseCase clearCartUseCase() {
      return new ClearCartUseCase(applicationComponent.cartRepositoryImpl());
    }

    private AddToFavoritesUseCase addToFavoritesUseCase() {
      return new AddToFavoritesUseCase(applicationComponent.productsRepositoryImpl());
    }

    private RemoveFromFavoritesUseCase removeFromFavoritesUseCase() {
      return new RemoveFromFavoritesUseCase(applicationComponent.productsRepositoryImpl());
    }

    private DeleteItemFromCartUseCase deleteItemFromCartUseCase() {
      return new DeleteItemFromCartUseCase(applicationComponent.cartRepositoryImpl());
    }

    private ApplyPromoUseCase applyPromoUseCase() {
      return new ApplyPromoUseCase(applicationComponent.cartRepositoryImpl());
    }

    /**
     * The cart screen's pre-checkout goes through an orders repository, not a cart one; the
     * checkout-finish screen builds its own pre-checkout the same way.
     */
    private PreCheckoutUseCase preCheckoutUseCase() {
      return new PreCheckoutUseCase(applicationComponent.ordersRepositoryImpl());
    }

    private AddItemToCartUseCase addItemToCartUseCase() {
      return new AddItemToCartUseCase(applicationComponent.cartRepositoryImpl());
    }

    private GetProductDetailsUseCase getProductDetailsUseCase() {
      return new GetProductDetailsUseCase(applicationComponent.productsRepositoryImpl());
    }

    /**
     * Worked count for one call: five cart repositories give five preferences lookups, plus one
     * passed directly, for six. Cart storage reaches the five cart repositories, the AppsFlyer
     * wrapper this factory, and the cache this factory and the fragment, each as the single
     * memoized instance.
     */
    private CartViewModel.Factory cartViewModelFactory() {
      return new CartViewModel.Factory(NavigationModule_ProvideRouterFactory.provideRouter(), getCartUseCase(), LocalNavigationModule_ProvideLocalCiceroneHolderFactory.provideLocalCiceroneHolder(), clearCartUseCase(), addToFavoritesUseCase(), removeFromFavoritesUseCase(), deleteItemFromCartUseCase(), applyPromoUseCase(), preCheckoutUseCase(), (AppsFlyerInstance) applicationComponent.provideAppsFlyerProvider.get(), applicationComponent.preferences(), addItemToCartUseCase(), getProductDetailsUseCase(), (Cache) applicationComponent.provideCacheProvider.get());
    }

    /**
     * Gson first, then the view-model factory; the AppsFlyer wrapper and cache then go into the
     * fragment as the same instances the factory holds.
     */
    private CartFragment injectCartFragment(CartFragment instance) {
      BaseFragment_MembersInjector.injectGson(instance, (Gson) applicationComponent.provideGsonProvider.get());
      CartFragment_MembersInjector.injectCartViewModelFactory(instance, cartViewModelFactory());
      CartFragment_MembersInjector.injectAppsFlyerInstance(instance, (AppsFlyerInstance) applicationComponent.provideAppsFlyerProvider.get());
      CartFragment_MembersInjector.injectCache(instance, (Cache) applicationComponent.provideCacheProvider.get());
      return instance;
    }
  }

  // Checkout injector. It builds no use cases: the view-model factory needs only the local
  // navigation holder and the AppsFlyer wrapper.
  private static final class CheckoutFragmentSubcomponentImpl implements FragmentModule_CheckoutFragment.CheckoutFragmentSubcomponent {
    private final CheckoutFragmentSubcomponentImpl checkoutFragmentSubcomponentImpl = this;

    private final DaggerApplicationComponent applicationComponent;

    private CheckoutFragmentSubcomponentImpl(DaggerApplicationComponent applicationComponent,
        CheckoutFragment arg0) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public void inject(CheckoutFragment arg0) {
      injectCheckoutFragment(arg0);
    }

    private CheckoutViewModel.Factory checkoutViewModelFactory() {
      // Cheap to build because both arguments are a static module result and a memoized instance.
      return new CheckoutViewModel.Factory(LocalNavigationModule_ProvideLocalCiceroneHolderFactory.provideLocalCiceroneHolder(), (AppsFlyerInstance) applicationComponent.provideAppsFlyerProvider.get());
    }

    /**
     * Here the view-model factory is injected last, after Gson, the AppsFlyer wrapper and the
     * cache; no member depends on another.
     */
    private CheckoutFragment injectCheckoutFragment(CheckoutFragment instance) {
      BaseFragment_MembersInjector.injectGson(instance, (Gson) applicationComponent.provideGsonProvider.get());
      CheckoutFragment_MembersInjector.injectAppsFlyerInstance(instance, (AppsFlyerInstance) applicationComponent.provideAppsFlyerProvider.get());
      CheckoutFragment_MembersInjector.injectCache(instance, (Cache) applicationComponent.provideCacheProvider.get());
      CheckoutFragment_MembersInjector.injectCheckoutViewModelFactory(instance, checkoutViewModelFactory());
      return instance;
    }
  }

  // Checkout-finish injector. It combines delivery types, available payments, pre-checkout and
  // order posting.
  private static final class CheckoutFinishFragmentSubcomponentImpl implements FragmentModule_CheckoutFinishFragment.CheckoutFinishFragmentSubcomponent {
    private final CheckoutFinishFragmentSubcomponentImpl checkoutFinishFragmentSubcomponentImpl = this;

    private final DaggerApplicationComponent applicationComponent;

    private CheckoutFinishFragmentSubcomponentImpl(DaggerApplicationComponent applicationComponent,
        CheckoutFinishFragment arg0) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public void inject(CheckoutFinishFragment arg0) {
      injectCheckoutFinishFragment(arg0);
    }

    private GetDeliveryTypesUseCase getDeliveryTypesUseCase() {
      return new GetDeliveryTypesUseCase(applicationComponent.deliveryRepositoryImpl());
    }

    private GetAvailablePaymentsUseCase getAvailablePaymentsUseCase() {
      return new GetAvailablePaymentsUseCase(applicationComponent.paymentRepositoryImpl());
    }

    /**
     * Pre-checkout and post-order each build their own orders repository, so one injection creates
     * two orders repositories.
     */
    private PreCheckoutUseCase preCheckoutUseCase() {
      return new PreCheckoutUseCase(applicationComponent.ordersRepositoryImpl());
    }

    private PostOrderUseCase postOrderUseCase() {
      return new PostOrderUseCase(applicationComponent.ordersRepositoryImpl());
    }

    /**
     * Per call: four use cases over four repositories (delivery, payment and two orders), plus the
     * memoized AppsFlyer wrapper and both navigation objects.
     */
    private CheckoutFinishViewModel.Factory checkoutFinishViewModelFactory() {
      return new CheckoutFinishViewModel.Factory(NavigationModule_ProvideRouterFactory.provideRouter(), LocalNavigationModule_ProvideLocalCiceroneHolderFactory.provideLocalCiceroneHolder(), getDeliveryTypesUseCase(), getAvailablePaymentsUseCase(), (AppsFlyerInstance) applicationComponent.provideAppsFlyerProvider.get(), preCheckoutUseCase(), postOrderUseCase());
    }

    /**
     * The fragment receives the cache and AppsFlyer wrapper directly, in addition to the wrapper
     * already inside its view-model factory.
     */
    private CheckoutFinishFragment injectCheckoutFinishFragment(CheckoutFinishFragment instance) {
      BaseFragment_MembersInjector.injectGson(instance, (Gson) applicationComponent.provideGsonProvider.get());
      CheckoutFinishFragment_MembersInjector.injectCheckoutFinishViewModelFactory(instance, checkoutFinishViewModelFactory());
      CheckoutFinishFragment_MembersInjector.injectCache(instance, (Cache) applicationComponent.provideCacheProvider.get());
      CheckoutFinishFragment_MembersInjector.injectAppsFlyerInstance(instance, (AppsFlyerInstance) applicationComponent.provideAppsFlyerProvider.get());
      return instance;
    }
  }

  // Subsection screen injector. Its view model combines a section use case, add and remove
  // favorites, the AppsFlyer wrapper and the cache.
  @SuppressWarnings({
    "unchecked",
    "rawtypes"
  })
  private static final class SubsectionFragmentSubcomponentImpl implements FragmentModule_SubsectionFragment.SubsectionFragmentSubcomponent {
    private final DaggerApplicationComponent applicationComponent;

    private SubsectionFragmentSubcomponentImpl(DaggerApplicationComponent applicationComponent,
        SubsectionFragment fragment) {
      this.applicationComponent = applicationComponent;

    }

    private GetCatalogSectionUseCase getCatalogSectionUseCase() {
      return new GetCatalogSectionUseCase(applicationComponent.sectionsRepositoryImpl());
    }

    private AddToFavoritesUseCase addToFavoritesUseCase() {
      return new AddToFavoritesUseCase(applicationComponent.productsRepositoryImpl());
    }

    private RemoveFromFavoritesUseCase removeFromFavoritesUseCase() {
      return new RemoveFromFavoritesUseCase(applicationComponent.productsRepositoryImpl());
    }

    private SubsectionViewModel.Factory subsectionViewModelFactory() {
      // Three repositories per call (one sections, two products), plus both navigation objects
      // from static module methods.
      return new SubsectionViewModel.Factory(NavigationModule_ProvideRouterFactory.provideRouter(), LocalNavigationModule_ProvideLocalCiceroneHolderFactory.provideLocalCiceroneHolder(), getCatalogSectionUseCase(), addToFavoritesUseCase(), removeFromFavoritesUseCase(), (AppsFlyerInstance) applicationComponent.provideAppsFlyerProvider.get(), (Cache) applicationComponent.provideCacheProvider.get());
    }

    @Override
    public void inject(SubsectionFragment fragment) {
      injectSubsectionFragment(fragment);
    }

    // Only Gson and the view-model factory are written; the cache and wrapper stay inside the
    // factory.
    private SubsectionFragment injectSubsectionFragment(SubsectionFragment instance) {
      BaseFragment_MembersInjector.injectGson(instance, (Gson) applicationComponent.provideGsonProvider.get());
      SubsectionFragment_MembersInjector.injectSubsectionViewModelFactory(instance, subsectionViewModelFactory());
      return instance;
    }
  }

  // Product detail injector. Per injection it builds seven use cases over five products
  // repositories and two cart repositories.
  @SuppressWarnings({
    "unchecked",
    "rawtypes"
  })
  private static final class ProductFragmentSubcomponentImpl implements FragmentModule_ProductFragment.ProductFragmentSubcomponent {
    private final DaggerApplicationComponent applicationComponent;

    private final ProductFragmentSubcomponentImpl productFragmentSubcomponentImpl;

    private ProductFragmentSubcomponentImpl(DaggerApplicationComponent applicationComponent,
        ProductFragment fragment) {
      // The reference to itself is set before the parent; neither field is read in the
      // constructor.
      this.productFragmentSubcomponentImpl = this;
      this.applicationComponent = applicationComponent;

    }

    private GetProductDetailsUseCase getProductDetailsUseCase() {
      return new GetProductDetailsUseCase(applicationComponent.productsRepositoryImpl());
    }

    private GetProductDetailsByCodeUseCase getProductDetailsByCodeUseCase() {
      return new GetProductDetailsByCodeUseCase(applicationComponent.productsRepositoryImpl());
    }

    private AddToFavoritesUseCase addToFavoritesUseCase() {
      return new AddToFavoritesUseCase(applicationComponent.productsRepositoryImpl());
    }

    private RemoveFromFavoritesUseCase removeFromFavoritesUseCase() {
      return new RemoveFromFavoritesUseCase(applicationComponent.productsRepositoryImpl());
    }

    private SubscribeOnProductUseCase subscribeOnProductUseCase() {
      return new SubscribeOnProductUseCase(applicationComponent.productsRepositoryImpl());
    }

    private GetCartUseCase getCartUseCase() {
      return new GetCartUseCase(applicationComponent.cartRepositoryImpl());
    }

    private AddItemToCartUseCase addItemToCartUseCase() {
      return new AddItemToCartUseCase(applicationComponent.cartRepositoryImpl());
    }

    private ProductViewModel.Factory productViewModelFactory() {
      // Worked count: two cart repositories give two preferences lookups, and one more is passed
      // directly. The validation provider brings a fresh `Resources` lookup. Cache, cart storage
      // and AppsFlyer are the memoized instances.
      return new ProductViewModel.Factory(LocalNavigationModule_ProvideLocalCiceroneHolderFactory.provideLocalCiceroneHolder(), getProductDetailsUseCase(), getProductDetailsByCodeUseCase(), addToFavoritesUseCase(), removeFromFavoritesUseCase(), subscribeOnProductUseCase(), getCartUseCase(), addItemToCartUseCase(), applicationComponent.preferences(), applicationComponent.accountFieldValidationProviderImpl(), (Cache) applicationComponent.provideCacheProvider.get(), (CartStorage) applicationComponent.cartStorageProvider.get(), (AppsFlyerInstance) applicationComponent.provideAppsFlyerProvider.get());
    }

    @Override
    public void inject(ProductFragment fragment) {
      injectProductFragment(fragment);
    }

    // Writes preferences, cache and the AppsFlyer wrapper before the view-model factory. The
    // preferences here is a fourth module call per injection, besides the three inside the
    // factory.
    private ProductFragment injectProductFragment(ProductFragment instance) {
      BaseFragment_MembersInjector.injectGson(instance, (Gson) applicationComponent.provideGsonProvider.get());
      ProductFragment_MembersInjector.injectPreferences(instance, applicationComponent.preferences());
      ProductFragment_MembersInjector.injectCache(instance, (Cache) applicationComponent.provideCacheProvider.get());
      ProductFragment_MembersInjector.injectAppsFlyerInstance(instance, (AppsFlyerInstance) applicationComponent.provideAppsFlyerProvider.get());
      ProductFragment_MembersInjector.injectProductViewModelFactory(instance, productViewModelFactory());
      return instance;
    }
  }

  // Section screen injector. Its view model uses preferences, both navigation objects, the shared
  // cart storage, a section use case and the cache.
  @SuppressWarnings({
    "unchecked",
    "rawtypes"
  })
  private static final class SectionFragmentSubcomponentImpl implements FragmentModule_SectionFragment.SectionFragmentSubcomponent {
    private final DaggerApplicationComponent applicationComponent;

    private final SectionFragmentSubcomponentImpl sectionFragmentSubcomponentImpl;

    private SectionFragmentSubcomponentImpl(DaggerApplicationComponent applicationComponent,
        SectionFragment fragment) {
      this.sectionFragmentSubcomponentImpl = this;
      this.applicationComponent = applicationComponent;

    }

    private GetCatalogSectionUseCase getCatalogSectionUseCase() {
      return new GetCatalogSectionUseCase(applicationComponent.sectionsRepositoryImpl());
    }

    private SectionViewModel.Factory sectionViewModelFactory() {
      // One sections repository and one preferences lookup per call; cart storage and cache are
      // shared with every other screen holding them.
      return new SectionViewModel.Factory(applicationComponent.preferences(), LocalNavigationModule_ProvideLocalCiceroneHolderFactory.provideLocalCiceroneHolder(), NavigationModule_ProvideRouterFactory.provideRouter(), (CartStorage) applicationComponent.cartStorageProvider.get(), getCatalogSectionUseCase(), (Cache) applicationComponent.provideCacheProvider.get());
    }

    @Override
    public void inject(SectionFragment fragment) {
      injectSectionFragment(fragment);
    }

    // The fragment gets its own preferences call before the view-model factory is built.
    private SectionFragment injectSectionFragment(SectionFragment instance) {
      BaseFragment_MembersInjector.injectGson(instance, (Gson) applicationComponent.provideGsonProvider.get());
      SectionFragment_MembersInjector.injectPreferences(instance, applicationComponent.preferences());
      SectionFragment_MembersInjector.injectSectionViewModelFactory(instance, sectionViewModelFactory());
      return instance;
    }
  }

  // Web-view injector. It builds no use cases, so its view-model factory takes only the two
  // navigation objects.
  @SuppressWarnings({
    "unchecked",
    "rawtypes"
  })
  private static final class WebViewFragmentSubcomponentImpl implements FragmentModule_WebViewFragment.WebViewFragmentSubcomponent {
    private final DaggerApplicationComponent applicationComponent;

    private final WebViewFragmentSubcomponentImpl webViewFragmentSubcomponentImpl;

    private WebViewFragmentSubcomponentImpl(DaggerApplicationComponent applicationComponent,
        WebViewFragment fragment) {
      this.webViewFragmentSubcomponentImpl = this;
      this.applicationComponent = applicationComponent;

    }

    private WebViewViewModel.Factory webViewViewModelFactory() {
      // Both arguments come from static module methods; nothing from this component feeds the view
      // model.
      return new WebViewViewModel.Factory(NavigationModule_ProvideRouterFactory.provideRouter(), LocalNavigationModule_ProvideLocalCiceroneHolderFactory.provideLocalCiceroneHolder());
    }

    @Override
    public void inject(WebViewFragment fragment) {
      injectWebViewFragment(fragment);
    }

    private WebViewFragment injectWebViewFragment(WebViewFragment instance) {
      BaseFragment_MembersInjector.injectGson(instance, (Gson) applicationComponent.provideGsonProvider.get());
      WebViewFragment_MembersInjector.injectWebViewViewModelFactory(instance, webViewViewModelFactory());
      return instance;
    }
  }

  // Search screen injector. It builds three use cases, each over its own products repository.
  @SuppressWarnings({
    "unchecked",
    "rawtypes"
  })
  private static final class SearchFragmentSubcomponentImpl implements FragmentModule_SearchFragment.SearchFragmentSubcomponent {
    private final DaggerApplicationComponent applicationComponent;

    private final SearchFragmentSubcomponentImpl searchFragmentSubcomponentImpl;

    private SearchFragmentSubcomponentImpl(DaggerApplicationComponent applicationComponent,
        SearchFragment fragment) {
      this.searchFragmentSubcomponentImpl = this;
      this.applicationComponent = applicationComponent;

    }

    private GetProductsUseCase getProductsUseCase() {
      return new GetProductsUseCase(applicationComponent.productsRepositoryImpl());
    }

    private AddToFavoritesUseCase addToFavoritesUseCase() {
      return new AddToFavoritesUseCase(applicationComponent.productsRepositoryImpl());
    }

    private RemoveFromFavoritesUseCase removeFromFavoritesUseCase() {
      return new RemoveFromFavoritesUseCase(applicationComponent.productsRepositoryImpl());
    }

    private SearchViewModel.Factory searchViewModelFactory() {
      // Uses only the local navigation holder plus products, add-favorite and remove-favorite use
      // cases; no router is passed.
      return new SearchViewModel.Factory(LocalNavigationModule_ProvideLocalCiceroneHolderFactory.provideLocalCiceroneHolder(), getProductsUseCase(), addToFavoritesUseCase(), removeFromFavoritesUseCase());
    }

    @Override
    public void inject(SearchFragment fragment) {
      injectSearchFragment(fragment);
    }

    // The AppsFlyer wrapper goes into the fragment after the view-model factory, as the single
    // memoized instance.
    private SearchFragment injectSearchFragment(SearchFragment instance) {
      BaseFragment_MembersInjector.injectGson(instance, (Gson) applicationComponent.provideGsonProvider.get());
      SearchFragment_MembersInjector.injectSearchViewModelFactory(instance, searchViewModelFactory());
      SearchFragment_MembersInjector.injectAppsFlyerInstance(instance, (AppsFlyerInstance) applicationComponent.provideAppsFlyerProvider.get());
      return instance;
    }
  }

  // Forgot-password injector. Its view model combines silent authentication with field validation.
  @SuppressWarnings({
    "unchecked",
    "rawtypes"
  })
  private static final class ForgotPasswordFragmentSubcomponentImpl implements FragmentModule_ForgotPasswordFragment.ForgotPasswordFragmentSubcomponent {
    private final DaggerApplicationComponent applicationComponent;

    private final ForgotPasswordFragmentSubcomponentImpl forgotPasswordFragmentSubcomponentImpl;

    private ForgotPasswordFragmentSubcomponentImpl(DaggerApplicationComponent applicationComponent,
        ForgotPasswordFragment fragment) {
      this.forgotPasswordFragmentSubcomponentImpl = this;
      this.applicationComponent = applicationComponent;

    }

    // Builds an auth repository, which triggers one preferences lookup.
    private SilentAuthUseCase silentAuthUseCase() {
      return new SilentAuthUseCase(applicationComponent.authRepositoryImpl());
    }

    private ForgotPasswordViewModel.Factory forgotPasswordViewModelFactory() {
      // The validation provider is new per call and backed by a fresh `Resources` lookup from the
      // App.
      return new ForgotPasswordViewModel.Factory(NavigationModule_ProvideRouterFactory.provideRouter(), LocalNavigationModule_ProvideLocalCiceroneHolderFactory.provideLocalCiceroneHolder(), silentAuthUseCase(), applicationComponent.accountFieldValidationProviderImpl());
    }

    @Override
    public void inject(ForgotPasswordFragment fragment) {
      injectForgotPasswordFragment(fragment);
    }

    private ForgotPasswordFragment injectForgotPasswordFragment(ForgotPasswordFragment instance) {
      BaseFragment_MembersInjector.injectGson(instance, (Gson) applicationComponent.provideGsonProvider.get());
      ForgotPasswordFragment_MembersInjector.injectForgotPasswordViewModelFactory(instance, forgotPasswordViewModelFactory());
      return instance;
    }
  }

  // Sign-up injector. The view model gets registration, field validation, the AppsFlyer wrapper
  // and preferences.
  @SuppressWarnings({
    "unchecked",
    "rawtypes"
  })
  private static final class SignUpFragmentSubcomponentImpl implements FragmentModule_SignUpFragment.SignUpFragmentSubcomponent {
    private final DaggerApplicationComponent applicationComponent;

    private final SignUpFragmentSubcomponentImpl signUpFragmentSubcomponentImpl;

    private SignUpFragmentSubcomponentImpl(DaggerApplicationComponent applicationComponent,
        SignUpFragment fragment) {
      this.signUpFragmentSubcomponentImpl = this;
      this.applicationComponent = applicationComponent;

    }

    private RegisterUserUseCase registerUserUseCase() {
      return new RegisterUserUseCase(applicationComponent.userRepositoryImpl());
    }

    private SignUpViewModel.Factory signUpViewModelFactory() {
      // One user repository, one validation provider and one preferences lookup per call; the
      // wrapper is shared.
      return new SignUpViewModel.Factory(NavigationModule_ProvideRouterFactory.provideRouter(), LocalNavigationModule_ProvideLocalCiceroneHolderFactory.provideLocalCiceroneHolder(), registerUserUseCase(), applicationComponent.accountFieldValidationProviderImpl(), (AppsFlyerInstance) applicationComponent.provideAppsFlyerProvider.get(), applicationComponent.preferences());
    }

    @Override
    public void inject(SignUpFragment fragment) {
      injectSignUpFragment(fragment);
    }

    private SignUpFragment injectSignUpFragment(SignUpFragment instance) {
      BaseFragment_MembersInjector.injectGson(instance, (Gson) applicationComponent.provideGsonProvider.get());
      SignUpFragment_MembersInjector.injectSignUpViewModelFactory(instance, signUpViewModelFactory());
      SignUpFragment_MembersInjector.injectAppsFlyerInstance(instance, (AppsFlyerInstance) applicationComponent.provideAppsFlyerProvider.get());
      return instance;
    }
  }

  // Sign-in injector. Its login use case pairs an auth repository with the shared cache.
  @SuppressWarnings({
    "unchecked",
    "rawtypes"
  })
  private static final class SignInFragmentSubcomponentImpl implements FragmentModule_SignInFragment.SignInFragmentSubcomponent {
    private final DaggerApplicationComponent applicationComponent;

    private final SignInFragmentSubcomponentImpl signInFragmentSubcomponentImpl;

    private SignInFragmentSubcomponentImpl(DaggerApplicationComponent applicationComponent,
        SignInFragment fragment) {
      this.signInFragmentSubcomponentImpl = this;
      this.applicationComponent = applicationComponent;

    }

    private LoginPasswordAuthUseCase loginPasswordAuthUseCase() {
      // The auth repository inside calls `preferences()`, and the cache is the component-wide
      // instance, so the login result and other screens can meet through it.
      return new LoginPasswordAuthUseCase(applicationComponent.authRepositoryImpl(), (Cache) applicationComponent.provideCacheProvider.get());
    }

    private SignInViewModel.Factory signInViewModelFactory() {
      // Two preferences lookups per call: one inside the auth repository and one passed directly.
      return new SignInViewModel.Factory(NavigationModule_ProvideRouterFactory.provideRouter(), LocalNavigationModule_ProvideLocalCiceroneHolderFactory.provideLocalCiceroneHolder(), loginPasswordAuthUseCase(), applicationComponent.preferences(), applicationComponent.accountFieldValidationProviderImpl(), (AppsFlyerInstance) applicationComponent.provideAppsFlyerProvider.get());
    }

    @Override
    public void inject(SignInFragment fragment) {
      injectSignInFragment(fragment);
    }

    private SignInFragment injectSignInFragment(SignInFragment instance) {
      BaseFragment_MembersInjector.injectGson(instance, (Gson) applicationComponent.provideGsonProvider.get());
      SignInFragment_MembersInjector.injectSignInViewModelFactory(instance, signInViewModelFactory());
      SignInFragment_MembersInjector.injectAppsFlyerInstance(instance, (AppsFlyerInstance) applicationComponent.provideAppsFlyerProvider.get());
      return instance;
    }
  }

  // Cities list injector. Its view model combines a cities use case, preferences and the shared
  // cache.
  @SuppressWarnings({
    "unchecked",
    "rawtypes"
  })
  private static final class CitiesFragmentSubcomponentImpl implements FragmentModule_CitiesFragment.CitiesFragmentSubcomponent {
    private final DaggerApplicationComponent applicationComponent;

    private final CitiesFragmentSubcomponentImpl citiesFragmentSubcomponentImpl;

    private CitiesFragmentSubcomponentImpl(DaggerApplicationComponent applicationComponent,
        CitiesFragment fragment) {
      this.citiesFragmentSubcomponentImpl = this;
      this.applicationComponent = applicationComponent;

    }

    private GetCitiesUseCase getCitiesUseCase() {
      return new GetCitiesUseCase(applicationComponent.citiesRepositoryImpl());
    }

    private CitiesViewModel.Factory citiesViewModelFactory() {
      // One cities repository and one preferences lookup per call; both navigation objects come
      // from static module methods.
      return new CitiesViewModel.Factory(NavigationModule_ProvideRouterFactory.provideRouter(), LocalNavigationModule_ProvideLocalCiceroneHolderFactory.provideLocalCiceroneHolder(), getCitiesUseCase(), applicationComponent.preferences(), (Cache) applicationComponent.provideCacheProvider.get());
    }

    @Override
    public void inject(CitiesFragment fragment) {
      injectCitiesFragment(fragment);
    }

    private CitiesFragment injectCitiesFragment(CitiesFragment instance) {
      BaseFragment_MembersInjector.injectGson(instance, (Gson) applicationComponent.provideGsonProvider.get());
      CitiesFragment_MembersInjector.injectCitiesViewModelFactory(instance, citiesViewModelFactory());
      // A new adapter for each injected fragment.
      CitiesFragment_MembersInjector.injectCitiesAdapter(instance, new CitiesAdapter());
      return instance;
    }
  }

  // Home fragment injector. It builds the register-confirmation use case independently of
  // `HomeActivity`'s injector, over a separate user repository.
  @SuppressWarnings({
    "unchecked",
    "rawtypes"
  })
  private static final class HomeFragmentSubcomponentImpl implements FragmentModule_HomeFragment.HomeFragmentSubcomponent {
    private final DaggerApplicationComponent applicationComponent;

    private final HomeFragmentSubcomponentImpl homeFragmentSubcomponentImpl;

    private HomeFragmentSubcomponentImpl(DaggerApplicationComponent applicationComponent,
        HomeFragment fragment) {
      this.homeFragmentSubcomponentImpl = this;
      this.applicationComponent = applicationComponent;

    }

    private ConfirmRegisterUseCase confirmRegisterUseCase() {
      return new ConfirmRegisterUseCase(applicationComponent.userRepositoryImpl());
    }

    private HomeViewModel.Factory homeViewModelFactory() {
      // Combines the router, local navigation holder, preferences, the shared cache and the
      // confirm-register use case.
      return new HomeViewModel.Factory(NavigationModule_ProvideRouterFactory.provideRouter(), LocalNavigationModule_ProvideLocalCiceroneHolderFactory.provideLocalCiceroneHolder(), applicationComponent.preferences(), (Cache) applicationComponent.provideCacheProvider.get(), confirmRegisterUseCase());
    }

    @Override
    public void inject(HomeFragment fragment) {
      injectHomeFragment(fragment);
    }

    // The cache written to the fragment is the same instance the view-model factory holds.
    private HomeFragment injectHomeFragment(HomeFragment instance) {
      BaseFragment_MembersInjector.injectGson(instance, (Gson) applicationComponent.provideGsonProvider.get());
      HomeFragment_MembersInjector.injectHomeViewModelFactory(instance, homeViewModelFactory());
      HomeFragment_MembersInjector.injectCache(instance, (Cache) applicationComponent.provideCacheProvider.get());
      return instance;
    }
  }

  // Link-based authorisation injector. Its view model combines link auth, preferences, the
  // AppsFlyer wrapper and navigation.
  private static final class AuthorisationByLinkFragmentSubcomponentImpl
      implements FragmentModule_AuthorisationByLinkFragment.AuthorisationByLinkFragmentSubcomponent {
    private final AuthorisationByLinkFragmentSubcomponentImpl
        authorisationByLinkFragmentSubcomponentImpl = this;

    private final DaggerApplicationComponent applicationComponent;

    private AuthorisationByLinkFragmentSubcomponentImpl(
        DaggerApplicationComponent applicationComponent, AuthorisationByLinkFragment fragment) {
      this.applicationComponent = applicationComponent;
    }

    /**
     * The auth repository brings one preferences lookup, and the cache is the shared instance used
     * by sign-in and profile screens too.
     */
    private LinkAuthUseCase linkAuthUseCase() {
      return new LinkAuthUseCase(
          applicationComponent.authRepositoryImpl(),
          applicationComponent.provideCacheProvider.get());
    }

    private AuthorisationByLinkViewModel.Factory authorisationByLinkViewModelFactory() {
      // Two preferences lookups per call: one in the auth repository, one passed here.
      return new AuthorisationByLinkViewModel.Factory(
          NavigationModule_ProvideRouterFactory.provideRouter(),
          linkAuthUseCase(),
          applicationComponent.preferences(),
          applicationComponent.provideAppsFlyerProvider.get(),
          LocalNavigationModule_ProvideLocalCiceroneHolderFactory.provideLocalCiceroneHolder());
    }

    @Override
    public void inject(AuthorisationByLinkFragment fragment) {
      injectAuthorisationByLinkFragment(fragment);
    }

    private AuthorisationByLinkFragment injectAuthorisationByLinkFragment(
        AuthorisationByLinkFragment instance) {
      BaseFragment_MembersInjector.injectGson(
          instance, applicationComponent.provideGsonProvider.get());
      AuthorisationByLinkFragment_MembersInjector.injectAuthorisationByLinkViewModelFactory(
          instance, authorisationByLinkViewModelFactory());
      return instance;
    }
  }

  // Full-image injector. Its view-model factory needs only the local navigation holder, so
  // injection touches just the Gson provider.
  private static final class FullImageFragmentSubcomponentImpl
      implements FragmentModule_FullImageFragment.FullImageFragmentSubcomponent {
    private final FullImageFragmentSubcomponentImpl fullImageFragmentSubcomponentImpl = this;

    private final DaggerApplicationComponent applicationComponent;

    private FullImageFragmentSubcomponentImpl(
        DaggerApplicationComponent applicationComponent, FullImageFragment fragment) {
      this.applicationComponent = applicationComponent;
    }

    private FullImageViewModel.Factory fullImageViewModelFactory() {
      // No repositories or scoped objects apart from the navigation holder.
      return new FullImageViewModel.Factory(
          LocalNavigationModule_ProvideLocalCiceroneHolderFactory.provideLocalCiceroneHolder());
    }

    @Override
    public void inject(FullImageFragment fragment) {
      injectFullImageFragment(fragment);
    }

    private FullImageFragment injectFullImageFragment(FullImageFragment instance) {
      BaseFragment_MembersInjector.injectGson(
          instance, applicationComponent.provideGsonProvider.get());
      FullImageFragment_MembersInjector.injectFullImageViewModelFactory(
          instance, fullImageViewModelFactory());
      return instance;
    }
  }

  // SMS confirmation injector. Confirm and check use cases each get their own phone repository.
  private static final class SmsConfirmFragmentSubcomponentImpl
      implements FragmentModule_SmsConfirmFragment.SmsConfirmFragmentSubcomponent {
    private final SmsConfirmFragmentSubcomponentImpl smsConfirmFragmentSubcomponentImpl = this;

    private final DaggerApplicationComponent applicationComponent;

    private SmsConfirmFragmentSubcomponentImpl(
        DaggerApplicationComponent applicationComponent, SmsConfirmFragment fragment) {
      this.applicationComponent = applicationComponent;
    }

    /**
     * Both phone use cases are built on every factory call, so one injection creates two phone
     * repositories.
     */
    private ConfirmPhoneUseCase confirmPhoneUseCase() {
      return new ConfirmPhoneUseCase(applicationComponent.phoneRepositoryImpl());
    }

    private CheckPhoneUseCase checkPhoneUseCase() {
      return new CheckPhoneUseCase(applicationComponent.phoneRepositoryImpl());
    }

    private SmsConfirmViewModel.Factory smsConfirmViewModelFactory() {
      // No preferences or cache reach this view model; only navigation and the two phone use
      // cases.
      return new SmsConfirmViewModel.Factory(
          LocalNavigationModule_ProvideLocalCiceroneHolderFactory.provideLocalCiceroneHolder(),
          confirmPhoneUseCase(),
          checkPhoneUseCase());
    }

    @Override
    public void inject(SmsConfirmFragment fragment) {
      injectSmsConfirmFragment(fragment);
    }

    private SmsConfirmFragment injectSmsConfirmFragment(SmsConfirmFragment instance) {
      BaseFragment_MembersInjector.injectGson(
          instance, applicationComponent.provideGsonProvider.get());
      SmsConfirmFragment_MembersInjector.injectSmsConfirmViewModelFactory(
          instance, smsConfirmViewModelFactory());
      return instance;
    }
  }

  // Loyalty-card binding injector. It writes Gson, a new input masker and a view-model factory
  // with the attach-card use case.
  private static final class LoyaltyCardBindingFragmentSubcomponentImpl
      implements FragmentModule_LoyaltyCardBindingFragment.LoyaltyCardBindingFragmentSubcomponent {
    private final LoyaltyCardBindingFragmentSubcomponentImpl
        loyaltyCardBindingFragmentSubcomponentImpl = this;

    private final DaggerApplicationComponent applicationComponent;

    private LoyaltyCardBindingFragmentSubcomponentImpl(
        DaggerApplicationComponent applicationComponent, LoyaltyCardBindingFragment fragment) {
      this.applicationComponent = applicationComponent;
    }

    /**
     * One card repository per call over the shared API service.
     */
    private AttachLoyaltyCard attachLoyaltyCard() {
      return new AttachLoyaltyCard(applicationComponent.cardRepositoryImpl());
    }

    private LoyaltyCardBindingViewModel.Factory loyaltyCardBindingViewModelFactory() {
      return new LoyaltyCardBindingViewModel.Factory(
          LocalNavigationModule_ProvideLocalCiceroneHolderFactory.provideLocalCiceroneHolder(),
          attachLoyaltyCard());
    }

    @Override
    public void inject(LoyaltyCardBindingFragment fragment) {
      injectLoyaltyCardBindingFragment(fragment);
    }

    private LoyaltyCardBindingFragment injectLoyaltyCardBindingFragment(
        LoyaltyCardBindingFragment instance) {
      BaseFragment_MembersInjector.injectGson(
          instance, applicationComponent.provideGsonProvider.get());
      // A new masker per injection; it is built without any component state.
      LoyaltyCardBindingFragment_MembersInjector.injectInputMasker(instance, new InputMasker());
      LoyaltyCardBindingFragment_MembersInjector.injectLoyaltyCardBindingViewModelFactory(
          instance, loyaltyCardBindingViewModelFactory());
      return instance;
    }
  }

  // Delivery points injector. It writes Gson, the shared cache and a view-model factory with the
  // points use case.
  private static final class PointsFragmentSubcomponentImpl
      implements FragmentModule_PointsFragment.PointsFragmentSubcomponent {
    private final PointsFragmentSubcomponentImpl pointsFragmentSubcomponentImpl = this;

    private final DaggerApplicationComponent applicationComponent;

    private PointsFragmentSubcomponentImpl(
        DaggerApplicationComponent applicationComponent, PointsFragment fragment) {
      this.applicationComponent = applicationComponent;
    }

    private GetDeliveryPointsUseCase getDeliveryPointsUseCase() {
      return new GetDeliveryPointsUseCase(applicationComponent.deliveryRepositoryImpl());
    }

    /**
     * One delivery repository per call; the checkout-finish screen builds its own for delivery
     * types.
     */
    private PointsViewModel.Factory pointsViewModelFactory() {
      return new PointsViewModel.Factory(
          LocalNavigationModule_ProvideLocalCiceroneHolderFactory.provideLocalCiceroneHolder(),
          getDeliveryPointsUseCase());
    }

    @Override
    public void inject(PointsFragment fragment) {
      injectPointsFragment(fragment);
    }

    /**
     * The cache goes in before the view-model factory; it is the same instance used by all other
     * screens.
     */
    private PointsFragment injectPointsFragment(PointsFragment instance) {
      BaseFragment_MembersInjector.injectGson(
          instance, applicationComponent.provideGsonProvider.get());
      PointsFragment_MembersInjector.injectCache(
          instance, applicationComponent.provideCacheProvider.get());
      PointsFragment_MembersInjector.injectBookingViewModelFactory(
          instance, pointsViewModelFactory());
      return instance;
    }
  }

  // Pickup shops injector. Its use case reads available shops through a products repository.
  private static final class PickupFragmentSubcomponentImpl
      implements FragmentModule_PickupFragment.PickupFragmentSubcomponent {
    private final PickupFragmentSubcomponentImpl pickupFragmentSubcomponentImpl = this;

    private final DaggerApplicationComponent applicationComponent;

    private PickupFragmentSubcomponentImpl(
        DaggerApplicationComponent applicationComponent, PickupFragment fragment) {
      this.applicationComponent = applicationComponent;
    }

    /**
     * Backed by a products repository, not a cities or delivery one.
     */
    private GetAvaliableShopsPickupUseCase getAvaliableShopsPickupUseCase() {
      return new GetAvaliableShopsPickupUseCase(applicationComponent.productsRepositoryImpl());
    }

    private PickupViewModel.Factory pickupViewModelFactory() {
      return new PickupViewModel.Factory(
          LocalNavigationModule_ProvideLocalCiceroneHolderFactory.provideLocalCiceroneHolder(),
          getAvaliableShopsPickupUseCase());
    }

    @Override
    public void inject(PickupFragment fragment) {
      injectPickupFragment(fragment);
    }

    /**
     * Writes Gson, then the shared cache, then the view-model factory.
     */
    private PickupFragment injectPickupFragment(PickupFragment instance) {
      BaseFragment_MembersInjector.injectGson(
          instance, applicationComponent.provideGsonProvider.get());
      PickupFragment_MembersInjector.injectCache(
          instance, applicationComponent.provideCacheProvider.get());
      PickupFragment_MembersInjector.injectPickupViewModelFactory(
          instance, pickupViewModelFactory());
      return instance;
    }
  }

  // Filter-values injector. Its view-model factory takes only the local navigation holder.
  private static final class FilterValuesFragmentSubcomponentImpl
      implements FragmentModule_FilterValuesFragment.FilterValuesFragmentSubcomponent {
    private final FilterValuesFragmentSubcomponentImpl
        filterValuesFragmentSubcomponentImpl = this;

    private final DaggerApplicationComponent applicationComponent;

    private FilterValuesFragmentSubcomponentImpl(
        DaggerApplicationComponent applicationComponent, FilterValuesFragment fragment) {
      this.applicationComponent = applicationComponent;
    }

    /**
     * No use cases or scoped objects; the navigation holder is the only argument.
     */
    private FilterValuesViewModel.Factory filterValuesViewModelFactory() {
      return new FilterValuesViewModel.Factory(
          LocalNavigationModule_ProvideLocalCiceroneHolderFactory.provideLocalCiceroneHolder());
    }

    @Override
    public void inject(FilterValuesFragment fragment) {
      injectFilterValuesFragment(fragment);
    }

    private FilterValuesFragment injectFilterValuesFragment(FilterValuesFragment instance) {
      BaseFragment_MembersInjector.injectGson(
          instance, applicationComponent.provideGsonProvider.get());
      FilterValuesFragment_MembersInjector.injectFilterValuesModelFactory(
          instance, filterValuesViewModelFactory());
      return instance;
    }
  }

  // Add-discount-card injector, using navigation only.
  private static final class AddDiscountCardFragmentSubcomponentImpl
      implements FragmentModule_AddDiscountCardFragment.AddDiscountCardFragmentSubcomponent {
    private final AddDiscountCardFragmentSubcomponentImpl
        addDiscountCardFragmentSubcomponentImpl = this;

    private final DaggerApplicationComponent applicationComponent;

    private AddDiscountCardFragmentSubcomponentImpl(
        DaggerApplicationComponent applicationComponent, AddDiscountCardFragment fragment) {
      this.applicationComponent = applicationComponent;
    }

    /**
     * Takes just the local navigation holder; no repository is created.
     */
    private AddDiscountCardViewModel.Factory addDiscountCardViewModelFactory() {
      return new AddDiscountCardViewModel.Factory(
          LocalNavigationModule_ProvideLocalCiceroneHolderFactory.provideLocalCiceroneHolder());
    }

    @Override
    public void inject(AddDiscountCardFragment fragment) {
      injectAddDiscountCardFragment(fragment);
    }

    private AddDiscountCardFragment injectAddDiscountCardFragment(
        AddDiscountCardFragment instance) {
      BaseFragment_MembersInjector.injectGson(
          instance, applicationComponent.provideGsonProvider.get());
      AddDiscountCardFragment_MembersInjector.injectAddDiscountCardViewModelFactory(
          instance, addDiscountCardViewModelFactory());
      return instance;
    }
  }

  // Discount-card barcode injector, using navigation only.
  private static final class DiscountCardBarcodeFragmentSubcomponentImpl
      implements FragmentModule_DiscountCardBarcodeFragment.DiscountCardBarcodeFragmentSubcomponent {
    private final DiscountCardBarcodeFragmentSubcomponentImpl
        discountCardBarcodeFragmentSubcomponentImpl = this;

    private final DaggerApplicationComponent applicationComponent;

    private DiscountCardBarcodeFragmentSubcomponentImpl(
        DaggerApplicationComponent applicationComponent, DiscountCardBarcodeFragment fragment) {
      this.applicationComponent = applicationComponent;
    }

    private DiscountCardBarcodeViewModel.Factory discountCardBarcodeViewModelFactory() {
      return new DiscountCardBarcodeViewModel.Factory(
          LocalNavigationModule_ProvideLocalCiceroneHolderFactory.provideLocalCiceroneHolder());
    }

    @Override
    public void inject(DiscountCardBarcodeFragment fragment) {
      injectDiscountCardBarcodeFragment(fragment);
    }

    private DiscountCardBarcodeFragment injectDiscountCardBarcodeFragment(
        DiscountCardBarcodeFragment instance) {
      BaseFragment_MembersInjector.injectGson(
          instance, applicationComponent.provideGsonProvider.get());
      DiscountCardBarcodeFragment_MembersInjector.injectDiscountCardBarcodeViewModelFactory(
          instance, discountCardBarcodeViewModelFactory());
      return instance;
    }
  }

  // Discount-card injector. Its view model reads card info through one card repository.
  private static final class DiscountCardFragmentSubcomponentImpl
      implements FragmentModule_DiscountCardFragment.DiscountCardFragmentSubcomponent {
    private final DiscountCardFragmentSubcomponentImpl discountCardFragmentSubcomponentImpl = this;

    private final DaggerApplicationComponent applicationComponent;

    private DiscountCardFragmentSubcomponentImpl(
        DaggerApplicationComponent applicationComponent, DiscountCardFragment fragment) {
      this.applicationComponent = applicationComponent;
    }

    /**
     * A new card repository per call; the loyalty binding screen builds its own separately.
     */
    private GetCardInfoUseCase getCardInfoUseCase() {
      return new GetCardInfoUseCase(applicationComponent.cardRepositoryImpl());
    }

    private DiscountCardViewModel.Factory discountCardViewModelFactory() {
      return new DiscountCardViewModel.Factory(
          LocalNavigationModule_ProvideLocalCiceroneHolderFactory.provideLocalCiceroneHolder(),
          getCardInfoUseCase());
    }

    @Override
    public void inject(DiscountCardFragment fragment) {
      injectDiscountCardFragment(fragment);
    }

    private DiscountCardFragment injectDiscountCardFragment(DiscountCardFragment instance) {
      BaseFragment_MembersInjector.injectGson(
          instance, applicationComponent.provideGsonProvider.get());
      DiscountCardFragment_MembersInjector.injectDiscountCardViewModelFactory(
          instance, discountCardViewModelFactory());
      return instance;
    }
  }

  // Stock screen injector. Its view model combines stock info, favorites use cases and the
  // AppsFlyer wrapper.
  private static final class StockFragmentSubcomponentImpl
      implements FragmentModule_StockFragment.StockFragmentSubcomponent {
    private final StockFragmentSubcomponentImpl stockFragmentSubcomponentImpl = this;

    private final DaggerApplicationComponent applicationComponent;

    private StockFragmentSubcomponentImpl(
        DaggerApplicationComponent applicationComponent, StockFragment fragment) {
      this.applicationComponent = applicationComponent;
    }

    private GetStockInfoUseCase getStockInfoUseCase() {
      return new GetStockInfoUseCase(applicationComponent.stockRepositoryImpl());
    }

    private AddToFavoritesUseCase addToFavoritesUseCase() {
      return new AddToFavoritesUseCase(applicationComponent.productsRepositoryImpl());
    }

    private RemoveFromFavoritesUseCase removeFromFavoritesUseCase() {
      return new RemoveFromFavoritesUseCase(applicationComponent.productsRepositoryImpl());
    }

    /**
     * Three repositories per call (one stock, two products); the AppsFlyer wrapper is the memoized
     * instance.
     */
    private StockViewModel.Factory stockViewModelFactory() {
      return new StockViewModel.Factory(
          LocalNavigationModule_ProvideLocalCiceroneHolderFactory.provideLocalCiceroneHolder(),
          getStockInfoUseCase(),
          addToFavoritesUseCase(),
          removeFromFavoritesUseCase(),
          applicationComponent.provideAppsFlyerProvider.get());
    }

    @Override
    public void inject(StockFragment fragment) {
      injectStockFragment(fragment);
    }

    /**
     * The fragment also receives the wrapper directly, so the view model and the fragment hold the
     * same object.
     */
    private StockFragment injectStockFragment(StockFragment instance) {
      BaseFragment_MembersInjector.injectGson(
          instance, applicationComponent.provideGsonProvider.get());
      StockFragment_MembersInjector.injectStockViewModelFactory(
          instance, stockViewModelFactory());
      StockFragment_MembersInjector.injectAppsFlyerInstance(
          instance, applicationComponent.provideAppsFlyerProvider.get());
      return instance;
    }
  }

  // Auth screen injector. Its view model combines push-token lookup, guest authentication, profile
  // loading, preferences and the cache.
  private static final class AuthFragmentSubcomponentImpl implements FragmentModule_AuthFragment.AuthFragmentSubcomponent {
    private final AuthFragmentSubcomponentImpl authFragmentSubcomponentImpl = this;

    private final DaggerApplicationComponent applicationComponent;

    private AuthFragmentSubcomponentImpl(DaggerApplicationComponent applicationComponent,
        AuthFragment arg0) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public void inject(AuthFragment arg0) {
      injectAuthFragment(arg0);
    }

    /**
     * The only use case that reaches the Firebase repository, and through it the memoized Firebase
     * instance ID.
     */
    private GetPushTokenAndDeviceIdUseCase getPushTokenAndDeviceIdUseCase() {
      return new GetPushTokenAndDeviceIdUseCase(applicationComponent.firebaseRepositoryImpl());
    }

    private AuthAsGuestUseCase authAsGuestUseCase() {
      return new AuthAsGuestUseCase(applicationComponent.authRepositoryImpl());
    }

    private GetProfileUseCase getProfileUseCase() {
      return new GetProfileUseCase(applicationComponent.userRepositoryImpl(), (Cache) applicationComponent.provideCacheProvider.get());
    }

    /**
     * Worked count: the Firebase repository, the auth repository and the direct argument each
     * trigger one preferences lookup, three per call. The user repository and cache add no
     * lookups.
     */
    private AuthViewModel.Factory authViewModelFactory() {
      return new AuthViewModel.Factory(NavigationModule_ProvideRouterFactory.provideRouter(), getPushTokenAndDeviceIdUseCase(), authAsGuestUseCase(), getProfileUseCase(), applicationComponent.preferences(), (Cache) applicationComponent.provideCacheProvider.get());
    }

    /**
     * Only Gson and the view-model factory are written; the cache reaches the screen through the
     * view model.
     */
    private AuthFragment injectAuthFragment(AuthFragment instance) {
      BaseFragment_MembersInjector.injectGson(instance, (Gson) applicationComponent.provideGsonProvider.get());
      AuthFragment_MembersInjector.injectAuthViewModelFactory(instance, authViewModelFactory());
      return instance;
    }
  }

  // Order list injector. Its view model combines the list use case with both navigation objects.
  private static final class OrdersFragmentSubcomponentImpl implements FragmentModule_OrdersFragment.OrdersFragmentSubcomponent {
    private final OrdersFragmentSubcomponentImpl ordersFragmentSubcomponentImpl = this;

    private final DaggerApplicationComponent applicationComponent;

    private OrdersFragmentSubcomponentImpl(DaggerApplicationComponent applicationComponent,
        OrdersFragment arg0) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public void inject(OrdersFragment arg0) {
      injectOrdersFragment(arg0);
    }

    private GetOrderListUseCase getOrderListUseCase() {
      return new GetOrderListUseCase(applicationComponent.ordersRepositoryImpl());
    }

    private OrdersViewModel.Factory ordersViewModelFactory() {
      // The local holder is passed first and the router last, after the use case.
      return new OrdersViewModel.Factory(LocalNavigationModule_ProvideLocalCiceroneHolderFactory.provideLocalCiceroneHolder(), getOrderListUseCase(), NavigationModule_ProvideRouterFactory.provideRouter());
    }

    private OrdersFragment injectOrdersFragment(OrdersFragment instance) {
      BaseFragment_MembersInjector.injectGson(instance, (Gson) applicationComponent.provideGsonProvider.get());
      OrdersFragment_MembersInjector.injectOrdersViewModelFactory(instance, ordersViewModelFactory());
      return instance;
    }
  }

  // Order detail injector. It builds one orders repository per injection.
  private static final class OrderFragmentSubcomponentImpl implements FragmentModule_OrderFragment.OrderFragmentSubcomponent {
    private final OrderFragmentSubcomponentImpl orderFragmentSubcomponentImpl = this;

    private final DaggerApplicationComponent applicationComponent;

    private OrderFragmentSubcomponentImpl(DaggerApplicationComponent applicationComponent,
        OrderFragment arg0) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public void inject(OrderFragment arg0) {
      injectOrderFragment(arg0);
    }

    private GetOrderDetailsUseCase getOrderDetailsUseCase() {
      return new GetOrderDetailsUseCase(applicationComponent.ordersRepositoryImpl());
    }

    private OrderViewModel.Factory orderViewModelFactory() {
      // Only the local navigation holder and the details use case, with no router.
      return new OrderViewModel.Factory(LocalNavigationModule_ProvideLocalCiceroneHolderFactory.provideLocalCiceroneHolder(), getOrderDetailsUseCase());
    }

    private OrderFragment injectOrderFragment(OrderFragment instance) {
      BaseFragment_MembersInjector.injectGson(instance, (Gson) applicationComponent.provideGsonProvider.get());
      OrderFragment_MembersInjector.injectOrderViewModelFactory(instance, orderViewModelFactory());
      return instance;
    }
  }

  // Password editing injector. Its view model combines change-password and restore-password use
  // cases.
  private static final class EditPasswordFragmentSubcomponentImpl implements FragmentModule_EditPasswordFragment.EditPasswordFragmentSubcomponent {
    private final EditPasswordFragmentSubcomponentImpl editPasswordFragmentSubcomponentImpl = this;

    private final DaggerApplicationComponent applicationComponent;

    private EditPasswordFragmentSubcomponentImpl(DaggerApplicationComponent applicationComponent,
        EditPasswordFragment arg0) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public void inject(EditPasswordFragment arg0) {
      injectEditPasswordFragment(arg0);
    }

    private ChangePasswordUseCase changePasswordUseCase() {
      return new ChangePasswordUseCase(applicationComponent.userRepositoryImpl());
    }

    /**
     * Restore-password pairs a new user repository with the shared cache; change-password uses a
     * separate user repository.
     */
    private RestorePasswordUseCase restorePasswordUseCase() {
      return new RestorePasswordUseCase(applicationComponent.userRepositoryImpl(), (Cache) applicationComponent.provideCacheProvider.get());
    }

    /**
     * Two user repositories per call, plus both navigation objects.
     */
    private EditPasswordViewModel.Factory editPasswordViewModelFactory() {
      return new EditPasswordViewModel.Factory(NavigationModule_ProvideRouterFactory.provideRouter(), LocalNavigationModule_ProvideLocalCiceroneHolderFactory.provideLocalCiceroneHolder(), changePasswordUseCase(), restorePasswordUseCase());
    }

    private EditPasswordFragment injectEditPasswordFragment(EditPasswordFragment instance) {
      BaseFragment_MembersInjector.injectGson(instance, (Gson) applicationComponent.provideGsonProvider.get());
      EditPasswordFragment_MembersInjector.injectEditPasswordViewModelFactory(instance, editPasswordViewModelFactory());
      return instance;
    }
  }

  // Profile editing injector. The fragment receives the shared cache alongside its view-model
  // factory.
  private static final class EditProfileFragmentSubcomponentImpl implements FragmentModule_EditProfileFragment.EditProfileFragmentSubcomponent {
    private final EditProfileFragmentSubcomponentImpl editProfileFragmentSubcomponentImpl = this;

    private final DaggerApplicationComponent applicationComponent;

    private EditProfileFragmentSubcomponentImpl(DaggerApplicationComponent applicationComponent,
        EditProfileFragment arg0) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public void inject(EditProfileFragment arg0) {
      injectEditProfileFragment(arg0);
    }

    private EditProfileUseCase editProfileUseCase() {
      return new EditProfileUseCase(applicationComponent.userRepositoryImpl());
    }

    private EditProfileViewModel.Factory editProfileViewModelFactory() {
      return new EditProfileViewModel.Factory(LocalNavigationModule_ProvideLocalCiceroneHolderFactory.provideLocalCiceroneHolder(), editProfileUseCase());
    }

    /**
     * The cache written here is the same instance the profile screen holds, so edits cached here
     * can reach it.
     */
    private EditProfileFragment injectEditProfileFragment(EditProfileFragment instance) {
      BaseFragment_MembersInjector.injectGson(instance, (Gson) applicationComponent.provideGsonProvider.get());
      EditProfileFragment_MembersInjector.injectEditProfileViewModelFactory(instance, editProfileViewModelFactory());
      EditProfileFragment_MembersInjector.injectCache(instance, (Cache) applicationComponent.provideCacheProvider.get());
      return instance;
    }
  }

  // Feedback injector. Its view model combines theme loading, posting, file upload, preferences,
  // the cache and the AppsFlyer wrapper.
  private static final class FeedbackFragmentSubcomponentImpl implements FragmentModule_FeedbackFragment.FeedbackFragmentSubcomponent {
    private final FeedbackFragmentSubcomponentImpl feedbackFragmentSubcomponentImpl = this;

    private final DaggerApplicationComponent applicationComponent;

    private FeedbackFragmentSubcomponentImpl(DaggerApplicationComponent applicationComponent,
        FeedbackFragment arg0) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public void inject(FeedbackFragment arg0) {
      injectFeedbackFragment(arg0);
    }

    private GetFeedbackThemesUseCase getFeedbackThemesUseCase() {
      return new GetFeedbackThemesUseCase(applicationComponent.feedbackRepositoryImpl());
    }

    private PostFeedbackUseCase postFeedbackUseCase() {
      return new PostFeedbackUseCase(applicationComponent.feedbackRepositoryImpl());
    }

    private UploadFileUseCase uploadFileUseCase() {
      return new UploadFileUseCase(applicationComponent.fileRepositoryImpl());
    }

    /**
     * Three repositories per call (two feedback, one file) and one preferences lookup; cache and
     * wrapper are shared.
     */
    private FeedbackViewModel.Factory feedbackViewModelFactory() {
      return new FeedbackViewModel.Factory(LocalNavigationModule_ProvideLocalCiceroneHolderFactory.provideLocalCiceroneHolder(), applicationComponent.preferences(), getFeedbackThemesUseCase(), postFeedbackUseCase(), uploadFileUseCase(), (Cache) applicationComponent.provideCacheProvider.get(), (AppsFlyerInstance) applicationComponent.provideAppsFlyerProvider.get());
    }

    private FeedbackFragment injectFeedbackFragment(FeedbackFragment instance) {
      BaseFragment_MembersInjector.injectGson(instance, (Gson) applicationComponent.provideGsonProvider.get());
      FeedbackFragment_MembersInjector.injectFeedbackViewModelFactory(instance, feedbackViewModelFactory());
      FeedbackFragment_MembersInjector.injectAppsFlyerInstance(instance, (AppsFlyerInstance) applicationComponent.provideAppsFlyerProvider.get());
      return instance;
    }
  }

  // Booking injector. It combines current-city shops with offers for booking.
  private static final class BookingFragmentSubcomponentImpl implements FragmentModule_BookingFragment.BookingFragmentSubcomponent {
    private final BookingFragmentSubcomponentImpl bookingFragmentSubcomponentImpl = this;

    private final DaggerApplicationComponent applicationComponent;

    private BookingFragmentSubcomponentImpl(DaggerApplicationComponent applicationComponent,
        BookingFragment arg0) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public void inject(BookingFragment arg0) {
      injectBookingFragment(arg0);
    }

    private GetCurrentCitiesShopsUseCase getCurrentCitiesShopsUseCase() {
      return new GetCurrentCitiesShopsUseCase(applicationComponent.citiesRepositoryImpl());
    }

    private GetOffersForBookingUseCase getOffersForBookingUseCase() {
      return new GetOffersForBookingUseCase(applicationComponent.productsRepositoryImpl());
    }

    /**
     * One cities repository and one products repository per call, plus both navigation objects and
     * the shared AppsFlyer wrapper.
     */
    private BookingViewModel.Factory bookingViewModelFactory() {
      return new BookingViewModel.Factory(NavigationModule_ProvideRouterFactory.provideRouter(), LocalNavigationModule_ProvideLocalCiceroneHolderFactory.provideLocalCiceroneHolder(), getCurrentCitiesShopsUseCase(), getOffersForBookingUseCase(), (AppsFlyerInstance) applicationComponent.provideAppsFlyerProvider.get());
    }

    /**
     * The cache is written after the view-model factory; the booking-finish screen receives the
     * same cache instance.
     */
    private BookingFragment injectBookingFragment(BookingFragment instance) {
      BaseFragment_MembersInjector.injectGson(instance, (Gson) applicationComponent.provideGsonProvider.get());
      BookingFragment_MembersInjector.injectBookingViewModelFactory(instance, bookingViewModelFactory());
      BookingFragment_MembersInjector.injectCache(instance, (Cache) applicationComponent.provideCacheProvider.get());
      return instance;
    }
  }

  // Booking-finish injector. Its view model books products through one products repository.
  private static final class BookingFinishFragmentSubcomponentImpl implements FragmentModule_BookingFinishFragment.BookingFinishFragmentSubcomponent {
    private final BookingFinishFragmentSubcomponentImpl bookingFinishFragmentSubcomponentImpl = this;

    private final DaggerApplicationComponent applicationComponent;

    private BookingFinishFragmentSubcomponentImpl(DaggerApplicationComponent applicationComponent,
        BookingFinishFragment arg0) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public void inject(BookingFinishFragment arg0) {
      injectBookingFinishFragment(arg0);
    }

    private BookProductsUseCase bookProductsUseCase() {
      return new BookProductsUseCase(applicationComponent.productsRepositoryImpl());
    }

    /**
     * Only the local navigation holder and the booking use case.
     */
    private BookingFinishViewModel.Factory bookingFinishViewModelFactory() {
      return new BookingFinishViewModel.Factory(LocalNavigationModule_ProvideLocalCiceroneHolderFactory.provideLocalCiceroneHolder(), bookProductsUseCase());
    }

    private BookingFinishFragment injectBookingFinishFragment(BookingFinishFragment instance) {
      BaseFragment_MembersInjector.injectGson(instance, (Gson) applicationComponent.provideGsonProvider.get());
      BookingFinishFragment_MembersInjector.injectBookingFinishViewModelFactory(instance, bookingFinishViewModelFactory());
      BookingFinishFragment_MembersInjector.injectCache(instance, (Cache) applicationComponent.provideCacheProvider.get());
      return instance;
    }
  }

  // Barcode scanning injector. Its view model finds products through a products repository and
  // uses the AppsFlyer wrapper.
  private static final class BarcodeFragmentSubcomponentImpl implements FragmentModule_BarcodeFragment.BarcodeFragmentSubcomponent {
    private final BarcodeFragmentSubcomponentImpl barcodeFragmentSubcomponentImpl = this;

    private final DaggerApplicationComponent applicationComponent;

    private BarcodeFragmentSubcomponentImpl(DaggerApplicationComponent applicationComponent,
        BarcodeFragment arg0) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public void inject(BarcodeFragment arg0) {
      injectBarcodeFragment(arg0);
    }

    private GetProductsUseCase getProductsUseCase() {
      return new GetProductsUseCase(applicationComponent.productsRepositoryImpl());
    }

    /**
     * One products repository per call, the same kind the search screen uses for its product
     * lookup.
     */
    private BarcodeViewModel.Factory barcodeViewModelFactory() {
      return new BarcodeViewModel.Factory(LocalNavigationModule_ProvideLocalCiceroneHolderFactory.provideLocalCiceroneHolder(), getProductsUseCase(), (AppsFlyerInstance) applicationComponent.provideAppsFlyerProvider.get());
    }

    private BarcodeFragment injectBarcodeFragment(BarcodeFragment instance) {
      BaseFragment_MembersInjector.injectGson(instance, (Gson) applicationComponent.provideGsonProvider.get());
      BarcodeFragment_MembersInjector.injectBarcodeModelFactory(instance, barcodeViewModelFactory());
      return instance;
    }
  }

  // Filters injector. Its view model reads section data and the shared cache; the fragment also
  // gets preferences.
  private static final class FiltersFragmentSubcomponentImpl implements FragmentModule_FilterFragment.FiltersFragmentSubcomponent {
    private final FiltersFragmentSubcomponentImpl filtersFragmentSubcomponentImpl = this;

    private final DaggerApplicationComponent applicationComponent;

    private FiltersFragmentSubcomponentImpl(DaggerApplicationComponent applicationComponent,
        FiltersFragment arg0) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public void inject(FiltersFragment arg0) {
      injectFiltersFragment(arg0);
    }

    private GetCatalogSectionUseCase getCatalogSectionUseCase() {
      return new GetCatalogSectionUseCase(applicationComponent.sectionsRepositoryImpl());
    }

    /**
     * One sections repository per call; the cache is the component-wide instance.
     */
    private FiltersViewModel.Factory filtersViewModelFactory() {
      return new FiltersViewModel.Factory(LocalNavigationModule_ProvideLocalCiceroneHolderFactory.provideLocalCiceroneHolder(), getCatalogSectionUseCase(), (Cache) applicationComponent.provideCacheProvider.get());
    }

    /**
     * Gson first, then the view-model factory, then preferences from a fresh module call.
     */
    private FiltersFragment injectFiltersFragment(FiltersFragment instance) {
      BaseFragment_MembersInjector.injectGson(instance, (Gson) applicationComponent.provideGsonProvider.get());
      FiltersFragment_MembersInjector.injectFiltersViewModelFactory(instance, filtersViewModelFactory());
      FiltersFragment_MembersInjector.injectPreferences(instance, applicationComponent.preferences());
      return instance;
    }
  }
}
