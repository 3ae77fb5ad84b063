/*
 * Injects a CartFragment with four values: Gson into the field inherited from BaseFragment, then a
 * CartViewModel.Factory, a Cache and an AppsFlyerInstance into the fragment's own fields. The four
 * providers stay unresolved until injectMembers, which reads each one once per call in that order.
 */
package ru.cynetro.ekonika.presentation.cart;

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
public final class CartFragment_MembersInjector implements MembersInjector<CartFragment> {
  private final Provider<Gson> gsonProvider;

  private final Provider<CartViewModel.Factory> cartViewModelFactoryProvider;

  private final Provider<Cache> cacheProvider;

  private final Provider<AppsFlyerInstance> appsFlyerInstanceProvider;

  public CartFragment_MembersInjector(Provider<Gson> gsonProvider,
      Provider<CartViewModel.Factory> cartViewModelFactoryProvider, Provider<Cache> cacheProvider,
      Provider<AppsFlyerInstance> appsFlyerInstanceProvider) {
    this.gsonProvider = gsonProvider;
    this.cartViewModelFactoryProvider = cartViewModelFactoryProvider;
    this.cacheProvider = cacheProvider;
    this.appsFlyerInstanceProvider = appsFlyerInstanceProvider;
  }

  public static MembersInjector<CartFragment> create(Provider<Gson> gsonProvider,
      Provider<CartViewModel.Factory> cartViewModelFactoryProvider, Provider<Cache> cacheProvider,
      Provider<AppsFlyerInstance> appsFlyerInstanceProvider) {
    // create only wraps the constructor, so each call returns a new injector over the same
    // providers.
    return new CartFragment_MembersInjector(gsonProvider, cartViewModelFactoryProvider,
        cacheProvider, appsFlyerInstanceProvider);
  }

  @Override
  public void injectMembers(CartFragment instance) {
    // A provider that throws stops injection at that point and leaves later fields, such as
    // appsFlyerInstance, unset.
    BaseFragment_MembersInjector.injectGson(instance, gsonProvider.get());
    injectCartViewModelFactory(instance, cartViewModelFactoryProvider.get());
    injectCache(instance, cacheProvider.get());
    injectAppsFlyerInstance(instance, appsFlyerInstanceProvider.get());
  }

  public static void injectCartViewModelFactory(CartFragment instance,
      CartViewModel.Factory cartViewModelFactory) {
    instance.cartViewModelFactory = cartViewModelFactory;
  }

  public static void injectCache(CartFragment instance, Cache cache) {
    instance.cache = cache;
  }

  // It assigns the AppsFlyerInstance as given, with no null check, and the fragment's field must
  // be non-private for this direct write.
  public static void injectAppsFlyerInstance(CartFragment instance,
      AppsFlyerInstance appsFlyerInstance) {
    instance.appsFlyerInstance = appsFlyerInstance;
  }
}
