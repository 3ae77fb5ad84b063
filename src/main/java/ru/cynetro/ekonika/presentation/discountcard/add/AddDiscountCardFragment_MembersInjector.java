/*
 * Fills an AddDiscountCardFragment's two dependency fields, Gson and the view model factory for
 * adding a card, from providers kept since construction through create or the constructor. On each
 * injectMembers call both providers are asked once. The base fragment's setter stores Gson, and
 * the static setter here assigns the factory field directly, so the field must keep its name and
 * stay non-private.
 */
package ru.cynetro.ekonika.presentation.discountcard.add;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.cynetro.ekonika.presentation.base.BaseFragment_MembersInjector;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AddDiscountCardFragment_MembersInjector implements MembersInjector<AddDiscountCardFragment> {
  private final Provider<Gson> gsonProvider;

  private final Provider<AddDiscountCardViewModel.Factory> addDiscountCardViewModelFactoryProvider;

  public AddDiscountCardFragment_MembersInjector(Provider<Gson> gsonProvider,
      Provider<AddDiscountCardViewModel.Factory> addDiscountCardViewModelFactoryProvider) {
    this.gsonProvider = gsonProvider;
    this.addDiscountCardViewModelFactoryProvider = addDiscountCardViewModelFactoryProvider;
  }

  public static MembersInjector<AddDiscountCardFragment> create(Provider<Gson> gsonProvider,
      Provider<AddDiscountCardViewModel.Factory> addDiscountCardViewModelFactoryProvider) {
    return new AddDiscountCardFragment_MembersInjector(gsonProvider,
        addDiscountCardViewModelFactoryProvider);
  }

  // Base fragment field first, then this fragment's factory; a repeat call overwrites both fields
  // with new provider results.
  @Override
  public void injectMembers(AddDiscountCardFragment instance) {
    BaseFragment_MembersInjector.injectGson(instance, gsonProvider.get());
    injectAddDiscountCardViewModelFactory(instance, addDiscountCardViewModelFactoryProvider.get());
  }

  // Sets only the factory field and can be used without the rest of the injector.
  public static void injectAddDiscountCardViewModelFactory(AddDiscountCardFragment instance,
      AddDiscountCardViewModel.Factory addDiscountCardViewModelFactory) {
    instance.addDiscountCardViewModelFactory = addDiscountCardViewModelFactory;
  }
}
