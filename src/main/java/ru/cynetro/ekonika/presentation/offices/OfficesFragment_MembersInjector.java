/*
 * Fills an OfficesFragment's two dependency fields through Dagger's MembersInjector contract. The
 * providers are stored at construction and resolved only in injectMembers. That method passes Gson
 * to BaseFragment_MembersInjector.injectGson and then writes the view-model factory with the
 * static setter.
 */
package ru.cynetro.ekonika.presentation.offices;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.cynetro.ekonika.presentation.base.BaseFragment_MembersInjector;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class OfficesFragment_MembersInjector implements MembersInjector<OfficesFragment> {
  private final Provider<Gson> gsonProvider;

  private final Provider<OfficesViewModel.Factory> officesViewModelFactoryProvider;

  public OfficesFragment_MembersInjector(Provider<Gson> gsonProvider,
      Provider<OfficesViewModel.Factory> officesViewModelFactoryProvider) {
    this.gsonProvider = gsonProvider;
    this.officesViewModelFactoryProvider = officesViewModelFactoryProvider;
  }

  public static MembersInjector<OfficesFragment> create(Provider<Gson> gsonProvider,
      Provider<OfficesViewModel.Factory> officesViewModelFactoryProvider) {
    return new OfficesFragment_MembersInjector(gsonProvider, officesViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(OfficesFragment instance) {
    // Gson is set before the factory. Each provider's get() runs once per call, and nothing is
    // checked for null.
    BaseFragment_MembersInjector.injectGson(instance, gsonProvider.get());
    injectOfficesViewModelFactory(instance, officesViewModelFactoryProvider.get());
  }

  // Writes the field directly, so it must be visible from this package. It can be used alone to
  // set only the factory.
  public static void injectOfficesViewModelFactory(OfficesFragment instance,
      OfficesViewModel.Factory officesViewModelFactory) {
    instance.officesViewModelFactory = officesViewModelFactory;
  }
}
