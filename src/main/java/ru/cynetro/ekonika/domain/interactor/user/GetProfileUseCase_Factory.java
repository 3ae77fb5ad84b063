/*
 * Builds GetProfileUseCase objects from two held providers, one for UserRepository and one for
 * Cache. get() pulls one value from each and passes both to newInstance, which calls the
 * constructor with the repository first and the cache second; each call creates a new use case.
 */
package ru.cynetro.ekonika.domain.interactor.user;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.cynetro.ekonika.data.local.Cache;
import ru.cynetro.ekonika.domain.repository.UserRepository;

public final class GetProfileUseCase_Factory implements Factory<GetProfileUseCase> {
  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<Cache> cacheProvider;

  public GetProfileUseCase_Factory(Provider<UserRepository> userRepositoryProvider,
      Provider<Cache> cacheProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
    this.cacheProvider = cacheProvider;
  }

  @Override
  public GetProfileUseCase get() {
    // Java evaluates arguments left to right, so the repository provider is called before the
    // cache provider.
    return newInstance(userRepositoryProvider.get(), cacheProvider.get());
  }

  public static GetProfileUseCase_Factory create(
      Provider<UserRepository> userRepositoryProvider, Provider<Cache> cacheProvider) {
    return new GetProfileUseCase_Factory(userRepositoryProvider, cacheProvider);
  }

  public static GetProfileUseCase newInstance(UserRepository userRepository, Cache cache) {
    return new GetProfileUseCase(userRepository, cache);
  }
}
