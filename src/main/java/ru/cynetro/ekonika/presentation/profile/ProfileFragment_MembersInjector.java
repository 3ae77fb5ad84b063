/*
 * Supplies a ProfileFragment with Gson, a Cache, a ProfileViewModel.Factory and an
 * AppsFlyerInstance through Dagger's MembersInjector contract. The providers are stored
 * unresolved. injectMembers asks each one once per call, in that order, sending Gson through
 * BaseFragment_MembersInjector.injectGson and writing the rest with the static setters.
 */
package ru.cynetro.ekonika.presentation.profile;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.cynetro.ekonika.data.local.Cache;
import ru.cynetro.ekonika.presentation.base.BaseFragment_MembersInjector;
import ru.cynetro.ekonika.utils.AppsFlyerInstance;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ProfileFragment_MembersInjector implements MembersInjector<ProfileFragment> {
  // Only this provider's result reaches the base class; the other three are written straight onto
  // ProfileFragment.
  private final Provider<Gson> gsonProvider;

  private final Provider<Cache> cacheProvider;

  private final Provider<ProfileViewModel.Factory> profileViewModelFactoryProvider;

  private final Provider<AppsFlyerInstance> appsFlyerInstanceProvider;

  public ProfileFragment_MembersInjector(Provider<Gson> gsonProvider, Provider<Cache> cacheProvider,
      Provider<ProfileViewModel.Factory> profileViewModelFactoryProvider,
      Provider<AppsFlyerInstance> appsFlyerInstanceProvider) {
    this.gsonProvider = gsonProvider;
    this.cacheProvider = cacheProvider;
    this.profileViewModelFactoryProvider = profileViewModelFactoryProvider;
    this.appsFlyerInstanceProvider = appsFlyerInstanceProvider;
  }

  public static MembersInjector<ProfileFragment> create(Provider<Gson> gsonProvider,
      Provider<Cache> cacheProvider,
      Provider<ProfileViewModel.Factory> profileViewModelFactoryProvider,
      Provider<AppsFlyerInstance> appsFlyerInstanceProvider) {
    return new ProfileFragment_MembersInjector(gsonProvider, cacheProvider,
        profileViewModelFactoryProvider, appsFlyerInstanceProvider);
  }

  @Override
  public void injectMembers(ProfileFragment instance) {
    // The base dependency is set before the fragment's own fields. An exception from any
    // provider's get() leaves the later fields unset.
    BaseFragment_MembersInjector.injectGson(instance, gsonProvider.get());
    injectCache(instance, cacheProvider.get());
    injectProfileViewModelFactory(instance, profileViewModelFactoryProvider.get());
    injectAppsFlyerInstance(instance, appsFlyerInstanceProvider.get());
  }

  public static void injectCache(ProfileFragment instance, Cache cache) {
    instance.cache = cache;
  }

  public static void injectProfileViewModelFactory(ProfileFragment instance,
      ProfileViewModel.Factory profileViewModelFactory) {
    instance.profileViewModelFactory = profileViewModelFactory;
  }

  // Stores the instance as given, so the fragment's appsFlyerInstance field must be visible from
  // this package.
  public static void injectAppsFlyerInstance(ProfileFragment instance,
      AppsFlyerInstance appsFlyerInstance) {
    instance.appsFlyerInstance = appsFlyerInstance;
  }
}
