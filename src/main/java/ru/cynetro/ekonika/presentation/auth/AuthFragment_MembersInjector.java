/*
 * Fills an AuthFragment's injectable fields from two providers: Gson goes into the field inherited
 * from BaseFragment, and the view-model factory goes into AuthFragment's own field. Each
 * injectMembers call asks both providers again.
 */
package ru.cynetro.ekonika.presentation.auth;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.cynetro.ekonika.presentation.base.BaseFragment_MembersInjector;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AuthFragment_MembersInjector implements MembersInjector<AuthFragment> {
  private final Provider<Gson> gsonProvider;

  private final Provider<AuthViewModel.Factory> authViewModelFactoryProvider;

  public AuthFragment_MembersInjector(Provider<Gson> gsonProvider,
      Provider<AuthViewModel.Factory> authViewModelFactoryProvider) {
    this.gsonProvider = gsonProvider;
    this.authViewModelFactoryProvider = authViewModelFactoryProvider;
  }

  public static MembersInjector<AuthFragment> create(Provider<Gson> gsonProvider,
      Provider<AuthViewModel.Factory> authViewModelFactoryProvider) {
    return new AuthFragment_MembersInjector(gsonProvider, authViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(AuthFragment instance) {
    // The inherited field is set first, through BaseFragment's injector, so base members are
    // filled before subclass ones.
    BaseFragment_MembersInjector.injectGson(instance, gsonProvider.get());
    injectAuthViewModelFactory(instance, authViewModelFactoryProvider.get());
  }

  // It assigns the field directly, so authViewModelFactory must be non-private and visible from
  // this package.
  public static void injectAuthViewModelFactory(AuthFragment instance,
      AuthViewModel.Factory authViewModelFactory) {
    instance.authViewModelFactory = authViewModelFactory;
  }
}
