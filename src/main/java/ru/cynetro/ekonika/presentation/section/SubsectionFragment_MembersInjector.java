/*
 * Gives a SubsectionFragment its Gson and SubsectionViewModel.Factory through Dagger's
 * MembersInjector contract. The providers stay unresolved until injectMembers, which reads each
 * once per call: Gson first through BaseFragment_MembersInjector.injectGson, then the factory
 * through the static setter.
 */
package ru.cynetro.ekonika.presentation.section;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.cynetro.ekonika.presentation.base.BaseFragment_MembersInjector;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SubsectionFragment_MembersInjector implements MembersInjector<SubsectionFragment> {
  private final Provider<Gson> gsonProvider;

  private final Provider<SubsectionViewModel.Factory> subsectionViewModelFactoryProvider;

  public SubsectionFragment_MembersInjector(Provider<Gson> gsonProvider,
      Provider<SubsectionViewModel.Factory> subsectionViewModelFactoryProvider) {
    this.gsonProvider = gsonProvider;
    this.subsectionViewModelFactoryProvider = subsectionViewModelFactoryProvider;
  }

  public static MembersInjector<SubsectionFragment> create(Provider<Gson> gsonProvider,
      Provider<SubsectionViewModel.Factory> subsectionViewModelFactoryProvider) {
    return new SubsectionFragment_MembersInjector(gsonProvider, subsectionViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(SubsectionFragment instance) {
    // Nothing is null-checked, so a provider that returns null leaves that field null.
    BaseFragment_MembersInjector.injectGson(instance, gsonProvider.get());
    injectSubsectionViewModelFactory(instance, subsectionViewModelFactoryProvider.get());
  }

  // Static and public, so the factory can be set on a fragment without constructing this injector.
  public static void injectSubsectionViewModelFactory(SubsectionFragment instance,
      SubsectionViewModel.Factory subsectionViewModelFactory) {
    instance.subsectionViewModelFactory = subsectionViewModelFactory;
  }
}
