package ru.cynetro.ekonika.injection;
import com.google.gson.Gson;

import ru.cynetro.ekonika.data.local.Cache;
import ru.cynetro.ekonika.data.providers.CartStorage;
import ru.cynetro.ekonika.domain.interactor.cart.AddItemToCartUseCase;
import ru.cynetro.ekonika.domain.interactor.cart.ApplyPromoUseCase;
import ru.cynetro.ekonika.domain.interactor.cart.ClearCartUseCase;
import ru.cynetro.ekonika.domain.interactor.cart.DeleteItemFromCartUseCase;
import ru.cynetro.ekonika.domain.interactor.cart.GetCartUseCase;
import ru.cynetro.ekonika.domain.interactor.cities.GetAllCityShopsUseCase;
import ru.cynetro.ekonika.domain.interactor.cities.GetCurrentCitiesShopsUseCase;
import ru.cynetro.ekonika.domain.interactor.dashboard.GetDashboardUseCase;
import ru.cynetro.ekonika.domain.interactor.delivery.GetDeliveryTypesUseCase;
import ru.cynetro.ekonika.domain.interactor.orders.PostOrderUseCase;
import ru.cynetro.ekonika.domain.interactor.orders.PreCheckoutUseCase;
import ru.cynetro.ekonika.domain.interactor.payment.GetAvailablePaymentsUseCase;
import ru.cynetro.ekonika.domain.interactor.products.AddToFavoritesUseCase;
import ru.cynetro.ekonika.domain.interactor.products.ClearFavoritesListUseCase;
import ru.cynetro.ekonika.domain.interactor.products.GetFavoritesListUseCase;
import ru.cynetro.ekonika.domain.interactor.products.GetProductDetailsUseCase;
import ru.cynetro.ekonika.domain.interactor.products.RemoveFromFavoritesUseCase;
import ru.cynetro.ekonika.domain.interactor.sections.GetCatalogSectionsUseCase;
import ru.cynetro.ekonika.domain.interactor.user.GetProfileUseCase;
import ru.cynetro.ekonika.domain.interactor.user.LogoutUserUseCase;
import ru.cynetro.ekonika.injection.modules.FragmentModule_CartFragment;
import ru.cynetro.ekonika.injection.modules.FragmentModule_CatalogFragment;
import ru.cynetro.ekonika.injection.modules.FragmentModule_CheckoutFinishFragment;
import ru.cynetro.ekonika.injection.modules.FragmentModule_CheckoutFragment;
import ru.cynetro.ekonika.injection.modules.FragmentModule_FavoritesFragment;
import ru.cynetro.ekonika.injection.modules.FragmentModule_HomeFragment;
import ru.cynetro.ekonika.injection.modules.FragmentModule_MainFragment;
import ru.cynetro.ekonika.injection.modules.FragmentModule_OfficesFragment;
import ru.cynetro.ekonika.injection.modules.FragmentModule_ProfileFragment;
import ru.cynetro.ekonika.injection.modules.LocalNavigationModule_ProvideLocalCiceroneHolderFactory;
import ru.cynetro.ekonika.injection.modules.NavigationModule_ProvideRouterFactory;
import ru.cynetro.ekonika.presentation.base.BaseFragment_MembersInjector;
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
import ru.cynetro.ekonika.presentation.favorites.FavoritesFragment;
import ru.cynetro.ekonika.presentation.favorites.FavoritesFragment_MembersInjector;
import ru.cynetro.ekonika.presentation.favorites.FavoritesViewModel;
import ru.cynetro.ekonika.presentation.home.HomeFragment;
import ru.cynetro.ekonika.presentation.home.HomeFragment_MembersInjector;
import ru.cynetro.ekonika.presentation.main.MainFragment;
import ru.cynetro.ekonika.presentation.main.MainViewModel;
import ru.cynetro.ekonika.presentation.offices.OfficesFragment;
import ru.cynetro.ekonika.presentation.offices.OfficesFragment_MembersInjector;
import ru.cynetro.ekonika.presentation.offices.OfficesViewModel;
import ru.cynetro.ekonika.presentation.profile.ProfileFragment;
import ru.cynetro.ekonika.presentation.profile.ProfileFragment_MembersInjector;
import ru.cynetro.ekonika.presentation.profile.ProfileViewModel;
import ru.cynetro.ekonika.utils.AppsFlyerInstance;

/**
 * Application-wide component. Each nested class serves one fragment type: it builds that
 * fragment's view model factory and use cases when asked, and reaches shared objects only through
 * this component's providers and repository methods.
 */
