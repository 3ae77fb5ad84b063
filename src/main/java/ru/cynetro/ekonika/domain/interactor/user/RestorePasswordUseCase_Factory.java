/*
 * Builds RestorePasswordUseCase objects from held providers of UserRepository and Cache; get()
 * asks each provider for one value and hands both to newInstance, which calls the constructor, so
 * each call makes a new use case.
 */
package ru.cynetro.ekonika.domain.interactor.user;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.cynetro.ekonika.data.local.Cache;
import ru.cynetro.ekonika.domain.repository.UserRepository;

public final class RestorePasswordUseCase_Factory implements Factory<RestorePasswordUseCase> {
  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<Cache> cacheProvider;

  public RestorePasswordUseCase_Factory(Provider<UserRepository> userRepositoryProvider,
      Provider<Cache> cacheProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
    this.cacheProvider = cacheProvider;
  }

  @Override
  public RestorePasswordUseCase get() {
    // Arguments are evaluated left to right, so the UserRepository provider runs first; if it
    // throws, the Cache provider is never called.
    return newInstance(userRepositoryProvider.get(), cacheProvider.get());
  }

  public static RestorePasswordUseCase_Factory create(
      Provider<UserRepository> userRepositoryProvider, Provider<Cache> cacheProvider) {
    return new RestorePasswordUseCase_Factory(userRepositoryProvider, cacheProvider);
  }

  /**
   * Takes ready values directly, in the same repository-then-cache order as the constructor.
   */
  public static RestorePasswordUseCase newInstance(UserRepository userRepository, Cache cache) {
    return new RestorePasswordUseCase(userRepository, cache);
  }
}
