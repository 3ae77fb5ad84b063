/*
 * Supplies a PointsFragment with Gson, a PointsViewModel.Factory and a Cache through Dagger's
 * MembersInjector contract. The providers are held from construction, and each is asked once per
 * injectMembers call, in the order Gson, factory, Cache. Gson is routed through
 * BaseFragment_MembersInjector.injectGson, and the other two are written by static setters.
 */
package ru.cynetro.ekonika.presentation.points;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.cynetro.ekonika.data.local.Cache;
import ru.cynetro.ekonika.presentation.base.BaseFragment_MembersInjector;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PointsFragment_MembersInjector implements MembersInjector<PointsFragment> {
  private final Provider<Gson> gsonProvider;

  // Carries a PointsViewModel.Factory, which injectBookingViewModelFactory stores in the
  // fragment's bookingViewModelFactory field.
  private final Provider<PointsViewModel.Factory> bookingViewModelFactoryProvider;

  private final Provider<Cache> cacheProvider;

  public PointsFragment_MembersInjector(Provider<Gson> gsonProvider,
      Provider<PointsViewModel.Factory> bookingViewModelFactoryProvider,
      Provider<Cache> cacheProvider) {
    this.gsonProvider = gsonProvider;
    this.bookingViewModelFactoryProvider = bookingViewModelFactoryProvider;
    this.cacheProvider = cacheProvider;
  }

  public static MembersInjector<PointsFragment> create(Provider<Gson> gsonProvider,
      Provider<PointsViewModel.Factory> bookingViewModelFactoryProvider,
      Provider<Cache> cacheProvider) {
    return new PointsFragment_MembersInjector(gsonProvider, bookingViewModelFactoryProvider,
        cacheProvider);
  }

  @Override
  public void injectMembers(PointsFragment instance) {
    BaseFragment_MembersInjector.injectGson(instance, gsonProvider.get());
    injectBookingViewModelFactory(instance, bookingViewModelFactoryProvider.get());
    injectCache(instance, cacheProvider.get());
  }

  // The field's declared type must accept a PointsViewModel.Factory, and the field must be visible
  // from this package, since it is assigned directly.
  public static void injectBookingViewModelFactory(PointsFragment instance,
      PointsViewModel.Factory bookingViewModelFactory) {
    instance.bookingViewModelFactory = bookingViewModelFactory;
  }

  public static void injectCache(PointsFragment instance, Cache cache) {
    instance.cache = cache;
  }
}