public final class DaggerApplicationComponent implements ApplicationComponent {
  /**
   * Handed to every nested class so they reach the providers through an explicit field. The nested
   * classes are static and have no implicit outer instance.
   */
  private final DaggerApplicationComponent applicationComponent = this;

  private static final class HomeFragmentSubcomponentImpl implements FragmentModule_HomeFragment.HomeFragmentSubcomponent {
    private final DaggerApplicationComponent applicationComponent;

    /**
     * Gson goes in through the base-fragment injector before the HomeFragment fields. Every
     * injector below keeps the same order: superclass members first, then the subclass's own.
     */
    private HomeFragment injectHomeFragment(HomeFragment instance) {
      // The cast narrows the provider's result to the parameter type. A provider that returns
      // another type fails here with ClassCastException when the fragment is injected, not at
      // compile time.
      BaseFragment_MembersInjector.injectGson(instance, (Gson) applicationComponent.provideGsonProvider.get());
      HomeFragment_MembersInjector.injectHomeViewModelFactory(instance, homeViewModelFactory());
      HomeFragment_MembersInjector.injectCache(instance, (Cache) applicationComponent.provideCacheProvider.get());
      return instance;
    }
  }

  /**
   * Injects ProfileFragment. Nothing built here is cached, so each inject call gets a new view
   * model factory and new use cases.
   */
  private static final class ProfileFragmentSubcomponentImpl implements FragmentModule_ProfileFragment.ProfileFragmentSubcomponent {
    private final ProfileFragmentSubcomponentImpl profileFragmentSubcomponentImpl = this;

    private final DaggerApplicationComponent applicationComponent;

    /**
     * Keeps only the outer component. Everything the fragment needs is built when inject runs.
     */
    private ProfileFragmentSubcomponentImpl(DaggerApplicationComponent applicationComponent,
        ProfileFragment arg0) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public void inject(ProfileFragment arg0) {
      injectProfileFragment(arg0);
    }

    /**
     * A new use case on every call. Two calls give two instances that share whatever
     * userRepositoryImpl returns.
     */
    private LogoutUserUseCase logoutUserUseCase() {
      return new LogoutUserUseCase(applicationComponent.userRepositoryImpl());
    }

    private GetProfileUseCase getProfileUseCase() {
      return new GetProfileUseCase(applicationComponent.userRepositoryImpl(), (Cache) applicationComponent.provideCacheProvider.get());
    }

    /**
     * Arguments are positional and must follow the Factory constructor's parameter order.
     */
    private ProfileViewModel.Factory profileViewModelFactory() {
      return new ProfileViewModel.Factory(LocalNavigationModule_ProvideLocalCiceroneHolderFactory.provideLocalCiceroneHolder(), applicationComponent.preferences(), logoutUserUseCase(), getProfileUseCase(), (Cache) applicationComponent.provideCacheProvider.get());
    }

    /**
     * Cache is taken from the provider once for the view model factory and again here. Both refer
     * to one object only if that provider returns a shared instance.
     */
    private ProfileFragment injectProfileFragment(ProfileFragment instance) {
      BaseFragment_MembersInjector.injectGson(instance, (Gson) applicationComponent.provideGsonProvider.get());
      ProfileFragment_MembersInjector.injectProfileViewModelFactory(instance, profileViewModelFactory());
      ProfileFragment_MembersInjector.injectAppsFlyerInstance(instance, (AppsFlyerInstance) applicationComponent.provideAppsFlyerProvider.get());
      ProfileFragment_MembersInjector.injectCache(instance, (Cache) applicationComponent.provideCacheProvider.get());
      return instance;
    }
  }

  /**
   * Injects FavoritesFragment. Its three use cases are built separately, each over its own
   * productsRepositoryImpl call.
   */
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
     * Router and the local holder come from static module methods that take no arguments and no
     * component state.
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

  /**
   * Injects CatalogFragment, which also receives preferences, AppsFlyerInstance and a
   * CatalogAdapter directly.
   */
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

    /**
     * CartStorage and Cache come from the outer component's providers, so they are shared with
     * other fragments exactly as far as those providers share them.
     */
    private CatalogViewModel.Factory catalogViewModelFactory() {
      return new CatalogViewModel.Factory(getCatalogSectionsUseCase(), LocalNavigationModule_ProvideLocalCiceroneHolderFactory.provideLocalCiceroneHolder(), (CartStorage) applicationComponent.cartStorageProvider.get(), (Cache) applicationComponent.provideCacheProvider.get());
    }

