package ru.cynetro.ekonika.injection;
import com.google.gson.Gson;

import ru.cynetro.ekonika.data.local.Cache;
import ru.cynetro.ekonika.data.providers.CartStorage;
import ru.cynetro.ekonika.domain.interactor.auth.LoginPasswordAuthUseCase;
import ru.cynetro.ekonika.domain.interactor.auth.SilentAuthUseCase;
import ru.cynetro.ekonika.domain.interactor.cart.AddItemToCartUseCase;
import ru.cynetro.ekonika.domain.interactor.cart.GetCartUseCase;
import ru.cynetro.ekonika.domain.interactor.cities.GetCitiesUseCase;
import ru.cynetro.ekonika.domain.interactor.products.AddToFavoritesUseCase;
import ru.cynetro.ekonika.domain.interactor.products.GetProductDetailsByCodeUseCase;
import ru.cynetro.ekonika.domain.interactor.products.GetProductDetailsUseCase;
import ru.cynetro.ekonika.domain.interactor.products.GetProductsUseCase;
import ru.cynetro.ekonika.domain.interactor.products.RemoveFromFavoritesUseCase;
import ru.cynetro.ekonika.domain.interactor.products.SubscribeOnProductUseCase;
import ru.cynetro.ekonika.domain.interactor.sections.GetCatalogSectionUseCase;
import ru.cynetro.ekonika.domain.interactor.user.ConfirmRegisterUseCase;
import ru.cynetro.ekonika.domain.interactor.user.RegisterUserUseCase;
import ru.cynetro.ekonika.injection.modules.FragmentModule_CitiesFragment;
import ru.cynetro.ekonika.injection.modules.FragmentModule_ForgotPasswordFragment;
import ru.cynetro.ekonika.injection.modules.FragmentModule_HomeFragment;
import ru.cynetro.ekonika.injection.modules.FragmentModule_ProductFragment;
import ru.cynetro.ekonika.injection.modules.FragmentModule_SearchFragment;
import ru.cynetro.ekonika.injection.modules.FragmentModule_SectionFragment;
import ru.cynetro.ekonika.injection.modules.FragmentModule_SignInFragment;
import ru.cynetro.ekonika.injection.modules.FragmentModule_SignUpFragment;
import ru.cynetro.ekonika.injection.modules.FragmentModule_SubsectionFragment;
import ru.cynetro.ekonika.injection.modules.FragmentModule_WebViewFragment;
import ru.cynetro.ekonika.injection.modules.LocalNavigationModule_ProvideLocalCiceroneHolderFactory;
import ru.cynetro.ekonika.injection.modules.NavigationModule_ProvideRouterFactory;
import ru.cynetro.ekonika.presentation.base.BaseFragment_MembersInjector;
import ru.cynetro.ekonika.presentation.cities.CitiesAdapter;
import ru.cynetro.ekonika.presentation.cities.CitiesFragment;
import ru.cynetro.ekonika.presentation.cities.CitiesFragment_MembersInjector;
import ru.cynetro.ekonika.presentation.cities.CitiesViewModel;
import ru.cynetro.ekonika.presentation.forgotpassword.ForgotPasswordFragment;
import ru.cynetro.ekonika.presentation.forgotpassword.ForgotPasswordFragment_MembersInjector;
import ru.cynetro.ekonika.presentation.forgotpassword.ForgotPasswordViewModel;
import ru.cynetro.ekonika.presentation.home.HomeFragment;
import ru.cynetro.ekonika.presentation.home.HomeViewModel;
import ru.cynetro.ekonika.presentation.product.ProductFragment;
import ru.cynetro.ekonika.presentation.product.ProductFragment_MembersInjector;
import ru.cynetro.ekonika.presentation.product.ProductViewModel;
import ru.cynetro.ekonika.presentation.search.SearchFragment;
import ru.cynetro.ekonika.presentation.search.SearchFragment_MembersInjector;
import ru.cynetro.ekonika.presentation.search.SearchViewModel;
import ru.cynetro.ekonika.presentation.section.SectionFragment;
import ru.cynetro.ekonika.presentation.section.SectionFragment_MembersInjector;
import ru.cynetro.ekonika.presentation.section.SectionViewModel;
import ru.cynetro.ekonika.presentation.section.SubsectionFragment;
import ru.cynetro.ekonika.presentation.section.SubsectionFragment_MembersInjector;
import ru.cynetro.ekonika.presentation.section.SubsectionViewModel;
import ru.cynetro.ekonika.presentation.signin.SignInFragment;
import ru.cynetro.ekonika.presentation.signin.SignInFragment_MembersInjector;
import ru.cynetro.ekonika.presentation.signin.SignInViewModel;
import ru.cynetro.ekonika.presentation.signup.SignUpFragment;
import ru.cynetro.ekonika.presentation.signup.SignUpFragment_MembersInjector;
import ru.cynetro.ekonika.presentation.signup.SignUpViewModel;
import ru.cynetro.ekonika.presentation.webview.WebViewFragment;
import ru.cynetro.ekonika.presentation.webview.WebViewFragment_MembersInjector;
import ru.cynetro.ekonika.presentation.webview.WebViewViewModel;
import ru.cynetro.ekonika.utils.AppsFlyerInstance;

