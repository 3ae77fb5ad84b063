/*
 * Injects a BookingFragment with three values from three providers: Gson into the inherited
 * BaseFragment field, then a BookingViewModel.Factory, then a Cache. The constructor and create
 * take the providers in that same order, and the static inject methods let each field be set on
 * its own.
 */
package ru.cynetro.ekonika.presentation.booking;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.cynetro.ekonika.data.local.Cache;
import ru.cynetro.ekonika.presentation.base.BaseFragment_MembersInjector;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class BookingFragment_MembersInjector implements MembersInjector<BookingFragment> {
  private final Provider<Gson> gsonProvider;

  private final Provider<BookingViewModel.Factory> bookingViewModelFactoryProvider;

  private final Provider<Cache> cacheProvider;

  public BookingFragment_MembersInjector(Provider<Gson> gsonProvider,
      Provider<BookingViewModel.Factory> bookingViewModelFactoryProvider,
      Provider<Cache> cacheProvider) {
    this.gsonProvider = gsonProvider;
    this.bookingViewModelFactoryProvider = bookingViewModelFactoryProvider;
    this.cacheProvider = cacheProvider;
  }

  public static MembersInjector<BookingFragment> create(Provider<Gson> gsonProvider,
      Provider<BookingViewModel.Factory> bookingViewModelFactoryProvider,
      Provider<Cache> cacheProvider) {
    return new BookingFragment_MembersInjector(gsonProvider, bookingViewModelFactoryProvider,
        cacheProvider);
  }

  @Override
  public void injectMembers(BookingFragment instance) {
    // The base-class field is written first, and the two subclass fields follow in the order their
    // providers are held; an exception from any get() leaves the later fields unset.
    BaseFragment_MembersInjector.injectGson(instance, gsonProvider.get());
    injectBookingViewModelFactory(instance, bookingViewModelFactoryProvider.get());
    injectCache(instance, cacheProvider.get());
  }

  public static void injectBookingViewModelFactory(BookingFragment instance,
      BookingViewModel.Factory bookingViewModelFactory) {
    instance.bookingViewModelFactory = bookingViewModelFactory;
  }

  // It stores the Cache reference as given; whether fragments share one Cache is decided by the
  // provider's binding.
  public static void injectCache(BookingFragment instance, Cache cache) {
    instance.cache = cache;
  }
}
