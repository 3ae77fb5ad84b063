/*
 * Supplies AuthStorage objects, which need no dependencies; create() returns one shared factory,
 * and each get() builds a new AuthStorage.
 */
package ru.cynetro.ekonika.data.providers;

import dagger.internal.Factory;

public final class AuthStorage_Factory implements Factory<AuthStorage> {
  @Override
  public AuthStorage get() {
    return newInstance();
  }

  public static AuthStorage_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AuthStorage newInstance() {
    return new AuthStorage();
  }

  /**
   * JVM class initialization creates INSTANCE lazily and only once, on the first create() call.
   */
  private static final class InstanceHolder {
    private static final AuthStorage_Factory INSTANCE = new AuthStorage_Factory();
  }
}
