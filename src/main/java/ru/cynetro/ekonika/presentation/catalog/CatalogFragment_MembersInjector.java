/*
 * Fills a CatalogFragment's dependency fields from five providers: one for the Gson field set
 * through the base fragment's injector, and one each for the catalog adapter, the catalog view
 * model factory, the AppsFlyerInstance and the Preferences. A caller builds the injector once with
 * create or the constructor, then calls injectMembers for each fragment. That method takes one
 * value from every provider and passes it to a matching static setter. The setters assign the
 * fragment's fields directly, so those fields must stay non-private and keep their names for this
 * class to compile.
 */
package ru.cynetro.ekonika.presentation.catalog;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.cynetro.ekonika.data.local.Preferences;
import ru.cynetro.ekonika.presentation.base.BaseFragment_MembersInjector;
import ru.cynetro.ekonika.utils.AppsFlyerInstance;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CatalogFragment_MembersInjector implements MembersInjector<CatalogFragment> {
  // Providers are kept rather than values, so each injectMembers call asks them again for what to
  // store.
  private final Provider<Gson> gsonProvider;

  private final Provider<CatalogAdapter> catalogAdapterProvider;

  private final Provider<CatalogViewModel.Factory> catalogViewModelFactoryProvider;

  private final Provider<AppsFlyerInstance> appsFlyerInstanceProvider;

  private final Provider<Preferences> preferencesProvider;

  public CatalogFragment_MembersInjector(Provider<Gson> gsonProvider,
      Provider<CatalogAdapter> catalogAdapterProvider,
      Provider<CatalogViewModel.Factory> catalogViewModelFactoryProvider,
      Provider<AppsFlyerInstance> appsFlyerInstanceProvider,
      Provider<Preferences> preferencesProvider) {
    this.gsonProvider = gsonProvider;
    this.catalogAdapterProvider = catalogAdapterProvider;
    this.catalogViewModelFactoryProvider = catalogViewModelFactoryProvider;
    this.appsFlyerInstanceProvider = appsFlyerInstanceProvider;
    this.preferencesProvider = preferencesProvider;
  }

  // Does the same as calling the constructor, but returns the result typed only as a
  // MembersInjector of CatalogFragment.
  public static MembersInjector<CatalogFragment> create(Provider<Gson> gsonProvider,
      Provider<CatalogAdapter> catalogAdapterProvider,
      Provider<CatalogViewModel.Factory> catalogViewModelFactoryProvider,
      Provider<AppsFlyerInstance> appsFlyerInstanceProvider,
      Provider<Preferences> preferencesProvider) {
    return new CatalogFragment_MembersInjector(gsonProvider, catalogAdapterProvider,
        catalogViewModelFactoryProvider, appsFlyerInstanceProvider, preferencesProvider);
  }

  // Gson goes in first through the base fragment's setter, then the four catalog fields in
  // constructor order; each provider's result is stored without any null check here.
  @Override
  public void injectMembers(CatalogFragment instance) {
    BaseFragment_MembersInjector.injectGson(instance, gsonProvider.get());
    injectCatalogAdapter(instance, catalogAdapterProvider.get());
    injectCatalogViewModelFactory(instance, catalogViewModelFactoryProvider.get());
    injectAppsFlyerInstance(instance, appsFlyerInstanceProvider.get());
    injectPreferences(instance, preferencesProvider.get());
  }

  // Can be called alone to set this one field, for example with a hand-made adapter, without
  // building the whole injector.
  public static void injectCatalogAdapter(CatalogFragment instance, CatalogAdapter catalogAdapter) {
    instance.catalogAdapter = catalogAdapter;
  }

  public static void injectCatalogViewModelFactory(CatalogFragment instance,
      CatalogViewModel.Factory catalogViewModelFactory) {
    instance.catalogViewModelFactory = catalogViewModelFactory;
  }

  public static void injectAppsFlyerInstance(CatalogFragment instance,
      AppsFlyerInstance appsFlyerInstance) {
    instance.appsFlyerInstance = appsFlyerInstance;
  }

  public static void injectPreferences(CatalogFragment instance, Preferences preferences) {
    instance.preferences = preferences;
  }
}
