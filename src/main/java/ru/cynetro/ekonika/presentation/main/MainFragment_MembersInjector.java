/*
 * Fills the five dependency fields of a MainFragment through Dagger's MembersInjector contract.
 * The constructor and create only store the providers, and nothing is resolved until injectMembers
 * runs. That method calls get() once on each provider and hands each result to the matching setter
 * in a fixed order: Gson through BaseFragment_MembersInjector.injectGson, then the view-model
 * factory, the AppsFlyerInstance, the MainAdapter and Preferences. Each public static setter
 * writes one field and can be called on its own.
 */
package ru.cynetro.ekonika.presentation.main;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.cynetro.ekonika.data.local.Preferences;
import ru.cynetro.ekonika.presentation.base.BaseFragment_MembersInjector;
import ru.cynetro.ekonika.presentation.main.adapter.MainAdapter;
import ru.cynetro.ekonika.utils.AppsFlyerInstance;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MainFragment_MembersInjector implements MembersInjector<MainFragment> {
  // Resolved only inside injectMembers, so the provider is asked once per injection rather than
  // once per injector.
  private final Provider<Gson> gsonProvider;

  private final Provider<MainViewModel.Factory> mainViewModelFactoryProvider;

  private final Provider<AppsFlyerInstance> appsFlyerInstanceProvider;

  private final Provider<MainAdapter> mainAdapterProvider;

  private final Provider<Preferences> preferencesProvider;

  public MainFragment_MembersInjector(Provider<Gson> gsonProvider,
      Provider<MainViewModel.Factory> mainViewModelFactoryProvider,
      Provider<AppsFlyerInstance> appsFlyerInstanceProvider,
      Provider<MainAdapter> mainAdapterProvider, Provider<Preferences> preferencesProvider) {
    this.gsonProvider = gsonProvider;
    this.mainViewModelFactoryProvider = mainViewModelFactoryProvider;
    this.appsFlyerInstanceProvider = appsFlyerInstanceProvider;
    this.mainAdapterProvider = mainAdapterProvider;
    this.preferencesProvider = preferencesProvider;
  }

  public static MembersInjector<MainFragment> create(Provider<Gson> gsonProvider,
      Provider<MainViewModel.Factory> mainViewModelFactoryProvider,
      Provider<AppsFlyerInstance> appsFlyerInstanceProvider,
      Provider<MainAdapter> mainAdapterProvider, Provider<Preferences> preferencesProvider) {
    return new MainFragment_MembersInjector(gsonProvider, mainViewModelFactoryProvider,
        appsFlyerInstanceProvider, mainAdapterProvider, preferencesProvider);
  }

  @Override
  public void injectMembers(MainFragment instance) {
    // Each call resolves again from the providers, so injecting the same fragment twice overwrites
    // all five fields with the providers' current results.
    BaseFragment_MembersInjector.injectGson(instance, gsonProvider.get());
    injectMainViewModelFactory(instance, mainViewModelFactoryProvider.get());
    injectAppsFlyerInstance(instance, appsFlyerInstanceProvider.get());
    injectMainAdapter(instance, mainAdapterProvider.get());
    injectPreferences(instance, preferencesProvider.get());
  }

  // Writes the field directly, so mainViewModelFactory must not be private in MainFragment. The
  // value is stored without a null check.
  public static void injectMainViewModelFactory(MainFragment instance,
      MainViewModel.Factory mainViewModelFactory) {
    instance.mainViewModelFactory = mainViewModelFactory;
  }

  public static void injectAppsFlyerInstance(MainFragment instance,
      AppsFlyerInstance appsFlyerInstance) {
    instance.appsFlyerInstance = appsFlyerInstance;
  }

  // The MainAdapter comes from its own provider, so whether two fragments share an adapter depends
  // on how that provider is bound, not on this class.
  public static void injectMainAdapter(MainFragment instance, MainAdapter mainAdapter) {
    instance.mainAdapter = mainAdapter;
  }

  public static void injectPreferences(MainFragment instance, Preferences preferences) {
    instance.preferences = preferences;
  }
}
