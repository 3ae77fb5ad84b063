/*
 * Fills a FullImageFragment's Gson and full-image view model factory fields from two providers
 * passed to create or the constructor. Each injectMembers call reads both providers once and
 * stores the results, Gson through the base fragment's setter and the factory by direct assignment
 * to a field that must stay non-private.
 */
package ru.cynetro.ekonika.presentation.fullimage;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.cynetro.ekonika.presentation.base.BaseFragment_MembersInjector;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class FullImageFragment_MembersInjector implements MembersInjector<FullImageFragment> {
  private final Provider<Gson> gsonProvider;

  private final Provider<FullImageViewModel.Factory> fullImageViewModelFactoryProvider;

  public FullImageFragment_MembersInjector(Provider<Gson> gsonProvider,
      Provider<FullImageViewModel.Factory> fullImageViewModelFactoryProvider) {
    this.gsonProvider = gsonProvider;
    this.fullImageViewModelFactoryProvider = fullImageViewModelFactoryProvider;
  }

  public static MembersInjector<FullImageFragment> create(Provider<Gson> gsonProvider,
      Provider<FullImageViewModel.Factory> fullImageViewModelFactoryProvider) {
    return new FullImageFragment_MembersInjector(gsonProvider, fullImageViewModelFactoryProvider);
  }

  // Gson first, then the factory; neither result is checked for null before it is stored.
  @Override
  public void injectMembers(FullImageFragment instance) {
    BaseFragment_MembersInjector.injectGson(instance, gsonProvider.get());
    injectFullImageViewModelFactory(instance, fullImageViewModelFactoryProvider.get());
  }

  public static void injectFullImageViewModelFactory(FullImageFragment instance,
      FullImageViewModel.Factory fullImageViewModelFactory) {
    instance.fullImageViewModelFactory = fullImageViewModelFactory;
  }
}
