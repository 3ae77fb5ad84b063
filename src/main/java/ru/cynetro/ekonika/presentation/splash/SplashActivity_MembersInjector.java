/*
 * Fills SplashActivity's injected fields from two providers: the Cicerone NavigatorHolder and the
 * splash view-model factory. On every call, injectMembers takes a value from each provider and
 * writes both straight into the activity's fields, navigator holder first. Unlike the fragment
 * injectors in this document, there is no Gson step through a base injector.
 */
package ru.cynetro.ekonika.presentation.splash;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.terrakok.cicerone.NavigatorHolder;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SplashActivity_MembersInjector implements MembersInjector<SplashActivity> {
  private final Provider<NavigatorHolder> navigatorHolderProvider;

  private final Provider<SplashViewModel.Factory> splashViewModelFactoryProvider;

  public SplashActivity_MembersInjector(Provider<NavigatorHolder> navigatorHolderProvider,
      Provider<SplashViewModel.Factory> splashViewModelFactoryProvider) {
    this.navigatorHolderProvider = navigatorHolderProvider;
    this.splashViewModelFactoryProvider = splashViewModelFactoryProvider;
  }

  public static MembersInjector<SplashActivity> create(Provider<NavigatorHolder> navigatorHolderProvider,
      Provider<SplashViewModel.Factory> splashViewModelFactoryProvider) {
    return new SplashActivity_MembersInjector(navigatorHolderProvider,
        splashViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(SplashActivity instance) {
    // Both fields are plain field writes, so the activity must not read them before injection
    // runs.
    injectNavigatorHolder(instance, navigatorHolderProvider.get());
    injectSplashViewModelFactory(instance, splashViewModelFactoryProvider.get());
  }

  public static void injectNavigatorHolder(SplashActivity instance,
      NavigatorHolder navigatorHolder) {
    // The same holder the app's navigation uses is handed to the activity here.
    instance.navigatorHolder = navigatorHolder;
  }

  public static void injectSplashViewModelFactory(SplashActivity instance,
      SplashViewModel.Factory splashViewModelFactory) {
    instance.splashViewModelFactory = splashViewModelFactory;
  }
}
