package ru.cynetro.ekonika.injection;

import com.google.gson.Gson;
import dagger.internal.Preconditions;

import ru.cynetro.ekonika.data.local.Cache;
import ru.cynetro.ekonika.domain.interactor.info.CheckUpdateUseCase;
import ru.cynetro.ekonika.domain.interactor.user.ConfirmRegisterUseCase;
import ru.cynetro.ekonika.fcm.MessagingService;
import ru.cynetro.ekonika.injection.modules.ActivityModule_HomeActivity;
import ru.cynetro.ekonika.injection.modules.ActivityModule_PaymentActivity;
import ru.cynetro.ekonika.injection.modules.ActivityModule_SplashActivity;
import ru.cynetro.ekonika.injection.modules.ApplicationModule;
import ru.cynetro.ekonika.injection.modules.FragmentModule_AddDiscountCardFragment;
import ru.cynetro.ekonika.injection.modules.FragmentModule_AuthFragment;
import ru.cynetro.ekonika.injection.modules.FragmentModule_AuthorisationByLinkFragment;
import ru.cynetro.ekonika.injection.modules.FragmentModule_BookingFinishFragment;
import ru.cynetro.ekonika.injection.modules.FragmentModule_BookingFragment;
import ru.cynetro.ekonika.injection.modules.FragmentModule_ContainerFragment;
import ru.cynetro.ekonika.injection.modules.FragmentModule_DiscountCardBarcodeFragment;
import ru.cynetro.ekonika.injection.modules.FragmentModule_DiscountCardFragment;
import ru.cynetro.ekonika.injection.modules.FragmentModule_FilterFragment;
import ru.cynetro.ekonika.injection.modules.FragmentModule_FilterValuesFragment;
import ru.cynetro.ekonika.injection.modules.FragmentModule_FullImageFragment;
import ru.cynetro.ekonika.injection.modules.FragmentModule_LoyaltyCardBindingFragment;
import ru.cynetro.ekonika.injection.modules.FragmentModule_MainFragment;
import ru.cynetro.ekonika.injection.modules.FragmentModule_OrderFragment;
import ru.cynetro.ekonika.injection.modules.FragmentModule_OrdersFragment;
import ru.cynetro.ekonika.injection.modules.FragmentModule_PickupFragment;
import ru.cynetro.ekonika.injection.modules.FragmentModule_PointsFragment;
import ru.cynetro.ekonika.injection.modules.FragmentModule_SmsConfirmFragment;
import ru.cynetro.ekonika.injection.modules.FragmentModule_StockFragment;
import ru.cynetro.ekonika.injection.modules.LocalNavigationModule_ProvideLocalCiceroneHolderFactory;
import ru.cynetro.ekonika.injection.modules.NavigationModule_ProvideNavigationHolderFactory;
import ru.cynetro.ekonika.injection.modules.NavigationModule_ProvideRouterFactory;
import ru.cynetro.ekonika.injection.modules.ServiceModule_MessagingService;
import ru.cynetro.ekonika.presentation.App;
import ru.cynetro.ekonika.presentation.auth.AuthFragment;
import ru.cynetro.ekonika.presentation.base.BaseFragment_MembersInjector;
import ru.cynetro.ekonika.presentation.base.ContainerFragment;
import ru.cynetro.ekonika.presentation.base.ContainerFragment_MembersInjector;
import ru.cynetro.ekonika.presentation.booking.BookingFragment;
import ru.cynetro.ekonika.presentation.booking.finish.BookingFinishFragment;
import ru.cynetro.ekonika.presentation.confirmsms.SmsConfirmFragment;
import ru.cynetro.ekonika.presentation.discountcard.DiscountCardFragment;
import ru.cynetro.ekonika.presentation.discountcard.add.AddDiscountCardFragment;
import ru.cynetro.ekonika.presentation.discountcard.barcode.DiscountCardBarcodeFragment;
import ru.cynetro.ekonika.presentation.fullimage.FullImageFragment;
import ru.cynetro.ekonika.presentation.home.HomeActivity;
import ru.cynetro.ekonika.presentation.home.HomeActivityViewModel;
import ru.cynetro.ekonika.presentation.home.HomeActivity_MembersInjector;
import ru.cynetro.ekonika.presentation.linkauthorization.AuthorisationByLinkFragment;
import ru.cynetro.ekonika.presentation.loyaltycardbinding.LoyaltyCardBindingFragment;
import ru.cynetro.ekonika.presentation.main.MainFragment;
import ru.cynetro.ekonika.presentation.main.MainFragment_MembersInjector;
import ru.cynetro.ekonika.presentation.main.adapter.MainAdapter;
import ru.cynetro.ekonika.presentation.order.OrderFragment;
import ru.cynetro.ekonika.presentation.orders.OrdersFragment;
import ru.cynetro.ekonika.presentation.payment.PaymentActivity;
import ru.cynetro.ekonika.presentation.pickup.PickupFragment;
import ru.cynetro.ekonika.presentation.points.PointsFragment;
import ru.cynetro.ekonika.presentation.section.filters.FilterValuesFragment;
import ru.cynetro.ekonika.presentation.section.filters.FiltersFragment;
import ru.cynetro.ekonika.presentation.splash.SplashActivity;
import ru.cynetro.ekonika.presentation.splash.SplashActivity_MembersInjector;
import ru.cynetro.ekonika.presentation.splash.SplashViewModel;
import ru.cynetro.ekonika.presentation.stock.StockFragment;
import ru.cynetro.ekonika.utils.AppsFlyerInstance;

