/*
 * Supplies WebViewViewModel.Factory objects built from a full-screen Router and a
 * LocalCiceroneHolder. On every call, get asks both providers for current values and passes them
 * to newInstance, which calls the factory's constructor, so each call makes a new factory. create
 * wraps the two providers, while newInstance builds a factory from values already in hand.
 */
package ru.cynetro.ekonika.presentation.webview;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.cynetro.ekonika.presentation.base.LocalCiceroneHolder;
import ru.terrakok.cicerone.Router;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class WebViewViewModel_Factory_Factory implements Factory<WebViewViewModel.Factory> {
  private final Provider<Router> fullScreenRouterProvider;

  private final Provider<LocalCiceroneHolder> localCiceroneHolderProvider;

  public WebViewViewModel_Factory_Factory(Provider<Router> fullScreenRouterProvider,
      Provider<LocalCiceroneHolder> localCiceroneHolderProvider) {
    this.fullScreenRouterProvider = fullScreenRouterProvider;
    this.localCiceroneHolderProvider = localCiceroneHolderProvider;
  }

  @Override
  public WebViewViewModel.Factory get() {
    // The router is fetched before the holder, in the constructor's parameter order.
    return newInstance(fullScreenRouterProvider.get(), localCiceroneHolderProvider.get());
  }

  public static WebViewViewModel_Factory_Factory create(Provider<Router> fullScreenRouterProvider,
      Provider<LocalCiceroneHolder> localCiceroneHolderProvider) {
    return new WebViewViewModel_Factory_Factory(fullScreenRouterProvider, localCiceroneHolderProvider);
  }

  public static WebViewViewModel.Factory newInstance(Router fullScreenRouter,
      LocalCiceroneHolder localCiceroneHolder) {
    return new WebViewViewModel.Factory(fullScreenRouter, localCiceroneHolder);
  }
}
