/*
 * Fills the injectable fields of a WebViewFragment from two providers: a Gson instance and a
 * WebViewViewModel.Factory. Callers build it with create, then call injectMembers on an existing
 * fragment, and each call asks both providers for values again.
 */
package ru.cynetro.ekonika.presentation.webview;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.cynetro.ekonika.presentation.base.BaseFragment_MembersInjector;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class WebViewFragment_MembersInjector implements MembersInjector<WebViewFragment> {
  private final Provider<Gson> gsonProvider;

  private final Provider<WebViewViewModel.Factory> webViewViewModelFactoryProvider;

  public WebViewFragment_MembersInjector(Provider<Gson> gsonProvider,
      Provider<WebViewViewModel.Factory> webViewViewModelFactoryProvider) {
    this.gsonProvider = gsonProvider;
    this.webViewViewModelFactoryProvider = webViewViewModelFactoryProvider;
  }

  public static MembersInjector<WebViewFragment> create(Provider<Gson> gsonProvider,
      Provider<WebViewViewModel.Factory> webViewViewModelFactoryProvider) {
    return new WebViewFragment_MembersInjector(gsonProvider, webViewViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(WebViewFragment instance) {
    // Gson is set through the base fragment's injector helper, before the view-model factory is
    // set.
    BaseFragment_MembersInjector.injectGson(instance, gsonProvider.get());
    injectWebViewViewModelFactory(instance, webViewViewModelFactoryProvider.get());
  }

  // Static so the field can be set without a provider; the value is stored with no null check.
  public static void injectWebViewViewModelFactory(WebViewFragment instance,
      WebViewViewModel.Factory webViewViewModelFactory) {
    instance.webViewViewModelFactory = webViewViewModelFactory;
  }
}