/**
 * Root of the object graph. Each nested Impl below injects one fragment type, and every shared
 * dependency comes from the root through the applicationComponent field.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerApplicationComponent implements ApplicationComponent {
  // Lets the root and the nested Impl classes use the same name, applicationComponent, for the
  // root.
  private final DaggerApplicationComponent applicationComponent = this;

  @SuppressWarnings({
    "unchecked",
    "rawtypes"
  })
  private static final class SubsectionFragmentSubcomponentImpl implements FragmentModule_SubsectionFragment.SubsectionFragmentSubcomponent {
    // A static nested class has no implicit outer instance, so the root must be passed in and kept
    // here. Every repository and provider lookup goes through it.
    private final DaggerApplicationComponent applicationComponent;

    // The fragment argument is taken but not stored, so nothing built here depends on which
    // fragment instance is being injected.
    private SubsectionFragmentSubcomponentImpl(DaggerApplicationComponent applicationComponent,
        SubsectionFragment fragment) {
      this.applicationComponent = applicationComponent;

    }

    // A new use case is built on every call, wrapping whatever sectionsRepositoryImpl() returns.
    // Use cases are not shared between fragments or between injections.
    private GetCatalogSectionUseCase getCatalogSectionUseCase() {
      return new GetCatalogSectionUseCase(applicationComponent.sectionsRepositoryImpl());
    }

    private AddToFavoritesUseCase addToFavoritesUseCase() {
      return new AddToFavoritesUseCase(applicationComponent.productsRepositoryImpl());
    }

    private RemoveFromFavoritesUseCase removeFromFavoritesUseCase() {
      return new RemoveFromFavoritesUseCase(applicationComponent.productsRepositoryImpl());
    }

    // Arguments are passed positionally and must follow the Factory constructor's parameter order.
    // A fresh Factory, with fresh use cases, is built each time the fragment is injected.
    private SubsectionViewModel.Factory subsectionViewModelFactory() {
      // The class-level suppression of unchecked and rawtypes warnings covers these casts of
      // provider get() results.
      return new SubsectionViewModel.Factory(NavigationModule_ProvideRouterFactory.provideRouter(), LocalNavigationModule_ProvideLocalCiceroneHolderFactory.provideLocalCiceroneHolder(), getCatalogSectionUseCase(), addToFavoritesUseCase(), removeFromFavoritesUseCase(), (AppsFlyerInstance) applicationComponent.provideAppsFlyerProvider.get(), (Cache) applicationComponent.provideCacheProvider.get());
    }

    // Called with a fragment that already exists; this only fills its fields and creates nothing.
    @Override
    public void inject(SubsectionFragment fragment) {
      injectSubsectionFragment(fragment);
    }

    // Returns the same instance it was given. inject() ignores the return value.
    private SubsectionFragment injectSubsectionFragment(SubsectionFragment instance) {
      // Base class members are injected before subclass members, so BaseFragment's Gson is already
      // set when the subclass fields are filled.
      BaseFragment_MembersInjector.injectGson(instance, (Gson) applicationComponent.provideGsonProvider.get());
      SubsectionFragment_MembersInjector.injectSubsectionViewModelFactory(instance, subsectionViewModelFactory());
      return instance;
    }
  }

  @SuppressWarnings({
    "unchecked",
    "rawtypes"
  })
  private static final class ProductFragmentSubcomponentImpl implements FragmentModule_ProductFragment.ProductFragmentSubcomponent {
    private final DaggerApplicationComponent applicationComponent;

    // Refers to this object itself.
    private final ProductFragmentSubcomponentImpl productFragmentSubcomponentImpl;

    private ProductFragmentSubcomponentImpl(DaggerApplicationComponent applicationComponent,
        ProductFragment fragment) {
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

    // This Factory takes thirteen arguments, in its constructor's order. Three use cases wrap
    // productsRepositoryImpl() and two wrap cartRepositoryImpl(), and each one is a separate new
    // object.
    private ProductViewModel.Factory productViewModelFactory() {
      return new ProductViewModel.Factory(LocalNavigationModule_ProvideLocalCiceroneHolderFactory.provideLocalCiceroneHolder(), getProductDetailsUseCase(), getProductDetailsByCodeUseCase(), addToFavoritesUseCase(), removeFromFavoritesUseCase(), subscribeOnProductUseCase(), getCartUseCase(), addItemToCartUseCase(), applicationComponent.preferences(), applicationComponent.accountFieldValidationProviderImpl(), (Cache) applicationComponent.provideCacheProvider.get(), (CartStorage) applicationComponent.cartStorageProvider.get(), (AppsFlyerInstance) applicationComponent.provideAppsFlyerProvider.get());
    }

    @Override
    public void inject(ProductFragment fragment) {
      injectProductFragment(fragment);
    }

    // The fragment gets preferences, cache and the AppsFlyer instance directly, and the view model
    // factory gets them again through separate calls. The two match only if those providers return
    // the same object each time.
    private ProductFragment injectProductFragment(ProductFragment instance) {
      BaseFragment_MembersInjector.injectGson(instance, (Gson) applicationComponent.provideGsonProvider.get());
      ProductFragment_MembersInjector.injectPreferences(instance, applicationComponent.preferences());
      ProductFragment_MembersInjector.injectCache(instance, (Cache) applicationComponent.provideCacheProvider.get());
      ProductFragment_MembersInjector.injectAppsFlyerInstance(instance, (AppsFlyerInstance) applicationComponent.provideAppsFlyerProvider.get());
      // The factory is injected last, so every other field of the fragment is already set by this
      // point.
      ProductFragment_MembersInjector.injectProductViewModelFactory(instance, productViewModelFactory());
      return instance;
    }
  }

  // Injects SectionFragment. Unlike the other fragments, it also receives preferences as a field
  // of its own.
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
      // Here preferences come first and the local Cicerone holder comes before the router, the
      // reverse of the other factories. The order follows this Factory's constructor and not any
      // shared pattern.
      return new SectionViewModel.Factory(applicationComponent.preferences(), LocalNavigationModule_ProvideLocalCiceroneHolderFactory.provideLocalCiceroneHolder(), NavigationModule_ProvideRouterFactory.provideRouter(), (CartStorage) applicationComponent.cartStorageProvider.get(), getCatalogSectionUseCase(), (Cache) applicationComponent.provideCacheProvider.get());
    }

    @Override
    public void inject(SectionFragment fragment) {
      injectSectionFragment(fragment);
    }

    private SectionFragment injectSectionFragment(SectionFragment instance) {
      BaseFragment_MembersInjector.injectGson(instance, (Gson) applicationComponent.provideGsonProvider.get());
      SectionFragment_MembersInjector.injectPreferences(instance, applicationComponent.preferences());
      SectionFragment_MembersInjector.injectSectionViewModelFactory(instance, sectionViewModelFactory());
      return instance;
    }
  }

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
      // Both navigation objects come from static module calls, made again on every factory build.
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

    // Takes no router, only the local Cicerone holder, plus three product use cases.
    private SearchViewModel.Factory searchViewModelFactory() {
      return new SearchViewModel.Factory(LocalNavigationModule_ProvideLocalCiceroneHolderFactory.provideLocalCiceroneHolder(), getProductsUseCase(), addToFavoritesUseCase(), removeFromFavoritesUseCase());
    }

    @Override
    public void inject(SearchFragment fragment) {
      injectSearchFragment(fragment);
    }

    private SearchFragment injectSearchFragment(SearchFragment instance) {
      BaseFragment_MembersInjector.injectGson(instance, (Gson) applicationComponent.provideGsonProvider.get());
      // The AppsFlyer instance is injected after the view model factory. Nothing in this method
      // reads one field while setting the other.
      SearchFragment_MembersInjector.injectSearchViewModelFactory(instance, searchViewModelFactory());
      SearchFragment_MembersInjector.injectAppsFlyerInstance(instance, (AppsFlyerInstance) applicationComponent.provideAppsFlyerProvider.get());
      return instance;
    }
  }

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

    // Password recovery reuses the silent-auth use case over authRepositoryImpl().
    private SilentAuthUseCase silentAuthUseCase() {
      return new SilentAuthUseCase(applicationComponent.authRepositoryImpl());
    }

    // Validation comes from accountFieldValidationProviderImpl(), the same source the sign-in,
    // sign-up and product factories use.
    private ForgotPasswordViewModel.Factory forgotPasswordViewModelFactory() {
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

    // Registration goes through userRepositoryImpl(). HomeFragment's ConfirmRegisterUseCase wraps
    // the same call.
    private RegisterUserUseCase registerUserUseCase() {
      return new RegisterUserUseCase(applicationComponent.userRepositoryImpl());
    }

    private SignUpViewModel.Factory signUpViewModelFactory() {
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

    // This is the only use case here that takes the cache in addition to a repository.
    private LoginPasswordAuthUseCase loginPasswordAuthUseCase() {
      return new LoginPasswordAuthUseCase(applicationComponent.authRepositoryImpl(), (Cache) applicationComponent.provideCacheProvider.get());
    }

    private SignInViewModel.Factory signInViewModelFactory() {
      // The view model factory and the fragment itself each receive the AppsFlyer instance,
      // through separate get() calls.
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

    // Built on each injection, combining the cities use case with preferences and the cache.
    private CitiesViewModel.Factory citiesViewModelFactory() {
      return new CitiesViewModel.Factory(NavigationModule_ProvideRouterFactory.provideRouter(), LocalNavigationModule_ProvideLocalCiceroneHolderFactory.provideLocalCiceroneHolder(), getCitiesUseCase(), applicationComponent.preferences(), (Cache) applicationComponent.provideCacheProvider.get());
    }

    @Override
    public void inject(CitiesFragment fragment) {
      injectCitiesFragment(fragment);
    }

    // The view model factory is set before the adapter. The fragment receives both before any of
    // its own code can use them.
    private CitiesFragment injectCitiesFragment(CitiesFragment instance) {
      BaseFragment_MembersInjector.injectGson(instance, (Gson) applicationComponent.provideGsonProvider.get());
      CitiesFragment_MembersInjector.injectCitiesViewModelFactory(instance, citiesViewModelFactory());
      // The adapter is created directly with new, not taken from a provider, so each
      // CitiesFragment gets its own adapter.
      CitiesFragment_MembersInjector.injectCitiesAdapter(instance, new CitiesAdapter());
      return instance;
    }
  }

  // Injects HomeFragment. Its factory uses preferences, the cache and the registration
  // confirmation use case.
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

    // Wraps userRepositoryImpl() in a new use case on each call.
    private ConfirmRegisterUseCase confirmRegisterUseCase() {
      return new ConfirmRegisterUseCase(applicationComponent.userRepositoryImpl());
    }

    private HomeViewModel.Factory homeViewModelFactory() {
      // The router and the local Cicerone holder come first, as in most factories here; only
      // SectionViewModel.Factory differs.
      return new HomeViewModel.Factory(NavigationModule_ProvideRouterFactory.provideRouter(), LocalNavigationModule_ProvideLocalCiceroneHolderFactory.provideLocalCiceroneHolder(), applicationComponent.preferences(), (Cache) applicationComponent.provideCacheProvider.get(), confirmRegisterUseCase());
    }

    // Fills the fields of a HomeFragment that was created elsewhere and passed in.
    @Override
    public void inject(HomeFragment fragment) {
      injectHomeFragment(fragment);
    }
  }
}
