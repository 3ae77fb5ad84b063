/*
 * Fills SignUpFragment's injected fields from three providers: Gson, the AppsFlyerInstance event
 * sender and the sign-up view-model factory. injectMembers takes a value from each provider on
 * every call and sets Gson through the base fragment's injector. It then writes the event sender
 * and the factory directly into the fragment, so those fields cannot be private.
 */
package ru.cynetro.ekonika.presentation.signup;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.cynetro.ekonika.presentation.base.BaseFragment_MembersInjector;
import ru.cynetro.ekonika.utils.AppsFlyerInstance;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SignUpFragment_MembersInjector implements MembersInjector<SignUpFragment> {
  private final Provider<Gson> gsonProvider;

  // Unlike the sign-in injector, the event sender provider comes before the factory, both in the
  // constructor and in create, so callers must pass the arguments in this order.
  private final Provider<AppsFlyerInstance> appsFlyerInstanceProvider;

  private final Provider<SignUpViewModel.Factory> signUpViewModelFactoryProvider;

  public SignUpFragment_MembersInjector(Provider<Gson> gsonProvider,
      Provider<AppsFlyerInstance> appsFlyerInstanceProvider,
      Provider<SignUpViewModel.Factory> signUpViewModelFactoryProvider) {
    this.gsonProvider = gsonProvider;
    this.appsFlyerInstanceProvider = appsFlyerInstanceProvider;
    this.signUpViewModelFactoryProvider = signUpViewModelFactoryProvider;
  }

  public static MembersInjector<SignUpFragment> create(Provider<Gson> gsonProvider,
      Provider<AppsFlyerInstance> appsFlyerInstanceProvider,
      Provider<SignUpViewModel.Factory> signUpViewModelFactoryProvider) {
    return new SignUpFragment_MembersInjector(gsonProvider, appsFlyerInstanceProvider,
        signUpViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(SignUpFragment instance) {
    // Gson goes first through the shared base-fragment step, as in the other fragment injectors
    // here.
    BaseFragment_MembersInjector.injectGson(instance, gsonProvider.get());
    injectAppsFlyerInstance(instance, appsFlyerInstanceProvider.get());
    injectSignUpViewModelFactory(instance, signUpViewModelFactoryProvider.get());
  }

  public static void injectAppsFlyerInstance(SignUpFragment instance,
      AppsFlyerInstance appsFlyerInstance) {
    instance.appsFlyerInstance = appsFlyerInstance;
  }

  // Static, so the factory can be set alone without building the injector.
  public static void injectSignUpViewModelFactory(SignUpFragment instance,
      SignUpViewModel.Factory signUpViewModelFactory) {
    instance.signUpViewModelFactory = signUpViewModelFactory;
  }
}
