/*
 * Fills a FavoritesFragment's Gson and favorites view model factory fields from two providers
 * given to create or the constructor. Each injectMembers call reads both providers once and stores
 * the results, Gson through the base fragment's setter and the factory through a direct field
 * assignment that requires the field to stay non-private.
 */
package ru.cynetro.ekonika.presentation.favorites;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.cynetro.ekonika.presentation.base.BaseFragment_MembersInjector;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class FavoritesFragment_MembersInjector implements MembersInjector<FavoritesFragment> {
  private final Provider<Gson> gsonProvider;

  private final Provider<FavoritesViewModel.Factory> favoritesViewModelFactoryProvider;

  public FavoritesFragment_MembersInjector(Provider<Gson> gsonProvider,
      Provider<FavoritesViewModel.Factory> favoritesViewModelFactoryProvider) {
    this.gsonProvider = gsonProvider;
    this.favoritesViewModelFactoryProvider = favoritesViewModelFactoryProvider;
  }

  public static MembersInjector<FavoritesFragment> create(Provider<Gson> gsonProvider,
      Provider<FavoritesViewModel.Factory> favoritesViewModelFactoryProvider) {
    return new FavoritesFragment_MembersInjector(gsonProvider, favoritesViewModelFactoryProvider);
  }

  // Gson first, then the factory; calling it again re-reads both providers and overwrites both
  // fields.
  @Override
  public void injectMembers(FavoritesFragment instance) {
    BaseFragment_MembersInjector.injectGson(instance, gsonProvider.get());
    injectFavoritesViewModelFactory(instance, favoritesViewModelFactoryProvider.get());
  }

  public static void injectFavoritesViewModelFactory(FavoritesFragment instance,
      FavoritesViewModel.Factory favoritesViewModelFactory) {
    instance.favoritesViewModelFactory = favoritesViewModelFactory;
  }
}
