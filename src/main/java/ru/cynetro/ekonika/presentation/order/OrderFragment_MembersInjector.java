/*
 * Gives an OrderFragment its Gson and OrderViewModel.Factory through Dagger's MembersInjector
 * contract. Construction only keeps the two providers. injectMembers resolves each once per call,
 * routes Gson through BaseFragment_MembersInjector.injectGson and sets the factory field itself.
 */
package ru.cynetro.ekonika.presentation.order;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.cynetro.ekonika.presentation.base.BaseFragment_MembersInjector;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class OrderFragment_MembersInjector implements MembersInjector<OrderFragment> {
  private final Provider<Gson> gsonProvider;

  private final Provider<OrderViewModel.Factory> orderViewModelFactoryProvider;

  public OrderFragment_MembersInjector(Provider<Gson> gsonProvider,
      Provider<OrderViewModel.Factory> orderViewModelFactoryProvider) {
    this.gsonProvider = gsonProvider;
    this.orderViewModelFactoryProvider = orderViewModelFactoryProvider;
  }

  public static MembersInjector<OrderFragment> create(Provider<Gson> gsonProvider,
      Provider<OrderViewModel.Factory> orderViewModelFactoryProvider) {
    return new OrderFragment_MembersInjector(gsonProvider, orderViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(OrderFragment instance) {
    // Repeated injection overwrites both fields with whatever the providers return at that moment,
    // null included.
    BaseFragment_MembersInjector.injectGson(instance, gsonProvider.get());
    injectOrderViewModelFactory(instance, orderViewModelFactoryProvider.get());
  }

  // Static, so the factory can be set on a fragment without building an injector. The field must
  // be reachable from this package.
  public static void injectOrderViewModelFactory(OrderFragment instance,
      OrderViewModel.Factory orderViewModelFactory) {
    instance.orderViewModelFactory = orderViewModelFactory;
  }
}