/**
 * Root Dagger component for the App. Shared providers (Gson, Cache, AppsFlyer) and helpers
 * (preferences, repositories, mainViewModelFactory) are reached through this instance, and every
 * subcomponent below keeps a reference to it instead of copying bindings.
 */
public final class DaggerApplicationComponent implements ApplicationComponent {
  /**
   * Self-reference handed to the nested static classes, which cannot see the outer instance
   * implicitly. It is final and always points at this object.
   */
  private final DaggerApplicationComponent applicationComponent = this;

  /**
   * Entry point for building the graph. Each call to create builds a separate component with its
   * own provider fields, so nothing held by one component is shared with another.
   */
  private static final class Factory implements ApplicationComponent.Factory {
    @Override
    public ApplicationComponent create(App applicationContext) {
      // A null App fails here with a NullPointerException, before any module or provider is
      // created.
      Preconditions.checkNotNull(applicationContext);
      // A new ApplicationModule is made for every component built, so module state is never shared
      // between component instances.
      return new DaggerApplicationComponent(new ApplicationModule(), applicationContext);
    }
  }

  /**
   * Each fragment subcomponent factory follows the same pattern. It stores the parent component
   * and builds one new subcomponent per fragment instance passed to create.
   */
  private static final class BookingFragmentSubcomponentFactory implements FragmentModule_BookingFragment.BookingFragmentSubcomponent.Factory {
    private final DaggerApplicationComponent applicationComponent;

    private BookingFragmentSubcomponentFactory(DaggerApplicationComponent applicationComponentParam) {
      this.applicationComponent = applicationComponentParam;
    }

    @Override
    public FragmentModule_BookingFragment.BookingFragmentSubcomponent create(BookingFragment fragment) {
      // Only null is rejected here, with a NullPointerException. A duplicate or already injected
      // fragment is not detected, and calling again gives a second, independent subcomponent.
      Preconditions.checkNotNull(fragment);
      return new BookingFragmentSubcomponentImpl(applicationComponent, fragment);
    }
  }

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

  /**
   * Injects HomeActivity. The activity passed to the constructor is not kept, so the subcomponent
   * holds no reference to it after construction.
   */
  private static final class HomeActivitySubcomponentImpl implements ActivityModule_HomeActivity.HomeActivitySubcomponent {
    private final HomeActivitySubcomponentImpl homeActivitySubcomponentImpl = this;

    private final DaggerApplicationComponent applicationComponent;

    private HomeActivitySubcomponentImpl(DaggerApplicationComponent applicationComponentParam,
        HomeActivity activityParam) {
      this.applicationComponent = applicationComponentParam;


    }

    /**
     * Builds a new use case on every call with nothing cached. Each injection therefore gets its
     * own ConfirmRegisterUseCase over the shared user repository.
     */
    private ConfirmRegisterUseCase confirmRegisterUseCase() {
      return new ConfirmRegisterUseCase(applicationComponent.userRepositoryImpl());
    }

