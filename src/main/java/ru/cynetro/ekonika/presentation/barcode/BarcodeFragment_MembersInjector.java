/*
 * Injects a BarcodeFragment: the Gson instance goes into the field inherited from BaseFragment,
 * and a BarcodeViewModel.Factory goes into the fragment's barcodeModelFactory field. The providers
 * are asked again on every injectMembers call.
 */
package ru.cynetro.ekonika.presentation.barcode;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.cynetro.ekonika.presentation.base.BaseFragment_MembersInjector;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class BarcodeFragment_MembersInjector implements MembersInjector<BarcodeFragment> {
  private final Provider<Gson> gsonProvider;

  private final Provider<BarcodeViewModel.Factory> barcodeModelFactoryProvider;

  public BarcodeFragment_MembersInjector(Provider<Gson> gsonProvider,
      Provider<BarcodeViewModel.Factory> barcodeModelFactoryProvider) {
    this.gsonProvider = gsonProvider;
    this.barcodeModelFactoryProvider = barcodeModelFactoryProvider;
  }

  public static MembersInjector<BarcodeFragment> create(Provider<Gson> gsonProvider,
      Provider<BarcodeViewModel.Factory> barcodeModelFactoryProvider) {
    return new BarcodeFragment_MembersInjector(gsonProvider, barcodeModelFactoryProvider);
  }

  @Override
  public void injectMembers(BarcodeFragment instance) {
    // Reusing BaseFragment_MembersInjector.injectGson keeps the base-class assignment in one place
    // and runs it before the subclass field.
    BaseFragment_MembersInjector.injectGson(instance, gsonProvider.get());
    injectBarcodeModelFactory(instance, barcodeModelFactoryProvider.get());
  }

  // It is static, so it can be called with a value already in hand, and it writes the field
  // directly without a null check.
  public static void injectBarcodeModelFactory(BarcodeFragment instance,
      BarcodeViewModel.Factory barcodeModelFactory) {
    instance.barcodeModelFactory = barcodeModelFactory;
  }
}
