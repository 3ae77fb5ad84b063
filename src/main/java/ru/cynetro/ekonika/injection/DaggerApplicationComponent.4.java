package ru.cynetro.ekonika.injection;
import dagger.android.DaggerApplication_MembersInjector;

import ru.cynetro.ekonika.domain.interactor.auth.LinkAuthUseCase;
import ru.cynetro.ekonika.domain.interactor.card.AttachLoyaltyCard;
import ru.cynetro.ekonika.domain.interactor.card.GetCardInfoUseCase;
import ru.cynetro.ekonika.domain.interactor.delivery.GetDeliveryPointsUseCase;
import ru.cynetro.ekonika.domain.interactor.phone.CheckPhoneUseCase;
import ru.cynetro.ekonika.domain.interactor.phone.ConfirmPhoneUseCase;
import ru.cynetro.ekonika.domain.interactor.pickup.GetAvaliableShopsPickupUseCase;
import ru.cynetro.ekonika.domain.interactor.products.AddToFavoritesUseCase;
import ru.cynetro.ekonika.domain.interactor.products.RemoveFromFavoritesUseCase;
import ru.cynetro.ekonika.domain.interactor.stocks.GetStockInfoUseCase;
import ru.cynetro.ekonika.fcm.MessagingService;
import ru.cynetro.ekonika.injection.modules.FragmentModule_AddDiscountCardFragment;
import ru.cynetro.ekonika.injection.modules.FragmentModule_AuthorisationByLinkFragment;
import ru.cynetro.ekonika.injection.modules.FragmentModule_DiscountCardBarcodeFragment;
import ru.cynetro.ekonika.injection.modules.FragmentModule_DiscountCardFragment;
import ru.cynetro.ekonika.injection.modules.FragmentModule_FilterValuesFragment;
import ru.cynetro.ekonika.injection.modules.FragmentModule_FullImageFragment;
import ru.cynetro.ekonika.injection.modules.FragmentModule_LoyaltyCardBindingFragment;
import ru.cynetro.ekonika.injection.modules.FragmentModule_PickupFragment;
import ru.cynetro.ekonika.injection.modules.FragmentModule_PointsFragment;
import ru.cynetro.ekonika.injection.modules.FragmentModule_SmsConfirmFragment;
import ru.cynetro.ekonika.injection.modules.FragmentModule_StockFragment;
import ru.cynetro.ekonika.injection.modules.LocalNavigationModule_ProvideLocalCiceroneHolderFactory;
import ru.cynetro.ekonika.injection.modules.NavigationModule_ProvideRouterFactory;
import ru.cynetro.ekonika.injection.modules.ServiceModule_MessagingService;
import ru.cynetro.ekonika.presentation.App;
import ru.cynetro.ekonika.presentation.base.BaseFragment_MembersInjector;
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
import ru.cynetro.ekonika.presentation.fullimage.FullImageFragment;
import ru.cynetro.ekonika.presentation.fullimage.FullImageFragment_MembersInjector;
import ru.cynetro.ekonika.presentation.fullimage.FullImageViewModel;
import ru.cynetro.ekonika.presentation.linkauthorization.AuthorisationByLinkFragment;
import ru.cynetro.ekonika.presentation.linkauthorization.AuthorisationByLinkFragment_MembersInjector;
import ru.cynetro.ekonika.presentation.linkauthorization.AuthorisationByLinkViewModel;
import ru.cynetro.ekonika.presentation.loyaltycardbinding.LoyaltyCardBindingFragment;
import ru.cynetro.ekonika.presentation.loyaltycardbinding.LoyaltyCardBindingFragment_MembersInjector;
import ru.cynetro.ekonika.presentation.loyaltycardbinding.LoyaltyCardBindingViewModel;
import ru.cynetro.ekonika.presentation.pickup.PickupFragment;
import ru.cynetro.ekonika.presentation.pickup.PickupFragment_MembersInjector;
import ru.cynetro.ekonika.presentation.pickup.PickupViewModel;
import ru.cynetro.ekonika.presentation.points.PointsFragment;
import ru.cynetro.ekonika.presentation.points.PointsFragment_MembersInjector;
import ru.cynetro.ekonika.presentation.points.PointsViewModel;
import ru.cynetro.ekonika.presentation.section.filters.FilterValuesFragment;
import ru.cynetro.ekonika.presentation.section.filters.FilterValuesFragment_MembersInjector;
import ru.cynetro.ekonika.presentation.section.filters.FilterValuesViewModel;
import ru.cynetro.ekonika.presentation.stock.StockFragment;
import ru.cynetro.ekonika.presentation.stock.StockViewModel;
import ru.cynetro.ekonika.utils.InputMasker;

