/*
 * Supplies a PickupFragment with Gson, a Cache and a PickupViewModel.Factory through Dagger's
 * MembersInjector contract. The constructor or create stores the three providers, and they are
 * resolved only when injectMembers runs. That happens once per call for each provider, in the
 * order Gson, Cache, factory. Gson goes through BaseFragment_MembersInjector.injectGson, and the
 * other two use this class's static setters.
 */
package ru.cynetro.ekonika.presentation.pickup;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.cynetro.ekonika.data.local.Cache;
import ru.cynetro.ekonika.presentation.base.BaseFragment_MembersInjector;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PickupFragment_MembersInjector implements MembersInjector<PickupFragment> {
  private final Provider<Gson> gsonProvider;

  // Whether the fragment gets a shared Cache or a new one is decided by how this provider is
  // bound, not here.
  private final Provider<Cache> cacheProvider;

  private final Provider<PickupViewModel.Factory> pickupViewModelFactoryProvider;

  public PickupFragment_MembersInjector(Provider<Gson> gsonProvider, Provider<Cache> cacheProvider,
      Provider<PickupViewModel.Factory> pickupViewModelFactoryProvider) {
    this.gsonProvider = gsonProvider;
    this.cacheProvider = cacheProvider;
    this.pickupViewModelFactoryProvider = pickupViewModelFactoryProvider;
  }

  public static MembersInjector<PickupFragment> create(Provider<Gson> gsonProvider,
      Provider<Cache> cacheProvider,
      Provider<PickupViewModel.Factory> pickupViewModelFactoryProvider) {
    return new PickupFragment_MembersInjector(gsonProvider, cacheProvider,
        pickupViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(PickupFragment instance) {
    BaseFragment_MembersInjector.injectGson(instance, gsonProvider.get());
    injectCache(instance, cacheProvider.get());
    injectPickupViewModelFactory(instance, pickupViewModelFactoryProvider.get());
  }

  // A direct write with no null check. Calling it alone replaces only the cache field.
  public static void injectCache(PickupFragment instance, Cache cache) {
    instance.cache = cache;
  }

  public static void injectPickupViewModelFactory(PickupFragment instance,
      PickupViewModel.Factory pickupViewModelFactory) {
    instance.pickupViewModelFactory = pickupViewModelFactory;
  }
}
