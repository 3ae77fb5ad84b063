/*
 * Fills a BookingFinishFragment with Gson, a BookingFinishViewModel.Factory and a Cache, each
 * taken from its own provider at injection time. Gson is written through
 * BaseFragment_MembersInjector, so the inherited field is handled the same way as for the other
 * BaseFragment subclasses.
 */
package ru.cynetro.ekonika.presentation.booking.finish;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.cynetro.ekonika.data.local.Cache;
import ru.cynetro.ekonika.presentation.base.BaseFragment_MembersInjector;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class BookingFinishFragment_MembersInjector implements MembersInjector<BookingFinishFragment> {
  private final Provider<Gson> gsonProvider;

  private final Provider<BookingFinishViewModel.Factory> bookingFinishViewModelFactoryProvider;

  private final Provider<Cache> cacheProvider;

  // The providers are stored, not resolved, so nothing is obtained from them until injectMembers
  // runs.
  public BookingFinishFragment_MembersInjector(Provider<Gson> gsonProvider,
      Provider<BookingFinishViewModel.Factory> bookingFinishViewModelFactoryProvider,
      Provider<Cache> cacheProvider) {
    this.gsonProvider = gsonProvider;
    this.bookingFinishViewModelFactoryProvider = bookingFinishViewModelFactoryProvider;
    this.cacheProvider = cacheProvider;
  }

  public static MembersInjector<BookingFinishFragment> create(Provider<Gson> gsonProvider,
      Provider<BookingFinishViewModel.Factory> bookingFinishViewModelFactoryProvider,
      Provider<Cache> cacheProvider) {
    return new BookingFinishFragment_MembersInjector(gsonProvider,
        bookingFinishViewModelFactoryProvider, cacheProvider);
  }

  @Override
  public void injectMembers(BookingFinishFragment instance) {
    // Each get() runs per call, so injecting the same fragment twice asks every provider again and
    // overwrites all three fields.
    BaseFragment_MembersInjector.injectGson(instance, gsonProvider.get());
    injectBookingFinishViewModelFactory(instance, bookingFinishViewModelFactoryProvider.get());
    injectCache(instance, cacheProvider.get());
  }

  public static void injectBookingFinishViewModelFactory(BookingFinishFragment instance,
      BookingFinishViewModel.Factory bookingFinishViewModelFactory) {
    instance.bookingFinishViewModelFactory = bookingFinishViewModelFactory;
  }

  // This is a direct field write, so the cache field must be reachable from this package for the
  // code to compile.
  public static void injectCache(BookingFinishFragment instance, Cache cache) {
    instance.cache = cache;
  }
}
