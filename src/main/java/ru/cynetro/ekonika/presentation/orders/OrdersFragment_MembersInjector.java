/*
 * Gives an OrdersFragment its Gson and OrdersViewModel.Factory through Dagger's MembersInjector
 * contract. The providers stay unresolved until injectMembers, which reads each once and writes
 * the results in a fixed order, base-class Gson first.
 */
package ru.cynetro.ekonika.presentation.orders;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.cynetro.ekonika.presentation.base.BaseFragment_MembersInjector;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class OrdersFragment_MembersInjector implements MembersInjector<OrdersFragment> {
  private final Provider<Gson> gsonProvider;

  private final Provider<OrdersViewModel.Factory> ordersViewModelFactoryProvider;

  public OrdersFragment_MembersInjector(Provider<Gson> gsonProvider,
      Provider<OrdersViewModel.Factory> ordersViewModelFactoryProvider) {
    this.gsonProvider = gsonProvider;
    this.ordersViewModelFactoryProvider = ordersViewModelFactoryProvider;
  }

  public static MembersInjector<OrdersFragment> create(Provider<Gson> gsonProvider,
      Provider<OrdersViewModel.Factory> ordersViewModelFactoryProvider) {
    return new OrdersFragment_MembersInjector(gsonProvider, ordersViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(OrdersFragment instance) {
    // Gson goes through the base fragment's injector, so the field it fills is set there and not
    // in this class.
    BaseFragment_MembersInjector.injectGson(instance, gsonProvider.get());
    injectOrdersViewModelFactory(instance, ordersViewModelFactoryProvider.get());
  }

  // A plain assignment without a null check, so OrdersFragment must expose ordersViewModelFactory
  // to this package.
  public static void injectOrdersViewModelFactory(OrdersFragment instance,
      OrdersViewModel.Factory ordersViewModelFactory) {
    instance.ordersViewModelFactory = ordersViewModelFactory;
  }
}