    /**
     * Likewise builds a fresh CheckUpdateUseCase per call, backed by the parent's info repository.
     */
    private CheckUpdateUseCase checkUpdateUseCase() {
      return new CheckUpdateUseCase(applicationComponent.infoRepositoryImpl());
    }

    /**
     * Argument order must match the HomeActivityViewModel.Factory constructor: router, local
     * cicerone holder, preferences, cache, confirm-register use case, check-update use case.
     * Swapping two arguments of the same type would compile but wire the wrong dependency.
     */
    private HomeActivityViewModel.Factory homeActivityViewModelFactory() {
      // The cast assumes provideCacheProvider yields a Cache. If it yields anything else, this
      // throws a ClassCastException when the activity is injected, not when the component is
      // built.
      return new HomeActivityViewModel.Factory(NavigationModule_ProvideRouterFactory.provideRouter(), LocalNavigationModule_ProvideLocalCiceroneHolderFactory.provideLocalCiceroneHolder(), applicationComponent.preferences(), (Cache) applicationComponent.provideCacheProvider.get(), confirmRegisterUseCase(), checkUpdateUseCase());
    }

    @Override
    public void inject(HomeActivity activity) {
      injectHomeActivity(activity);
    }

    /**
     * Sets three members on the activity. The view-model factory is rebuilt on every call, so an
     * activity injected again after recreation gets new use-case instances.
     */
    private HomeActivity injectHomeActivity(HomeActivity instance) {
      HomeActivity_MembersInjector.injectNavigatorHolder(instance, NavigationModule_ProvideNavigationHolderFactory.provideNavigationHolder());
      HomeActivity_MembersInjector.injectFullScreenRouter(instance, NavigationModule_ProvideRouterFactory.provideRouter());
      HomeActivity_MembersInjector.injectHomeActivityViewModelFactory(instance, homeActivityViewModelFactory());
      return instance;
    }
  }

  /**
   * Injects SplashActivity. As with HomeActivity, the activity parameter is dropped after
   * construction.
   */
  private static final class SplashActivitySubcomponentImpl implements ActivityModule_SplashActivity.SplashActivitySubcomponent {
    private final SplashActivitySubcomponentImpl splashActivitySubcomponentImpl = this;

    private final DaggerApplicationComponent applicationComponent;

    private SplashActivitySubcomponentImpl(DaggerApplicationComponent applicationComponentParam,
        SplashActivity activityParam) {
      this.applicationComponent = applicationComponentParam;


    }

    /**
     * The splash view-model factory depends only on the router, with no repositories or cache.
     */
    private SplashViewModel.Factory splashViewModelFactory() {
      return new SplashViewModel.Factory(NavigationModule_ProvideRouterFactory.provideRouter());
    }

    @Override
    public void inject(SplashActivity activity) {
      injectSplashActivity(activity);
    }

    /**
     * Sets the navigator holder and a fresh splash view-model factory on each injection.
     */
    private SplashActivity injectSplashActivity(SplashActivity instance) {
      SplashActivity_MembersInjector.injectNavigatorHolder(instance, NavigationModule_ProvideNavigationHolderFactory.provideNavigationHolder());
      SplashActivity_MembersInjector.injectSplashViewModelFactory(instance, splashViewModelFactory());
      return instance;
    }
  }

  /**
   * PaymentActivity subcomponent. It keeps the parent reference but uses none of its bindings.
   */
  private static final class PaymentActivitySubcomponentImpl implements ActivityModule_PaymentActivity.PaymentActivitySubcomponent {
    private final PaymentActivitySubcomponentImpl paymentActivitySubcomponentImpl = this;

    private final DaggerApplicationComponent applicationComponent;

    private PaymentActivitySubcomponentImpl(DaggerApplicationComponent applicationComponentParam,
        PaymentActivity activityParam) {
      this.applicationComponent = applicationComponentParam;


    }

    /**
     * Does nothing, so PaymentActivity receives no members from this graph. Any member it expects
     * to be injected stays unset.
     */
    @Override
    public void inject(PaymentActivity activity) {
    }
  }

