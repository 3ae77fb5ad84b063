/*
 * Supplies a ProductFragment with five dependencies through Dagger's MembersInjector contract:
 * Gson, Preferences, a Cache, a ProductViewModel.Factory and an AppsFlyerInstance. The constructor
 * and create only store the providers. Each injectMembers call resolves every provider once and
 * hands Gson to BaseFragment_MembersInjector.injectGson. It then writes the other four fields
 * through this class's static setters, in the order the providers were declared. The setters are
 * public, so a single field can be set without the injector.
 */
package ru.cynetro.ekonika.presentation.product;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.cynetro.ekonika.data.local.Cache;
import ru.cynetro.ekonika.data.local.Preferences;
import ru.cynetro.ekonika.presentation.base.BaseFragment_MembersInjector;
import ru.cynetro.ekonika.utils.AppsFlyerInstance;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ProductFragment_MembersInjector implements MembersInjector<ProductFragment> {
  private final Provider<Gson> gsonProvider;

  private final Provider<Preferences> preferencesProvider;

  private final Provider<Cache> cacheProvider;

  private final Provider<ProductViewModel.Factory> productViewModelFactoryProvider;

  private final Provider<AppsFlyerInstance> appsFlyerInstanceProvider;

  // The parameter order is fixed by create and must stay in step with it when a dependency is
  // added or removed.
  public ProductFragment_MembersInjector(Provider<Gson> gsonProvider,
      Provider<Preferences> preferencesProvider, Provider<Cache> cacheProvider,
      Provider<ProductViewModel.Factory> productViewModelFactoryProvider,
      Provider<AppsFlyerInstance> appsFlyerInstanceProvider) {
    this.gsonProvider = gsonProvider;
    this.preferencesProvider = preferencesProvider;
    this.cacheProvider = cacheProvider;
    this.productViewModelFactoryProvider = productViewModelFactoryProvider;
    this.appsFlyerInstanceProvider = appsFlyerInstanceProvider;
  }

  public static MembersInjector<ProductFragment> create(Provider<Gson> gsonProvider,
      Provider<Preferences> preferencesProvider, Provider<Cache> cacheProvider,
      Provider<ProductViewModel.Factory> productViewModelFactoryProvider,
      Provider<AppsFlyerInstance> appsFlyerInstanceProvider) {
    return new ProductFragment_MembersInjector(gsonProvider, preferencesProvider, cacheProvider,
        productViewModelFactoryProvider, appsFlyerInstanceProvider);
  }

  @Override
  public void injectMembers(ProductFragment instance) {
    // Nothing here guards against null or against being called twice. A second call overwrites all
    // five fields with new provider results.
    BaseFragment_MembersInjector.injectGson(instance, gsonProvider.get());
    injectPreferences(instance, preferencesProvider.get());
    injectCache(instance, cacheProvider.get());
    injectProductViewModelFactory(instance, productViewModelFactoryProvider.get());
    injectAppsFlyerInstance(instance, appsFlyerInstanceProvider.get());
  }

  public static void injectPreferences(ProductFragment instance, Preferences preferences) {
    instance.preferences = preferences;
  }

  // Cache and Preferences come from separate providers, so whether fragments share them depends on
  // how those providers are bound.
  public static void injectCache(ProductFragment instance, Cache cache) {
    instance.cache = cache;
  }

  public static void injectProductViewModelFactory(ProductFragment instance,
      ProductViewModel.Factory productViewModelFactory) {
    instance.productViewModelFactory = productViewModelFactory;
  }

  public static void injectAppsFlyerInstance(ProductFragment instance,
      AppsFlyerInstance appsFlyerInstance) {
    instance.appsFlyerInstance = appsFlyerInstance;
  }
}
