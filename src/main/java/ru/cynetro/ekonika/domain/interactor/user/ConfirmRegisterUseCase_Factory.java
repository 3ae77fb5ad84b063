/*
 * Builds ConfirmRegisterUseCase objects from a held Provider of UserRepository; get() fetches a
 * repository and hands it to newInstance, which calls the constructor, so each call creates a new
 * use case.
 */
package ru.cynetro.ekonika.domain.interactor.user;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.cynetro.ekonika.domain.repository.UserRepository;

public final class ConfirmRegisterUseCase_Factory implements Factory<ConfirmRegisterUseCase> {
  private final Provider<UserRepository> userRepositoryProvider;

  public ConfirmRegisterUseCase_Factory(Provider<UserRepository> userRepositoryProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
  }

  /**
   * Calls the provider on every invocation rather than caching its result, so the factory itself
   * keeps no repository.
   */
  @Override
  public ConfirmRegisterUseCase get() {
    return newInstance(userRepositoryProvider.get());
  }

  public static ConfirmRegisterUseCase_Factory create(
      Provider<UserRepository> userRepositoryProvider) {
    return new ConfirmRegisterUseCase_Factory(userRepositoryProvider);
  }

  public static ConfirmRegisterUseCase newInstance(UserRepository userRepository) {
    return new ConfirmRegisterUseCase(userRepository);
  }
}
