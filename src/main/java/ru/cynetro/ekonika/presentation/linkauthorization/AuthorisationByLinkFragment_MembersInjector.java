/*
 * Fills an AuthorisationByLinkFragment's two dependency fields, Gson and the view model factory
 * for authorisation by link, from providers passed to create or the constructor. injectMembers
 * asks each provider once per call and stores the results. Gson goes through the base fragment's
 * setter; the factory goes through the static setter here, a plain field assignment that needs the
 * field to stay non-private and keep its name.
 */
package ru.cynetro.ekonika.presentation.linkauthorization;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.cynetro.ekonika.presentation.base.BaseFragment_MembersInjector;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AuthorisationByLinkFragment_MembersInjector implements MembersInjector<AuthorisationByLinkFragment> {
  private final Provider<Gson> gsonProvider;

  private final Provider<AuthorisationByLinkViewModel.Factory> authorisationByLinkViewModelFactoryProvider;

  public AuthorisationByLinkFragment_MembersInjector(Provider<Gson> gsonProvider,
      Provider<AuthorisationByLinkViewModel.Factory> authorisationByLinkViewModelFactoryProvider) {
    this.gsonProvider = gsonProvider;
    this.authorisationByLinkViewModelFactoryProvider = authorisationByLinkViewModelFactoryProvider;
  }

  public static MembersInjector<AuthorisationByLinkFragment> create(Provider<Gson> gsonProvider,
      Provider<AuthorisationByLinkViewModel.Factory> authorisationByLinkViewModelFactoryProvider) {
    return new AuthorisationByLinkFragment_MembersInjector(gsonProvider,
        authorisationByLinkViewModelFactoryProvider);
  }

  // Gson is set before the factory; a repeat call re-reads both providers and overwrites both
  // fields.
  @Override
  public void injectMembers(AuthorisationByLinkFragment instance) {
    BaseFragment_MembersInjector.injectGson(instance, gsonProvider.get());
    injectAuthorisationByLinkViewModelFactory(instance, authorisationByLinkViewModelFactoryProvider.get());
  }

  // Can be called alone to put a chosen factory into a fragment without the Gson provider.
  public static void injectAuthorisationByLinkViewModelFactory(AuthorisationByLinkFragment instance,
      AuthorisationByLinkViewModel.Factory authorisationByLinkViewModelFactory) {
    instance.authorisationByLinkViewModelFactory = authorisationByLinkViewModelFactory;
  }
}
