/*
 * Fills a HomeActivity's three dependency fields from providers: a full-screen Router and a
 * NavigatorHolder from the Cicerone navigation library, plus the home activity's view model
 * factory. Unlike the fragment injectors, it has no base-class step and no Gson. A caller builds
 * it with create or the constructor, then calls injectMembers on the activity, which takes one
 * value from each provider and passes it to a static setter that assigns the matching field
 * directly.
 */
package ru.cynetro.ekonika.presentation.home;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.terrakok.cicerone.NavigatorHolder;
import ru.terrakok.cicerone.Router;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class HomeActivity_MembersInjector implements MembersInjector<HomeActivity> {
  // Only this provider supplies the router stored in the activity's fullScreenRouter field,
  // whatever other Router bindings may exist.
  private final Provider<Router> fullScreenRouterProvider;

  private final Provider<NavigatorHolder> navigatorHolderProvider;

  private final Provider<HomeActivityViewModel.Factory> homeActivityViewModelFactoryProvider;

  public HomeActivity_MembersInjector(Provider<Router> fullScreenRouterProvider,
      Provider<NavigatorHolder> navigatorHolderProvider,
      Provider<HomeActivityViewModel.Factory> homeActivityViewModelFactoryProvider) {
    this.fullScreenRouterProvider = fullScreenRouterProvider;
    this.navigatorHolderProvider = navigatorHolderProvider;
    this.homeActivityViewModelFactoryProvider = homeActivityViewModelFactoryProvider;
  }

  public static MembersInjector<HomeActivity> create(Provider<Router> fullScreenRouterProvider,
      Provider<NavigatorHolder> navigatorHolderProvider,
      Provider<HomeActivityViewModel.Factory> homeActivityViewModelFactoryProvider) {
    return new HomeActivity_MembersInjector(fullScreenRouterProvider, navigatorHolderProvider,
        homeActivityViewModelFactoryProvider);
  }

  // Stores router, navigator holder and factory in that order; each provider is asked once per
  // call, and calling again overwrites all three fields.
  @Override
  public void injectMembers(HomeActivity instance) {
    injectFullScreenRouter(instance, fullScreenRouterProvider.get());
    injectNavigatorHolder(instance, navigatorHolderProvider.get());
    injectHomeActivityViewModelFactory(instance, homeActivityViewModelFactoryProvider.get());
  }

  public static void injectFullScreenRouter(HomeActivity instance, Router fullScreenRouter) {
    instance.fullScreenRouter = fullScreenRouter;
  }

  // Direct assignment, so the activity's navigatorHolder field must stay non-private and keep its
  // name.
  public static void injectNavigatorHolder(HomeActivity instance, NavigatorHolder navigatorHolder) {
    instance.navigatorHolder = navigatorHolder;
  }

  public static void injectHomeActivityViewModelFactory(HomeActivity instance,
      HomeActivityViewModel.Factory homeActivityViewModelFactory) {
    instance.homeActivityViewModelFactory = homeActivityViewModelFactory;
  }
}
