/*
 * Fills an SmsConfirmFragment's two dependency fields, Gson and the SMS confirmation view model
 * factory, from the providers given to create or the constructor. injectMembers takes one value
 * from each provider per call and stores it through a setter. The factory setter assigns the
 * fragment's field directly.
 */
package ru.cynetro.ekonika.presentation.confirmsms;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.cynetro.ekonika.presentation.base.BaseFragment_MembersInjector;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SmsConfirmFragment_MembersInjector implements MembersInjector<SmsConfirmFragment> {
  private final Provider<Gson> gsonProvider;

  private final Provider<SmsConfirmViewModel.Factory> smsConfirmViewModelFactoryProvider;

  public SmsConfirmFragment_MembersInjector(Provider<Gson> gsonProvider,
      Provider<SmsConfirmViewModel.Factory> smsConfirmViewModelFactoryProvider) {
    this.gsonProvider = gsonProvider;
    this.smsConfirmViewModelFactoryProvider = smsConfirmViewModelFactoryProvider;
  }

  public static MembersInjector<SmsConfirmFragment> create(Provider<Gson> gsonProvider,
      Provider<SmsConfirmViewModel.Factory> smsConfirmViewModelFactoryProvider) {
    return new SmsConfirmFragment_MembersInjector(gsonProvider, smsConfirmViewModelFactoryProvider);
  }

  // Gson goes first through the base fragment's setter, then the factory; calling again re-reads
  // both providers and overwrites both fields.
  @Override
  public void injectMembers(SmsConfirmFragment instance) {
    BaseFragment_MembersInjector.injectGson(instance, gsonProvider.get());
    injectSmsConfirmViewModelFactory(instance, smsConfirmViewModelFactoryProvider.get());
  }

  public static void injectSmsConfirmViewModelFactory(SmsConfirmFragment instance,
      SmsConfirmViewModel.Factory smsConfirmViewModelFactory) {
    instance.smsConfirmViewModelFactory = smsConfirmViewModelFactory;
  }
}
