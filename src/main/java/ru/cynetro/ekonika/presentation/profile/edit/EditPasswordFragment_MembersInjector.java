/*
 * Gives an EditPasswordFragment its Gson and EditPasswordViewModel.Factory through Dagger's
 * MembersInjector contract. The two providers wait until injectMembers, which resolves each once
 * per call, routes Gson through BaseFragment_MembersInjector.injectGson and then sets the factory.
 */
package ru.cynetro.ekonika.presentation.profile.edit;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.cynetro.ekonika.presentation.base.BaseFragment_MembersInjector;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class EditPasswordFragment_MembersInjector implements MembersInjector<EditPasswordFragment> {
  private final Provider<Gson> gsonProvider;

  private final Provider<EditPasswordViewModel.Factory> editPasswordViewModelFactoryProvider;

  public EditPasswordFragment_MembersInjector(Provider<Gson> gsonProvider,
      Provider<EditPasswordViewModel.Factory> editPasswordViewModelFactoryProvider) {
    this.gsonProvider = gsonProvider;
    this.editPasswordViewModelFactoryProvider = editPasswordViewModelFactoryProvider;
  }

  public static MembersInjector<EditPasswordFragment> create(Provider<Gson> gsonProvider,
      Provider<EditPasswordViewModel.Factory> editPasswordViewModelFactoryProvider) {
    return new EditPasswordFragment_MembersInjector(gsonProvider,
        editPasswordViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(EditPasswordFragment instance) {
    // If the Gson provider throws, the factory field is never written for this call.
    BaseFragment_MembersInjector.injectGson(instance, gsonProvider.get());
    injectEditPasswordViewModelFactory(instance, editPasswordViewModelFactoryProvider.get());
  }

  // Can be called without an injector instance to set just the factory. The value is stored
  // without checks.
  public static void injectEditPasswordViewModelFactory(EditPasswordFragment instance,
      EditPasswordViewModel.Factory editPasswordViewModelFactory) {
    instance.editPasswordViewModelFactory = editPasswordViewModelFactory;
  }
}
