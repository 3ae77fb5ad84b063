/*
 * Gives an EditProfileFragment Gson, an EditProfileViewModel.Factory and a Cache through Dagger's
 * MembersInjector contract. The providers are held from construction, and injectMembers resolves
 * them once per call in that order. Gson goes through BaseFragment_MembersInjector.injectGson, and
 * the other two go through static setters that can also be used alone.
 */
package ru.cynetro.ekonika.presentation.profile.edit;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.cynetro.ekonika.data.local.Cache;
import ru.cynetro.ekonika.presentation.base.BaseFragment_MembersInjector;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class EditProfileFragment_MembersInjector implements MembersInjector<EditProfileFragment> {
  private final Provider<Gson> gsonProvider;

  private final Provider<EditProfileViewModel.Factory> editProfileViewModelFactoryProvider;

  // Declared last, matching its place in the constructor, in create and in the injection order.
  private final Provider<Cache> cacheProvider;

  public EditProfileFragment_MembersInjector(Provider<Gson> gsonProvider,
      Provider<EditProfileViewModel.Factory> editProfileViewModelFactoryProvider,
      Provider<Cache> cacheProvider) {
    this.gsonProvider = gsonProvider;
    this.editProfileViewModelFactoryProvider = editProfileViewModelFactoryProvider;
    this.cacheProvider = cacheProvider;
  }

  public static MembersInjector<EditProfileFragment> create(Provider<Gson> gsonProvider,
      Provider<EditProfileViewModel.Factory> editProfileViewModelFactoryProvider,
      Provider<Cache> cacheProvider) {
    return new EditProfileFragment_MembersInjector(gsonProvider,
        editProfileViewModelFactoryProvider, cacheProvider);
  }

  @Override
  public void injectMembers(EditProfileFragment instance) {
    // A repeated call replaces all three values with whatever the providers return at that time.
    BaseFragment_MembersInjector.injectGson(instance, gsonProvider.get());
    injectEditProfileViewModelFactory(instance, editProfileViewModelFactoryProvider.get());
    injectCache(instance, cacheProvider.get());
  }

  public static void injectEditProfileViewModelFactory(EditProfileFragment instance,
      EditProfileViewModel.Factory editProfileViewModelFactory) {
    instance.editProfileViewModelFactory = editProfileViewModelFactory;
  }

  // A direct assignment, so EditProfileFragment.cache must be reachable from this package.
  public static void injectCache(EditProfileFragment instance, Cache cache) {
    instance.cache = cache;
  }
}
