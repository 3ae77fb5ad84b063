/*
 * Fills FiltersFragment's injected fields from three providers: Gson, the filters view-model
 * factory and Preferences. injectMembers calls get on each provider at every injection and sets
 * Gson through the base fragment's injector. It writes the other two straight into the fragment's
 * lateinit fields, which must be set before the fragment's viewModels delegate or onSetupLayout
 * reads them.
 */
package ru.cynetro.ekonika.presentation.section.filters;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.cynetro.ekonika.data.local.Preferences;
import ru.cynetro.ekonika.presentation.base.BaseFragment_MembersInjector;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class FiltersFragment_MembersInjector implements MembersInjector<FiltersFragment> {
  private final Provider<Gson> gsonProvider;

  private final Provider<FiltersViewModel.Factory> filtersViewModelFactoryProvider;

  private final Provider<Preferences> preferencesProvider;

  public FiltersFragment_MembersInjector(Provider<Gson> gsonProvider,
      Provider<FiltersViewModel.Factory> filtersViewModelFactoryProvider,
      Provider<Preferences> preferencesProvider) {
    this.gsonProvider = gsonProvider;
    this.filtersViewModelFactoryProvider = filtersViewModelFactoryProvider;
    this.preferencesProvider = preferencesProvider;
  }

  public static MembersInjector<FiltersFragment> create(Provider<Gson> gsonProvider,
      Provider<FiltersViewModel.Factory> filtersViewModelFactoryProvider,
      Provider<Preferences> preferencesProvider) {
    return new FiltersFragment_MembersInjector(gsonProvider, filtersViewModelFactoryProvider,
        preferencesProvider);
  }

  @Override
  public void injectMembers(FiltersFragment instance) {
    BaseFragment_MembersInjector.injectGson(instance, gsonProvider.get());
    // Reading filtersViewModelFactory in FiltersFragment before this line runs throws, because the
    // field is lateinit.
    injectFiltersViewModelFactory(instance, filtersViewModelFactoryProvider.get());
    // Preferences supplies the price bounds that the fragment hands to its adapter and falls back
    // to on discard.
    injectPreferences(instance, preferencesProvider.get());
  }

  public static void injectFiltersViewModelFactory(FiltersFragment instance,
      FiltersViewModel.Factory filtersViewModelFactory) {
    instance.filtersViewModelFactory = filtersViewModelFactory;
  }

  // A static setter lets a caller set this single field without building an injector instance.
  public static void injectPreferences(FiltersFragment instance, Preferences preferences) {
    instance.preferences = preferences;
  }
}
