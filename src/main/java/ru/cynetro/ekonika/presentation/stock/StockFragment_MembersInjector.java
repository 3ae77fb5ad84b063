/*
 * Fills StockFragment's injected fields from three providers: Gson, the stock view-model factory
 * and the AppsFlyerInstance event sender. On every call, injectMembers asks each provider for a
 * value. It sets Gson through the base fragment's injector, then the factory, then the event
 * sender, and the two static methods write straight into the fragment's fields.
 */
package ru.cynetro.ekonika.presentation.stock;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.cynetro.ekonika.presentation.base.BaseFragment_MembersInjector;
import ru.cynetro.ekonika.utils.AppsFlyerInstance;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class StockFragment_MembersInjector implements MembersInjector<StockFragment> {
  private final Provider<Gson> gsonProvider;

  private final Provider<StockViewModel.Factory> stockViewModelFactoryProvider;

  private final Provider<AppsFlyerInstance> appsFlyerInstanceProvider;

  public StockFragment_MembersInjector(Provider<Gson> gsonProvider,
      Provider<StockViewModel.Factory> stockViewModelFactoryProvider,
      Provider<AppsFlyerInstance> appsFlyerInstanceProvider) {
    this.gsonProvider = gsonProvider;
    this.stockViewModelFactoryProvider = stockViewModelFactoryProvider;
    this.appsFlyerInstanceProvider = appsFlyerInstanceProvider;
  }

  public static MembersInjector<StockFragment> create(Provider<Gson> gsonProvider,
      Provider<StockViewModel.Factory> stockViewModelFactoryProvider,
      Provider<AppsFlyerInstance> appsFlyerInstanceProvider) {
    return new StockFragment_MembersInjector(gsonProvider, stockViewModelFactoryProvider,
        appsFlyerInstanceProvider);
  }

  @Override
  public void injectMembers(StockFragment instance) {
    // The Gson step is the same base-fragment call that every fragment injector in this document
    // makes first.
    BaseFragment_MembersInjector.injectGson(instance, gsonProvider.get());
    injectStockViewModelFactory(instance, stockViewModelFactoryProvider.get());
    injectAppsFlyerInstance(instance, appsFlyerInstanceProvider.get());
  }

  public static void injectStockViewModelFactory(StockFragment instance,
      StockViewModel.Factory stockViewModelFactory) {
    // Static, so one field can be set without building the injector.
    instance.stockViewModelFactory = stockViewModelFactory;
  }

  public static void injectAppsFlyerInstance(StockFragment instance,
      AppsFlyerInstance appsFlyerInstance) {
    // The event sender passes named events with their values on to the AppsFlyer library.
    instance.appsFlyerInstance = appsFlyerInstance;
  }
}
