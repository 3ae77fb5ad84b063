/*
 * Sets a ContainerFragment's localCiceroneHolder from its provider and nothing else, with no Gson
 * or base-class step.
 */
package ru.cynetro.ekonika.presentation.base;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ContainerFragment_MembersInjector implements MembersInjector<ContainerFragment> {
  private final Provider<LocalCiceroneHolder> localCiceroneHolderProvider;

  public ContainerFragment_MembersInjector(Provider<LocalCiceroneHolder> localCiceroneHolderProvider) {
    this.localCiceroneHolderProvider = localCiceroneHolderProvider;
  }

  public static MembersInjector<ContainerFragment> create(Provider<LocalCiceroneHolder> localCiceroneHolderProvider) {
    return new ContainerFragment_MembersInjector(localCiceroneHolderProvider);
  }

  @Override
  public void injectMembers(ContainerFragment instance) {
    // The provider is asked on every injectMembers call, so whether fragments share one holder
    // depends on how LocalCiceroneHolder is bound.
    injectLocalCiceroneHolder(instance, localCiceroneHolderProvider.get());
  }

  // It writes the field directly, so the field must be non-private.
  public static void injectLocalCiceroneHolder(ContainerFragment instance,
      LocalCiceroneHolder localCiceroneHolder) {
    instance.localCiceroneHolder = localCiceroneHolder;
  }
}