/**
 * Root object graph for the app. Each nested class serves one fragment or service type and keeps a
 * reference back to this component to reach its shared providers. Use cases and view-model
 * factories are built anew on every inject call, so two injections never share one of those
 * instances.
 */
public final class DaggerApplicationComponent implements ApplicationComponent {

  private final DaggerApplicationComponent applicationComponent = this;

  /**
   * Fills only the Android injector. Fragments and the messaging service are injected later
   * through their own subcomponents, not here.
   */
  @Override
  public void inject(App app) {
    injectApp(app);
  }

  /**
   * Returns the same instance it was given, so inject can ignore the result.
   */
  private App injectApp(App instance) {
    // Until this runs, the app's injector field is unset, so it has to happen before the app hands
    // out injection to any fragment or service.
    DaggerApplication_MembersInjector.injectAndroidInjector(
        instance, dispatchingAndroidInjectorOfObject());
    return instance;
  }

  /**
   * Subcomponent for the messaging service. The service argument is accepted but not stored,
   * because nothing built here depends on it.
   */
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

  /**
   * Subcomponent for the link-authorisation screen. It is the only screen here whose factory also
   * receives the router and the preferences.
   */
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
     * A new use case on each call. It draws on the same cache provider that the points and pickup
     * fragments are injected from.
     */
    private LinkAuthUseCase linkAuthUseCase() {
      return new LinkAuthUseCase(
          applicationComponent.authRepositoryImpl(),
          applicationComponent.provideCacheProvider.get());
    }

    /**
     * Arguments are positional and must follow the Factory constructor: router, use case,
     * preferences, AppsFlyer, local cicerone holder.
     */
    private AuthorisationByLinkViewModel.Factory authorisationByLinkViewModelFactory() {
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

    /**
     * Base-class members go in first, then the fragment's own members. Every subcomponent here
     * keeps that order.
     */
    private AuthorisationByLinkFragment injectAuthorisationByLinkFragment(
        AuthorisationByLinkFragment instance) {
      BaseFragment_MembersInjector.injectGson(
          instance, applicationComponent.provideGsonProvider.get());
      AuthorisationByLinkFragment_MembersInjector.injectAuthorisationByLinkViewModelFactory(
          instance, authorisationByLinkViewModelFactory());
      return instance;
    }
  }

