/*
 * Sets BaseFragment's gson field from a Gson provider. The subclass injectors call the static
 * injectGson instead of this instance and then set their own fields.
 */
package ru.cynetro.ekonika.presentation.base;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class BaseFragment_MembersInjector implements MembersInjector<BaseFragment> {
  private final Provider<Gson> gsonProvider;

  public BaseFragment_MembersInjector(Provider<Gson> gsonProvider) {
    this.gsonProvider = gsonProvider;
  }

  public static MembersInjector<BaseFragment> create(Provider<Gson> gsonProvider) {
    return new BaseFragment_MembersInjector(gsonProvider);
  }

  @Override
  public void injectMembers(BaseFragment instance) {
    injectGson(instance, gsonProvider.get());
  }

  // This is a plain field write with no null check, so whatever value is passed in is stored.
  public static void injectGson(BaseFragment instance, Gson gson) {
    instance.gson = gson;
  }
}
