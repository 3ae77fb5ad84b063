/*
 * Fills a FilterValuesFragment's injected fields from two providers, a Gson instance and the
 * filter values view-model factory. injectMembers asks each provider for a value on every call,
 * hands the Gson to the base fragment's injector and writes the factory straight into the
 * fragment's field, so that field cannot be private.
 */
package ru.cynetro.ekonika.presentation.section.filters;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.cynetro.ekonika.presentation.base.BaseFragment_MembersInjector;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class FilterValuesFragment_MembersInjector implements MembersInjector<FilterValuesFragment> {
  private final Provider<Gson> gsonProvider;

  private final Provider<FilterValuesViewModel.Factory> filterValuesModelFactoryProvider;

  public FilterValuesFragment_MembersInjector(Provider<Gson> gsonProvider,
      Provider<FilterValuesViewModel.Factory> filterValuesModelFactoryProvider) {
    this.gsonProvider = gsonProvider;
    this.filterValuesModelFactoryProvider = filterValuesModelFactoryProvider;
  }

  public static MembersInjector<FilterValuesFragment> create(Provider<Gson> gsonProvider,
      Provider<FilterValuesViewModel.Factory> filterValuesModelFactoryProvider) {
    return new FilterValuesFragment_MembersInjector(gsonProvider, filterValuesModelFactoryProvider);
  }

  @Override
  public void injectMembers(FilterValuesFragment instance) {
    // Gson is set through BaseFragment_MembersInjector, the same first step the other fragment
    // injectors here take.
    BaseFragment_MembersInjector.injectGson(instance, gsonProvider.get());
    injectFilterValuesModelFactory(instance, filterValuesModelFactoryProvider.get());
  }

  public static void injectFilterValuesModelFactory(FilterValuesFragment instance,
      FilterValuesViewModel.Factory filterValuesModelFactory) {
    // A static setter lets a caller set this one field without building an injector instance.
    instance.filterValuesModelFactory = filterValuesModelFactory;
  }
}