    private CatalogFragment injectCatalogFragment(CatalogFragment instance) {
      BaseFragment_MembersInjector.injectGson(instance, (Gson) applicationComponent.provideGsonProvider.get());
      CatalogFragment_MembersInjector.injectPreferences(instance, applicationComponent.preferences());
      CatalogFragment_MembersInjector.injectAppsFlyerInstance(instance, (AppsFlyerInstance) applicationComponent.provideAppsFlyerProvider.get());
      CatalogFragment_MembersInjector.injectCatalogViewModelFactory(instance, catalogViewModelFactory());
      // A new adapter per injection, so two CatalogFragment instances never share one adapter.
      CatalogFragment_MembersInjector.injectCatalogAdapter(instance, new CatalogAdapter());
      return instance;
    }
  }

  /**
   * Injects OfficesFragment. Both city use cases are built over separate citiesRepositoryImpl
   * calls.
   */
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

    /**
     * The order here is router, local holder, preferences, the two use cases, then Cache. It must
     * match the Factory constructor.
     */
    private OfficesViewModel.Factory officesViewModelFactory() {
      return new OfficesViewModel.Factory(NavigationModule_ProvideRouterFactory.provideRouter(), LocalNavigationModule_ProvideLocalCiceroneHolderFactory.provideLocalCiceroneHolder(), applicationComponent.preferences(), getCurrentCitiesShopsUseCase(), getAllCityShopsUseCase(), (Cache) applicationComponent.provideCacheProvider.get());
    }

    private OfficesFragment injectOfficesFragment(OfficesFragment instance) {
      BaseFragment_MembersInjector.injectGson(instance, (Gson) applicationComponent.provideGsonProvider.get());
      OfficesFragment_MembersInjector.injectOfficesViewModelFactory(instance, officesViewModelFactory());
      return instance;
    }
  }

  /**
   * Injects CartFragment. It has the widest graph here: six cart and favorites use cases,
   * pre-checkout, product details, AppsFlyer, preferences and Cache.
   */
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

    private GetCartUseCase getCartUseCase() {
      return new GetCartUseCase(applicationComponent.cartRepositoryImpl());
    }

    private ClearCartUseCase clearCartUseCase() {
      return new ClearCartUseCase(applicationComponent.cartRepositoryImpl());
    }

    private AddToFavoritesUseCase addToFavoritesUseCase() {
      return new AddToFavoritesUseCase(applicationComponent.productsRepositoryImpl());
    }

    /**
     * Same construction as in the favorites and main subcomponents, but a separate instance.
     * Removals made through one are not tied to the others' use case objects.
     */
    private RemoveFromFavoritesUseCase removeFromFavoritesUseCase() {
      return new RemoveFromFavoritesUseCase(applicationComponent.productsRepositoryImpl());
    }

    private DeleteItemFromCartUseCase deleteItemFromCartUseCase() {
      return new DeleteItemFromCartUseCase(applicationComponent.cartRepositoryImpl());
    }

    private ApplyPromoUseCase applyPromoUseCase() {
      return new ApplyPromoUseCase(applicationComponent.cartRepositoryImpl());
    }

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
     * Fourteen positional arguments. Adding or reordering a constructor parameter means changing
     * this list in the same order.
     */
    private CartViewModel.Factory cartViewModelFactory() {
      return new CartViewModel.Factory(NavigationModule_ProvideRouterFactory.provideRouter(), getCartUseCase(), LocalNavigationModule_ProvideLocalCiceroneHolderFactory.provideLocalCiceroneHolder(), clearCartUseCase(), addToFavoritesUseCase(), removeFromFavoritesUseCase(), deleteItemFromCartUseCase(), applyPromoUseCase(), preCheckoutUseCase(), (AppsFlyerInstance) applicationComponent.provideAppsFlyerProvider.get(), applicationComponent.preferences(), addItemToCartUseCase(), getProductDetailsUseCase(), (Cache) applicationComponent.provideCacheProvider.get());
    }

    private CartFragment injectCartFragment(CartFragment instance) {
      BaseFragment_MembersInjector.injectGson(instance, (Gson) applicationComponent.provideGsonProvider.get());
      CartFragment_MembersInjector.injectCartViewModelFactory(instance, cartViewModelFactory());
      // AppsFlyerInstance is fetched again here, after the view model factory already took one.
      // Fragment and view model hold the same object only if the provider returns a shared
      // instance.
      CartFragment_MembersInjector.injectAppsFlyerInstance(instance, (AppsFlyerInstance) applicationComponent.provideAppsFlyerProvider.get());
      CartFragment_MembersInjector.injectCache(instance, (Cache) applicationComponent.provideCacheProvider.get());
      return instance;
    }
  }

  /**
   * Injects CheckoutFragment. Its view model factory needs only the local holder and
   * AppsFlyerInstance.
   */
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
      return new CheckoutViewModel.Factory(LocalNavigationModule_ProvideLocalCiceroneHolderFactory.provideLocalCiceroneHolder(), (AppsFlyerInstance) applicationComponent.provideAppsFlyerProvider.get());
    }

    /**
     * Here the view model factory is injected last, after the fragment's own AppsFlyer and Cache
     * fields. The superclass Gson field still comes first.
     */
    private CheckoutFragment injectCheckoutFragment(CheckoutFragment instance) {
      BaseFragment_MembersInjector.injectGson(instance, (Gson) applicationComponent.provideGsonProvider.get());
      CheckoutFragment_MembersInjector.injectAppsFlyerInstance(instance, (AppsFlyerInstance) applicationComponent.provideAppsFlyerProvider.get());
      CheckoutFragment_MembersInjector.injectCache(instance, (Cache) applicationComponent.provideCacheProvider.get());
      CheckoutFragment_MembersInjector.injectCheckoutViewModelFactory(instance, checkoutViewModelFactory());
      return instance;
    }
  }

  /**
   * Injects CheckoutFinishFragment. Delivery types, payments, pre-checkout and order posting are
   * each backed by their own repository call.
   */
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
     * Built separately from the one in the cart subcomponent. The two view models never share a
     * PreCheckoutUseCase instance.
     */
    private PreCheckoutUseCase preCheckoutUseCase() {
      return new PreCheckoutUseCase(applicationComponent.ordersRepositoryImpl());
    }

    private PostOrderUseCase postOrderUseCase() {
      return new PostOrderUseCase(applicationComponent.ordersRepositoryImpl());
    }

    /**
     * Both the global router and the local holder are passed, so this view model can navigate at
     * either level. The argument order must match the Factory constructor.
     */
    private CheckoutFinishViewModel.Factory checkoutFinishViewModelFactory() {
      return new CheckoutFinishViewModel.Factory(NavigationModule_ProvideRouterFactory.provideRouter(), LocalNavigationModule_ProvideLocalCiceroneHolderFactory.provideLocalCiceroneHolder(), getDeliveryTypesUseCase(), getAvailablePaymentsUseCase(), (AppsFlyerInstance) applicationComponent.provideAppsFlyerProvider.get(), preCheckoutUseCase(), postOrderUseCase());
    }

    /**
     * Gson first, then the view model factory, Cache and AppsFlyerInstance. Each value comes from
     * a fresh provider or factory call made at this point.
     */
    private CheckoutFinishFragment injectCheckoutFinishFragment(CheckoutFinishFragment instance) {
      BaseFragment_MembersInjector.injectGson(instance, (Gson) applicationComponent.provideGsonProvider.get());
      CheckoutFinishFragment_MembersInjector.injectCheckoutFinishViewModelFactory(instance, checkoutFinishViewModelFactory());
      CheckoutFinishFragment_MembersInjector.injectCache(instance, (Cache) applicationComponent.provideCacheProvider.get());
      CheckoutFinishFragment_MembersInjector.injectAppsFlyerInstance(instance, (AppsFlyerInstance) applicationComponent.provideAppsFlyerProvider.get());
      return instance;
    }
  }

  /**
   * Injects MainFragment. Its view model combines dashboard, favorites and cart use cases with
   * preferences, CartStorage and AppsFlyerInstance.
   */
  private static final class MainFragmentSubcomponentImpl implements FragmentModule_MainFragment.MainFragmentSubcomponent {
    private final MainFragmentSubcomponentImpl mainFragmentSubcomponentImpl = this;

    private final DaggerApplicationComponent applicationComponent;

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

    private GetCartUseCase getCartUseCase() {
      return new GetCartUseCase(applicationComponent.cartRepositoryImpl());
    }

    /**
     * CartStorage comes from the same provider that CatalogViewModel's factory reads. Both view
     * models see one cart store only if that provider returns a shared instance.
     */
    private MainViewModel.Factory mainViewModelFactory() {
      return new MainViewModel.Factory(LocalNavigationModule_ProvideLocalCiceroneHolderFactory.provideLocalCiceroneHolder(), getDashboardUseCase(), addToFavoritesUseCase(), removeFromFavoritesUseCase(), getCartUseCase(), applicationComponent.preferences(), (CartStorage) applicationComponent.cartStorageProvider.get(), (AppsFlyerInstance) applicationComponent.provideAppsFlyerProvider.get());
    }
  }
}
