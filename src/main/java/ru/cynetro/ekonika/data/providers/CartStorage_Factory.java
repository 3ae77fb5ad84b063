/*
 * Supplies CartStorage objects, which need no dependencies; create() returns one shared factory,
 * and each get() builds a new CartStorage.
 */
package ru.cynetro.ekonika.data.providers;

import dagger.internal.Factory;

public final class CartStorage_Factory implements Factory<CartStorage> {
  @Override
  public CartStorage get() {
    return newInstance();
  }

  public static CartStorage_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CartStorage newInstance() {
    return new CartStorage();
  }

  /**
   * JVM class initialization creates INSTANCE lazily and only once, on the first create() call.
   */
  private static final class InstanceHolder {
    private static final CartStorage_Factory INSTANCE = new CartStorage_Factory();
  }
}
