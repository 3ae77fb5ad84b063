/*
 * Fills a CheckoutFragment's dependency fields from four providers: Gson through the base
 * fragment's setter, plus the checkout view model factory, the Cache and the AppsFlyerInstance.
 * The injector is built by create or the constructor and then applied to each fragment by
 * injectMembers. That method takes one value from each provider and hands it to the matching
 * static setter. The setters write the fragment's fields directly, so the fields must remain
 * reachable from this package under the same names.
 */
package ru.cynetro.ekonika.presentation.checkout;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.cynetro.ekonika.data.local.Cache;
import ru.cynetro.ekonika.presentation.base.BaseFragment_MembersInjector;
import ru.cynetro.ekonika.utils.AppsFlyerInstance;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CheckoutFragment_MembersInjector implements MembersInjector<CheckoutFragment> {
  private final Provider<Gson> gsonProvider;

  private final Provider<CheckoutViewModel.Factory> checkoutViewModelFactoryProvider;

  private final Provider<Cache> cacheProvider;

  private final Provider<AppsFlyerInstance> appsFlyerInstanceProvider;

  public CheckoutFragment_MembersInjector(Provider<Gson> gsonProvider,
      Provider<CheckoutViewModel.Factory> checkoutViewModelFactoryProvider,
      Provider<Cache> cacheProvider, Provider<AppsFlyerInstance> appsFlyerInstanceProvider) {
    this.gsonProvider = gsonProvider;
    this.checkoutViewModelFactoryProvider = checkoutViewModelFactoryProvider;
    this.cacheProvider = cacheProvider;
    this.appsFlyerInstanceProvider = appsFlyerInstanceProvider;
  }

  public static MembersInjector<CheckoutFragment> create(Provider<Gson> gsonProvider,
      Provider<CheckoutViewModel.Factory> checkoutViewModelFactoryProvider,
      Provider<Cache> cacheProvider, Provider<AppsFlyerInstance> appsFlyerInstanceProvider) {
    return new CheckoutFragment_MembersInjector(gsonProvider, checkoutViewModelFactoryProvider,
        cacheProvider, appsFlyerInstanceProvider);
  }

  // Every call re-reads all four providers, so injecting the same fragment twice replaces each
  // field with whatever the providers return the second time.
  @Override
  public void injectMembers(CheckoutFragment instance) {
    BaseFragment_MembersInjector.injectGson(instance, gsonProvider.get());
    injectCheckoutViewModelFactory(instance, checkoutViewModelFactoryProvider.get());
    injectCache(instance, cacheProvider.get());
    injectAppsFlyerInstance(instance, appsFlyerInstanceProvider.get());
  }

  public static void injectCheckoutViewModelFactory(CheckoutFragment instance,
      CheckoutViewModel.Factory checkoutViewModelFactory) {
    instance.checkoutViewModelFactory = checkoutViewModelFactory;
  }

  // Stores the given Cache reference as is; whether screens share one Cache is decided by the
  // provider, not by this setter.
  public static void injectCache(CheckoutFragment instance, Cache cache) {
    instance.cache = cache;
  }

  public static void injectAppsFlyerInstance(CheckoutFragment instance,
      AppsFlyerInstance appsFlyerInstance) {
    instance.appsFlyerInstance = appsFlyerInstance;
  }
}
