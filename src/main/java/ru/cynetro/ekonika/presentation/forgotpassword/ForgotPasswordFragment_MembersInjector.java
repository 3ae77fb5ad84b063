/*
 * Fills a ForgotPasswordFragment's two dependency fields, Gson and the forgot-password view model
 * factory, from providers held since create or the constructor. injectMembers asks each provider
 * once per call. The base fragment's setter stores Gson, and the static setter here assigns the
 * factory to the fragment's field directly, so that field must remain non-private.
 */
package ru.cynetro.ekonika.presentation.forgotpassword;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.cynetro.ekonika.presentation.base.BaseFragment_MembersInjector;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ForgotPasswordFragment_MembersInjector implements MembersInjector<ForgotPasswordFragment> {
  private final Provider<Gson> gsonProvider;

  private final Provider<ForgotPasswordViewModel.Factory> forgotPasswordViewModelFactoryProvider;

  public ForgotPasswordFragment_MembersInjector(Provider<Gson> gsonProvider,
      Provider<ForgotPasswordViewModel.Factory> forgotPasswordViewModelFactoryProvider) {
    this.gsonProvider = gsonProvider;
    this.forgotPasswordViewModelFactoryProvider = forgotPasswordViewModelFactoryProvider;
  }

  public static MembersInjector<ForgotPasswordFragment> create(Provider<Gson> gsonProvider,
      Provider<ForgotPasswordViewModel.Factory> forgotPasswordViewModelFactoryProvider) {
    return new ForgotPasswordFragment_MembersInjector(gsonProvider,
        forgotPasswordViewModelFactoryProvider);
  }

  // Gson is set before the factory; injecting the same fragment again replaces both fields.
  @Override
  public void injectMembers(ForgotPasswordFragment instance) {
    BaseFragment_MembersInjector.injectGson(instance, gsonProvider.get());
    injectForgotPasswordViewModelFactory(instance, forgotPasswordViewModelFactoryProvider.get());
  }

  // Can be called alone to set only the factory.
  public static void injectForgotPasswordViewModelFactory(ForgotPasswordFragment instance,
      ForgotPasswordViewModel.Factory forgotPasswordViewModelFactory) {
    instance.forgotPasswordViewModelFactory = forgotPasswordViewModelFactory;
  }
}