  /**
   * Builds one MessagingService subcomponent per service instance. A null service fails with a
   * NullPointerException.
   */
  private static final class MessagingServiceSubcomponentFactory implements ServiceModule_MessagingService.MessagingServiceSubcomponent.Factory {
    private final DaggerApplicationComponent applicationComponent;

    private MessagingServiceSubcomponentFactory(DaggerApplicationComponent applicationComponentParam) {
      this.applicationComponent = applicationComponentParam;
    }

    @Override
    public ServiceModule_MessagingService.MessagingServiceSubcomponent create(
        MessagingService service) {
      Preconditions.checkNotNull(service);
      return new MessagingServiceSubcomponentImpl(applicationComponent, service);
    }
  }

  private static final class MessagingServiceSubcomponentImpl implements ServiceModule_MessagingService.MessagingServiceSubcomponent {
    private final MessagingServiceSubcomponentImpl messagingServiceSubcomponentImpl = this;

    private final DaggerApplicationComponent applicationComponent;

    private MessagingServiceSubcomponentImpl(DaggerApplicationComponent applicationComponentParam,
        MessagingService serviceParam) {
      this.applicationComponent = applicationComponentParam;


    }

    /**
     * Does nothing, so MessagingService receives no members from this graph.
     */
    @Override
    public void inject(MessagingService service) {
    }
  }

  /**
   * Injects MainFragment. Unlike the other subcomponents it has no self-reference field, only the
   * parent reference.
   */
  private static final class MainFragmentSubcomponentImpl implements FragmentModule_MainFragment.MainFragmentSubcomponent {
    private final DaggerApplicationComponent applicationComponent;

    private MainFragmentSubcomponentImpl(DaggerApplicationComponent applicationComponentParam,
        MainFragment fragmentParam) {
      this.applicationComponent = applicationComponentParam;


    }

    @Override
    public void inject(MainFragment fragment) {
      injectMainFragment(fragment);
    }

    /**
     * BaseFragment members (Gson) are set first, then MainFragment's own. Each setter writes a
     * separate member, so the order only matters if a setter reads another member.
     */
    private MainFragment injectMainFragment(MainFragment instance) {
      // The cast assumes provideGsonProvider yields a Gson. Anything else throws a
      // ClassCastException at injection time.
      BaseFragment_MembersInjector.injectGson(instance, (Gson) applicationComponent.provideGsonProvider.get());
      // The main view-model factory comes from the parent component, so it is built from the same
      // application-level bindings as the other screens.
      MainFragment_MembersInjector.injectMainViewModelFactory(instance, applicationComponent.mainViewModelFactory());
      // The cast assumes provideAppsFlyerProvider yields an AppsFlyerInstance. Anything else
      // throws a ClassCastException at injection time.
      MainFragment_MembersInjector.injectAppsFlyerInstance(instance, (AppsFlyerInstance) applicationComponent.provideAppsFlyerProvider.get());
      // A new adapter per injection. Two MainFragment instances never share one MainAdapter
      // through this path.
      MainFragment_MembersInjector.injectMainAdapter(instance, new MainAdapter());
      MainFragment_MembersInjector.injectPreferences(instance, applicationComponent.preferences());
      return instance;
    }
  }

  /**
   * Injects ContainerFragment. The fragment parameter is not kept after construction.
   */
  private static final class ContainerFragmentSubcomponentImpl implements FragmentModule_ContainerFragment.ContainerFragmentSubcomponent {
    private final ContainerFragmentSubcomponentImpl containerFragmentSubcomponentImpl = this;

    private final DaggerApplicationComponent applicationComponent;

    private ContainerFragmentSubcomponentImpl(DaggerApplicationComponent applicationComponentParam,
        ContainerFragment fragmentParam) {
      this.applicationComponent = applicationComponentParam;


    }

    @Override
    public void inject(ContainerFragment fragment) {
      injectContainerFragment(fragment);
    }

    private ContainerFragment injectContainerFragment(ContainerFragment instance) {
      // Only the local cicerone holder is injected. It comes from the same static provider
      // HomeActivityViewModel.Factory receives.
      ContainerFragment_MembersInjector.injectLocalCiceroneHolder(instance, LocalNavigationModule_ProvideLocalCiceroneHolderFactory.provideLocalCiceroneHolder());
      return instance;
    }
  }
}