  /**
   * Subcomponent for the full-image screen. Its factory needs only the local cicerone holder.
   */
  private static final class FullImageFragmentSubcomponentImpl
      implements FragmentModule_FullImageFragment.FullImageFragmentSubcomponent {
    private final FullImageFragmentSubcomponentImpl fullImageFragmentSubcomponentImpl = this;

    private final DaggerApplicationComponent applicationComponent;

    private FullImageFragmentSubcomponentImpl(
        DaggerApplicationComponent applicationComponent, FullImageFragment fragment) {
      this.applicationComponent = applicationComponent;
    }

    private FullImageViewModel.Factory fullImageViewModelFactory() {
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

  /**
   * Subcomponent for SMS confirmation. It is the only screen here with two use cases over the same
   * repository.
   */
  private static final class SmsConfirmFragmentSubcomponentImpl
      implements FragmentModule_SmsConfirmFragment.SmsConfirmFragmentSubcomponent {
    private final SmsConfirmFragmentSubcomponentImpl smsConfirmFragmentSubcomponentImpl = this;

    private final DaggerApplicationComponent applicationComponent;

    private SmsConfirmFragmentSubcomponentImpl(
        DaggerApplicationComponent applicationComponent, SmsConfirmFragment fragment) {
      this.applicationComponent = applicationComponent;
    }

    /**
     * Each phone use case asks the component for the phone repository separately. Whether they
     * share one repository depends on how that method builds it.
     */
    private ConfirmPhoneUseCase confirmPhoneUseCase() {
      return new ConfirmPhoneUseCase(applicationComponent.phoneRepositoryImpl());
    }

    private CheckPhoneUseCase checkPhoneUseCase() {
      return new CheckPhoneUseCase(applicationComponent.phoneRepositoryImpl());
    }

    /**
     * Order follows the Factory constructor: holder, confirm use case, check use case.
     */
    private SmsConfirmViewModel.Factory smsConfirmViewModelFactory() {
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

  /**
   * Subcomponent for binding a loyalty card. Besides the view-model factory, it also injects an
   * input masker.
   */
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
     * Attaching a card goes through the same card repository that the discount-card screen reads
     * card info from.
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
      // A new masker on each injection, so it is never shared between fragment instances.
      LoyaltyCardBindingFragment_MembersInjector.injectInputMasker(instance, new InputMasker());
      LoyaltyCardBindingFragment_MembersInjector.injectLoyaltyCardBindingViewModelFactory(
          instance, loyaltyCardBindingViewModelFactory());
      return instance;
    }
  }

  /**
   * Subcomponent for the points screen. Its use case reads from the delivery repository.
   */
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
     * Points and pickup are the only fragments here that also receive the cache directly as a
     * field, on top of the view-model factory.
     */
    private PointsFragment injectPointsFragment(PointsFragment instance) {
      BaseFragment_MembersInjector.injectGson(
          instance, applicationComponent.provideGsonProvider.get());
      PointsFragment_MembersInjector.injectCache(
          instance, applicationComponent.provideCacheProvider.get());
      // The member is named for booking, but it receives the points view-model factory built by
      // pointsViewModelFactory.
      PointsFragment_MembersInjector.injectBookingViewModelFactory(
          instance, pointsViewModelFactory());
      return instance;
    }
  }

  /**
   * Subcomponent for the pickup screen.
   */
  private static final class PickupFragmentSubcomponentImpl
      implements FragmentModule_PickupFragment.PickupFragmentSubcomponent {
    private final PickupFragmentSubcomponentImpl pickupFragmentSubcomponentImpl = this;

    private final DaggerApplicationComponent applicationComponent;

    private PickupFragmentSubcomponentImpl(
        DaggerApplicationComponent applicationComponent, PickupFragment fragment) {
      this.applicationComponent = applicationComponent;
    }

    /**
     * The pickup-shops use case is built over the products repository, the same source the
     * favourites use cases on the stock screen use.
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

  /**
   * Subcomponent for filter values. The filter, add-card and barcode screens get factories that
   * take only the local cicerone holder, so none of them receives a use case through injection.
   */
  private static final class FilterValuesFragmentSubcomponentImpl
      implements FragmentModule_FilterValuesFragment.FilterValuesFragmentSubcomponent {
    private final FilterValuesFragmentSubcomponentImpl
        filterValuesFragmentSubcomponentImpl = this;

    private final DaggerApplicationComponent applicationComponent;

    private FilterValuesFragmentSubcomponentImpl(
        DaggerApplicationComponent applicationComponent, FilterValuesFragment fragment) {
      this.applicationComponent = applicationComponent;
    }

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
      // The setter name lacks "View", but it takes the filter-values view-model factory.
      FilterValuesFragment_MembersInjector.injectFilterValuesModelFactory(
          instance, filterValuesViewModelFactory());
      return instance;
    }
  }

  private static final class AddDiscountCardFragmentSubcomponentImpl
      implements FragmentModule_AddDiscountCardFragment.AddDiscountCardFragmentSubcomponent {
    private final AddDiscountCardFragmentSubcomponentImpl
        addDiscountCardFragmentSubcomponentImpl = this;

    private final DaggerApplicationComponent applicationComponent;

    private AddDiscountCardFragmentSubcomponentImpl(
        DaggerApplicationComponent applicationComponent, AddDiscountCardFragment fragment) {
      this.applicationComponent = applicationComponent;
    }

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

  /**
   * Subcomponent for the discount-card screen.
   */
  private static final class DiscountCardFragmentSubcomponentImpl
      implements FragmentModule_DiscountCardFragment.DiscountCardFragmentSubcomponent {
    private final DiscountCardFragmentSubcomponentImpl discountCardFragmentSubcomponentImpl = this;

    private final DaggerApplicationComponent applicationComponent;

    private DiscountCardFragmentSubcomponentImpl(
        DaggerApplicationComponent applicationComponent, DiscountCardFragment fragment) {
      this.applicationComponent = applicationComponent;
    }

    /**
     * Reads card info from the card repository, the same source that loyalty-card attach writes
     * through.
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

  /**
   * Subcomponent for the stock screen. It is the only one that wires three use cases plus the
   * AppsFlyer provider into a single factory.
   */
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

    /**
     * Add and remove favourites each get their own use case instance, and each asks the component
     * for the products repository separately.
     */
    private AddToFavoritesUseCase addToFavoritesUseCase() {
      return new AddToFavoritesUseCase(applicationComponent.productsRepositoryImpl());
    }

    private RemoveFromFavoritesUseCase removeFromFavoritesUseCase() {
      return new RemoveFromFavoritesUseCase(applicationComponent.productsRepositoryImpl());
    }

    /**
     * Order follows the Factory constructor: holder, stock info, add, remove, AppsFlyer.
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
  }
}
