/*
 * Supplies a SearchFragment with Gson, an AppsFlyerInstance and a SearchViewModel.Factory through
 * Dagger's MembersInjector contract. Nothing is resolved at construction. Each injectMembers call
 * asks every provider once, in that order, passing Gson to BaseFragment_MembersInjector.injectGson
 * and the other two to static setters.
 */
package ru.cynetro.ekonika.presentation.search;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.cynetro.ekonika.presentation.base.BaseFragment_MembersInjector;
import ru.cynetro.ekonika.utils.AppsFlyerInstance;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SearchFragment_MembersInjector implements MembersInjector<SearchFragment> {
  private final Provider<Gson> gsonProvider;

  private final Provider<AppsFlyerInstance> appsFlyerInstanceProvider;

  private final Provider<SearchViewModel.Factory> searchViewModelFactoryProvider;

  public SearchFragment_MembersInjector(Provider<Gson> gsonProvider,
      Provider<AppsFlyerInstance> appsFlyerInstanceProvider,
      Provider<SearchViewModel.Factory> searchViewModelFactoryProvider) {
    this.gsonProvider = gsonProvider;
    this.appsFlyerInstanceProvider = appsFlyerInstanceProvider;
    this.searchViewModelFactoryProvider = searchViewModelFactoryProvider;
  }

  public static MembersInjector<SearchFragment> create(Provider<Gson> gsonProvider,
      Provider<AppsFlyerInstance> appsFlyerInstanceProvider,
      Provider<SearchViewModel.Factory> searchViewModelFactoryProvider) {
    return new SearchFragment_MembersInjector(gsonProvider, appsFlyerInstanceProvider,
        searchViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(SearchFragment instance) {
    // The AppsFlyerInstance is written before the view-model factory, so a failure in its provider
    // leaves the factory unset.
    BaseFragment_MembersInjector.injectGson(instance, gsonProvider.get());
    injectAppsFlyerInstance(instance, appsFlyerInstanceProvider.get());
    injectSearchViewModelFactory(instance, searchViewModelFactoryProvider.get());
  }

  // Stores the value with no null check. Whether fragments share one instance depends on how its
  // provider is bound.
  public static void injectAppsFlyerInstance(SearchFragment instance,
      AppsFlyerInstance appsFlyerInstance) {
    instance.appsFlyerInstance = appsFlyerInstance;
  }

  public static void injectSearchViewModelFactory(SearchFragment instance,
      SearchViewModel.Factory searchViewModelFactory) {
    instance.searchViewModelFactory = searchViewModelFactory;
  }
}
