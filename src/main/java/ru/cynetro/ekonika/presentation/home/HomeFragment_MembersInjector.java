/*
 * Fills a HomeFragment's dependency fields from three providers: Gson, the Cache and the home view
 * model factory. The providers are kept from create or the constructor, and injectMembers takes
 * one value from each per fragment. Gson is set through the base fragment's setter; the Cache and
 * factory setters assign the fragment's fields directly, so those fields must stay non-private.
 */
package ru.cynetro.ekonika.presentation.home;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.cynetro.ekonika.data.local.Cache;
import ru.cynetro.ekonika.presentation.base.BaseFragment_MembersInjector;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class HomeFragment_MembersInjector implements MembersInjector<HomeFragment> {
  private final Provider<Gson> gsonProvider;

  private final Provider<Cache> cacheProvider;

  private final Provider<HomeViewModel.Factory> homeViewModelFactoryProvider;

  public HomeFragment_MembersInjector(Provider<Gson> gsonProvider, Provider<Cache> cacheProvider,
      Provider<HomeViewModel.Factory> homeViewModelFactoryProvider) {
    this.gsonProvider = gsonProvider;
    this.cacheProvider = cacheProvider;
    this.homeViewModelFactoryProvider = homeViewModelFactoryProvider;
  }

  public static MembersInjector<HomeFragment> create(Provider<Gson> gsonProvider,
      Provider<Cache> cacheProvider, Provider<HomeViewModel.Factory> homeViewModelFactoryProvider) {
    return new HomeFragment_MembersInjector(gsonProvider, cacheProvider,
        homeViewModelFactoryProvider);
  }

  // Gson first, then Cache, then the factory, matching the constructor order; no null checks are
  // made.
  @Override
  public void injectMembers(HomeFragment instance) {
    BaseFragment_MembersInjector.injectGson(instance, gsonProvider.get());
    injectCache(instance, cacheProvider.get());
    injectHomeViewModelFactory(instance, homeViewModelFactoryProvider.get());
  }

  // Stores the Cache reference as given; whether it is shared elsewhere depends on the provider.
  public static void injectCache(HomeFragment instance, Cache cache) {
    instance.cache = cache;
  }

  public static void injectHomeViewModelFactory(HomeFragment instance,
      HomeViewModel.Factory homeViewModelFactory) {
    instance.homeViewModelFactory = homeViewModelFactory;
  }
}
