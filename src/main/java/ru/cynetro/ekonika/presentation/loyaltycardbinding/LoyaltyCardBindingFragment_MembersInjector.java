/*
 * Fills the dependency fields of a LoyaltyCardBindingFragment through Dagger's MembersInjector
 * contract. The constructor holds three providers, and each injectMembers call asks every provider
 * once, in a fixed order, then writes the results onto the fragment. The Gson value goes through
 * BaseFragment_MembersInjector.injectGson. The input masker and the view-model factory are set by
 * this class's own static setters, which other code can also call to set one field alone.
 */
package ru.cynetro.ekonika.presentation.loyaltycardbinding;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.cynetro.ekonika.presentation.base.BaseFragment_MembersInjector;
import ru.cynetro.ekonika.utils.InputMasker;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class LoyaltyCardBindingFragment_MembersInjector implements MembersInjector<LoyaltyCardBindingFragment> {
  // Held rather than resolved, so each injection gets whatever the provider returns at that
  // moment.
  private final Provider<Gson> gsonProvider;

  private final Provider<InputMasker> inputMaskerProvider;

  private final Provider<LoyaltyCardBindingViewModel.Factory> loyaltyCardBindingViewModelFactoryProvider;

  public LoyaltyCardBindingFragment_MembersInjector(Provider<Gson> gsonProvider,
      Provider<InputMasker> inputMaskerProvider,
      Provider<LoyaltyCardBindingViewModel.Factory> loyaltyCardBindingViewModelFactoryProvider) {
    this.gsonProvider = gsonProvider;
    this.inputMaskerProvider = inputMaskerProvider;
    this.loyaltyCardBindingViewModelFactoryProvider = loyaltyCardBindingViewModelFactoryProvider;
  }

  public static MembersInjector<LoyaltyCardBindingFragment> create(Provider<Gson> gsonProvider,
      Provider<InputMasker> inputMaskerProvider,
      Provider<LoyaltyCardBindingViewModel.Factory> loyaltyCardBindingViewModelFactoryProvider) {
    return new LoyaltyCardBindingFragment_MembersInjector(gsonProvider, inputMaskerProvider,
        loyaltyCardBindingViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(LoyaltyCardBindingFragment instance) {
    // The base-class dependency is set first, then the fragment's own fields. No null check is
    // made, so a null from any provider is stored as is.
    BaseFragment_MembersInjector.injectGson(instance, gsonProvider.get());
    injectInputMasker(instance, inputMaskerProvider.get());
    injectLoyaltyCardBindingViewModelFactory(instance, loyaltyCardBindingViewModelFactoryProvider.get());
  }

  // Assigns the field directly, so the fragment's inputMasker must be visible from this package.
  public static void injectInputMasker(LoyaltyCardBindingFragment instance,
      InputMasker inputMasker) {
    instance.inputMasker = inputMasker;
  }

  public static void injectLoyaltyCardBindingViewModelFactory(LoyaltyCardBindingFragment instance,
      LoyaltyCardBindingViewModel.Factory loyaltyCardBindingViewModelFactory) {
    instance.loyaltyCardBindingViewModelFactory = loyaltyCardBindingViewModelFactory;
  }
}
