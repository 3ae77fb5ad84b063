/*
 * Fills a CitiesFragment's dependency fields from three providers: Gson, the cities adapter and
 * the cities view model factory. create or the constructor keeps the providers; injectMembers then
 * takes one value from each and hands it to a static setter. Gson is set through the base
 * fragment's setter. The other two setters assign the fragment's fields directly, so those fields
 * must stay non-private.
 */
package ru.cynetro.ekonika.presentation.cities;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.cynetro.ekonika.presentation.base.BaseFragment_MembersInjector;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CitiesFragment_MembersInjector implements MembersInjector<CitiesFragment> {
  private final Provider<Gson> gsonProvider;

  private final Provider<CitiesAdapter> citiesAdapterProvider;

  private final Provider<CitiesViewModel.Factory> citiesViewModelFactoryProvider;

  public CitiesFragment_MembersInjector(Provider<Gson> gsonProvider,
      Provider<CitiesAdapter> citiesAdapterProvider,
      Provider<CitiesViewModel.Factory> citiesViewModelFactoryProvider) {
    this.gsonProvider = gsonProvider;
    this.citiesAdapterProvider = citiesAdapterProvider;
    this.citiesViewModelFactoryProvider = citiesViewModelFactoryProvider;
  }

  public static MembersInjector<CitiesFragment> create(Provider<Gson> gsonProvider,
      Provider<CitiesAdapter> citiesAdapterProvider,
      Provider<CitiesViewModel.Factory> citiesViewModelFactoryProvider) {
    return new CitiesFragment_MembersInjector(gsonProvider, citiesAdapterProvider,
        citiesViewModelFactoryProvider);
  }

  // The base fragment's Gson field is set before the two cities fields; nothing is null-checked
  // here.
  @Override
  public void injectMembers(CitiesFragment instance) {
    BaseFragment_MembersInjector.injectGson(instance, gsonProvider.get());
    injectCitiesAdapter(instance, citiesAdapterProvider.get());
    injectCitiesViewModelFactory(instance, citiesViewModelFactoryProvider.get());
  }

  // Usable alone to set just the adapter field on a fragment.
  public static void injectCitiesAdapter(CitiesFragment instance, CitiesAdapter citiesAdapter) {
    instance.citiesAdapter = citiesAdapter;
  }

  public static void injectCitiesViewModelFactory(CitiesFragment instance,
      CitiesViewModel.Factory citiesViewModelFactory) {
    instance.citiesViewModelFactory = citiesViewModelFactory;
  }
}
