/*
 * Supplies InputMasker objects that take no dependencies: get builds a new one through newInstance
 * on each call, while create returns one shared factory.
 */
package ru.cynetro.ekonika.utils;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class InputMasker_Factory implements Factory<InputMasker> {
  @Override
  public InputMasker get() {
    return newInstance();
  }

  public static InputMasker_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static InputMasker newInstance() {
    return new InputMasker();
  }

  // The shared factory is made only when this class is first used, and class initialisation makes
  // that happen once.
  private static final class InstanceHolder {
    private static final InputMasker_Factory INSTANCE = new InputMasker_Factory();
  }
}
