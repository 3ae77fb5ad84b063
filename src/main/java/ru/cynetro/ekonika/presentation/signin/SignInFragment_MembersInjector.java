/*
 * Fills SignInFragment's injected fields from three providers: Gson, the sign-in view-model
 * factory and the AppsFlyerInstance event sender. On every call, injectMembers takes one value
 * from each provider. It sets Gson through the base fragment's injector, then the factory, then
 * the event sender. The two static inject methods write straight into the fragment's fields, so
 * those fields cannot be private.
 */
package ru.cynetro.ekonika.presentation.signin;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.cynetro.ekonika.presentation.base.BaseFragment_MembersInjector;
import ru.cynetro.ekonika.utils.AppsFlyerInstance;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SignInFragment_MembersInjector implements MembersInjector<SignInFragment> {
  private final Provider<Gson> gsonProvider;

  private final Provider<SignInViewModel.Factory> signInViewModelFactoryProvider;

  private final Provider<AppsFlyerInstance> appsFlyerInstanceProvider;

  public SignInFragment_MembersInjector(Provider<Gson> gsonProvider,
      Provider<SignInViewModel.Factory> signInViewModelFactoryProvider,
      Provider<AppsFlyerInstance> appsFlyerInstanceProvider) {
    this.gsonProvider = gsonProvider;
    this.signInViewModelFactoryProvider = signInViewModelFactoryProvider;
    this.appsFlyerInstanceProvider = appsFlyerInstanceProvider;
  }

  public static MembersInjector<SignInFragment> create(Provider<Gson> gsonProvider,
      Provider<SignInViewModel.Factory> signInViewModelFactoryProvider,
      Provider<AppsFlyerInstance> appsFlyerInstanceProvider) {
    return new SignInFragment_MembersInjector(gsonProvider, signInViewModelFactoryProvider,
        appsFlyerInstanceProvider);
  }

  @Override
  public void injectMembers(SignInFragment instance) {
    // Each get may build a new object or return a shared one, depending on how the provider is
    // bound.
    BaseFragment_MembersInjector.injectGson(instance, gsonProvider.get());
    injectSignInViewModelFactory(instance, signInViewModelFactoryProvider.get());
    injectAppsFlyerInstance(instance, appsFlyerInstanceProvider.get());
  }

  public static void injectSignInViewModelFactory(SignInFragment instance,
      SignInViewModel.Factory signInViewModelFactory) {
    // Static, so a caller can set only the factory without an injector instance.
    instance.signInViewModelFactory = signInViewModelFactory;
  }

  public static void injectAppsFlyerInstance(SignInFragment instance,
      AppsFlyerInstance appsFlyerInstance) {
    // AppsFlyerInstance only forwards a named event and its values to the AppsFlyer library
    // through the stored context.
    instance.appsFlyerInstance = appsFlyerInstance;
  }
}
