/*
 * Fills a CheckoutFinishFragment's dependency fields from four providers: Gson, the
 * AppsFlyerInstance, the finish screen's view model factory and the Cache. After construction
 * through create or the constructor, injectMembers is called per fragment. It pulls one value from
 * each provider and passes it to a static setter, except for Gson, which is set by the base
 * fragment's own setter. Each setter is a plain field assignment, so the target fields must be
 * non-private and keep their names.
 */
package ru.cynetro.ekonika.presentation.checkout.finish;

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
public final class CheckoutFinishFragment_MembersInjector implements MembersInjector<CheckoutFinishFragment> {
  // Provider for the Gson field that the base fragment class declares, not this fragment.
  private final Provider<Gson> gsonProvider;

  private final Provider<AppsFlyerInstance> appsFlyerInstanceProvider;

  private final Provider<CheckoutFinishViewModel.Factory> checkoutFinishViewModelFactoryProvider;

  private final Provider<Cache> cacheProvider;

  public CheckoutFinishFragment_MembersInjector(Provider<Gson> gsonProvider,
      Provider<AppsFlyerInstance> appsFlyerInstanceProvider,
      Provider<CheckoutFinishViewModel.Factory> checkoutFinishViewModelFactoryProvider,
      Provider<Cache> cacheProvider) {
    this.gsonProvider = gsonProvider;
    this.appsFlyerInstanceProvider = appsFlyerInstanceProvider;
    this.checkoutFinishViewModelFactoryProvider = checkoutFinishViewModelFactoryProvider;
    this.cacheProvider = cacheProvider;
  }

  public static MembersInjector<CheckoutFinishFragment> create(Provider<Gson> gsonProvider,
      Provider<AppsFlyerInstance> appsFlyerInstanceProvider,
      Provider<CheckoutFinishViewModel.Factory> checkoutFinishViewModelFactoryProvider,
      Provider<Cache> cacheProvider) {
    return new CheckoutFinishFragment_MembersInjector(gsonProvider, appsFlyerInstanceProvider,
        checkoutFinishViewModelFactoryProvider, cacheProvider);
  }

  // Order follows the constructor's parameters: Gson first through the base fragment's setter,
  // then AppsFlyerInstance, view model factory and Cache, each provider asked once per call.
  @Override
  public void injectMembers(CheckoutFinishFragment instance) {
    BaseFragment_MembersInjector.injectGson(instance, gsonProvider.get());
    injectAppsFlyerInstance(instance, appsFlyerInstanceProvider.get());
    injectCheckoutFinishViewModelFactory(instance, checkoutFinishViewModelFactoryProvider.get());
    injectCache(instance, cacheProvider.get());
  }

  public static void injectAppsFlyerInstance(CheckoutFinishFragment instance,
      AppsFlyerInstance appsFlyerInstance) {
    instance.appsFlyerInstance = appsFlyerInstance;
  }

  // Can be used alone to put a chosen factory into a fragment without the other providers.
  public static void injectCheckoutFinishViewModelFactory(CheckoutFinishFragment instance,
      CheckoutFinishViewModel.Factory checkoutFinishViewModelFactory) {
    instance.checkoutFinishViewModelFactory = checkoutFinishViewModelFactory;
  }

  public static void injectCache(CheckoutFinishFragment instance, Cache cache) {
    instance.cache = cache;
  }
}
