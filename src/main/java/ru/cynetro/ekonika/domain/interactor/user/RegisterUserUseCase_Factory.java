/*
 * Builds RegisterUserUseCase objects from a held Provider of UserRepository; get() fetches a
 * repository and passes it to newInstance, which calls the constructor, so each call creates a new
 * use case.
 */
package ru.cynetro.ekonika.domain.interactor.user;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.cynetro.ekonika.domain.repository.UserRepository;

public final class RegisterUserUseCase_Factory implements Factory<RegisterUserUseCase> {
  private final Provider<UserRepository> userRepositoryProvider;

  /**
   * Only stores the provider; nothing is fetched until get() runs.
   */
  public RegisterUserUseCase_Factory(Provider<UserRepository> userRepositoryProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public RegisterUserUseCase get() {
    return newInstance(userRepositoryProvider.get());
  }

  public static RegisterUserUseCase_Factory create(
      Provider<UserRepository> userRepositoryProvider) {
    return new RegisterUserUseCase_Factory(userRepositoryProvider);
  }

  public static RegisterUserUseCase newInstance(UserRepository userRepository) {
    return new RegisterUserUseCase(userRepository);
  }
}
