/*
 * Fills a DiscountCardFragment's Gson and view model factory fields from two providers held since
 * construction through create or the constructor. Each injectMembers call takes one value from
 * each provider. Gson is set through the base fragment's setter, while the factory goes through
 * this class's static setter as a plain field assignment, so that field must stay non-private.
 */
package ru.cynetro.ekonika.presentation.discountcard;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.cynetro.ekonika.presentation.base.BaseFragment_MembersInjector;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DiscountCardFragment_MembersInjector implements MembersInjector<DiscountCardFragment> {
  private final Provider<Gson> gsonProvider;

  private final Provider<DiscountCardViewModel.Factory> discountCardViewModelFactoryProvider;

  public DiscountCardFragment_MembersInjector(Provider<Gson> gsonProvider,
      Provider<DiscountCardViewModel.Factory> discountCardViewModelFactoryProvider) {
    this.gsonProvider = gsonProvider;
    this.discountCardViewModelFactoryProvider = discountCardViewModelFactoryProvider;
  }

  public static MembersInjector<DiscountCardFragment> create(Provider<Gson> gsonProvider,
      Provider<DiscountCardViewModel.Factory> discountCardViewModelFactoryProvider) {
    return new DiscountCardFragment_MembersInjector(gsonProvider,
        discountCardViewModelFactoryProvider);
  }

  // Gson is set before the factory, and neither result is checked for null here.
  @Override
  public void injectMembers(DiscountCardFragment instance) {
    BaseFragment_MembersInjector.injectGson(instance, gsonProvider.get());
    injectDiscountCardViewModelFactory(instance, discountCardViewModelFactoryProvider.get());
  }

  // Can be called alone to place one factory into a fragment.
  public static void injectDiscountCardViewModelFactory(DiscountCardFragment instance,
      DiscountCardViewModel.Factory discountCardViewModelFactory) {
    instance.discountCardViewModelFactory = discountCardViewModelFactory;
  }
}
