/*
 * Fills a DiscountCardBarcodeFragment's Gson and barcode view model factory fields from two
 * providers. The providers are passed to create or the constructor and kept, and injectMembers
 * asks each one once per fragment. Gson goes through the base fragment's setter; the factory is
 * assigned to the fragment's field by the static setter here, which needs that field to be
 * non-private and keep its name.
 */
package ru.cynetro.ekonika.presentation.discountcard.barcode;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.cynetro.ekonika.presentation.base.BaseFragment_MembersInjector;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DiscountCardBarcodeFragment_MembersInjector implements MembersInjector<DiscountCardBarcodeFragment> {
  private final Provider<Gson> gsonProvider;

  private final Provider<DiscountCardBarcodeViewModel.Factory> discountCardBarcodeViewModelFactoryProvider;

  public DiscountCardBarcodeFragment_MembersInjector(Provider<Gson> gsonProvider,
      Provider<DiscountCardBarcodeViewModel.Factory> discountCardBarcodeViewModelFactoryProvider) {
    this.gsonProvider = gsonProvider;
    this.discountCardBarcodeViewModelFactoryProvider = discountCardBarcodeViewModelFactoryProvider;
  }

  public static MembersInjector<DiscountCardBarcodeFragment> create(Provider<Gson> gsonProvider,
      Provider<DiscountCardBarcodeViewModel.Factory> discountCardBarcodeViewModelFactoryProvider) {
    return new DiscountCardBarcodeFragment_MembersInjector(gsonProvider,
        discountCardBarcodeViewModelFactoryProvider);
  }

  // Gson is set first, then the factory; no null check is made on either provider result.
  @Override
  public void injectMembers(DiscountCardBarcodeFragment instance) {
    BaseFragment_MembersInjector.injectGson(instance, gsonProvider.get());
    injectDiscountCardBarcodeViewModelFactory(instance, discountCardBarcodeViewModelFactoryProvider.get());
  }

  // Usable on its own to set just the factory, for example with a hand-made instance.
  public static void injectDiscountCardBarcodeViewModelFactory(DiscountCardBarcodeFragment instance,
      DiscountCardBarcodeViewModel.Factory discountCardBarcodeViewModelFactory) {
    instance.discountCardBarcodeViewModelFactory = discountCardBarcodeViewModelFactory;
  }
}
