/*
 * Supplies a SectionFragment with Gson, Preferences and a SectionViewModel.Factory through
 * Dagger's MembersInjector contract. The providers are stored unresolved, and each is read once
 * per injectMembers call, in that order. Gson goes through
 * BaseFragment_MembersInjector.injectGson, and the other two go through static setters.
 */
package ru.cynetro.ekonika.presentation.section;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.cynetro.ekonika.data.local.Preferences;
import ru.cynetro.ekonika.presentation.base.BaseFragment_MembersInjector;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SectionFragment_MembersInjector implements MembersInjector<SectionFragment> {
  private final Provider<Gson> gsonProvider;

  private final Provider<Preferences> preferencesProvider;

  private final Provider<SectionViewModel.Factory> sectionViewModelFactoryProvider;

  public SectionFragment_MembersInjector(Provider<Gson> gsonProvider,
      Provider<Preferences> preferencesProvider,
      Provider<SectionViewModel.Factory> sectionViewModelFactoryProvider) {
    this.gsonProvider = gsonProvider;
    this.preferencesProvider = preferencesProvider;
    this.sectionViewModelFactoryProvider = sectionViewModelFactoryProvider;
  }

  public static MembersInjector<SectionFragment> create(Provider<Gson> gsonProvider,
      Provider<Preferences> preferencesProvider,
      Provider<SectionViewModel.Factory> sectionViewModelFactoryProvider) {
    return new SectionFragment_MembersInjector(gsonProvider, preferencesProvider,
        sectionViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(SectionFragment instance) {
    // Calling this again overwrites the three fields with the providers' current results.
    BaseFragment_MembersInjector.injectGson(instance, gsonProvider.get());
    injectPreferences(instance, preferencesProvider.get());
    injectSectionViewModelFactory(instance, sectionViewModelFactoryProvider.get());
  }

  // A direct field write, so the preferences field in SectionFragment must be visible from this
  // package. It can be used alone to swap just that value.
  public static void injectPreferences(SectionFragment instance, Preferences preferences) {
    instance.preferences = preferences;
  }

  public static void injectSectionViewModelFactory(SectionFragment instance,
      SectionViewModel.Factory sectionViewModelFactory) {
    instance.sectionViewModelFactory = sectionViewModelFactory;
  }
}
