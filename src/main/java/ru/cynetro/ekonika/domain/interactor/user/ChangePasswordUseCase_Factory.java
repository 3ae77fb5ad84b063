/*
 * Builds ChangePasswordUseCase objects from a held Provider of UserRepository; get() fetches a
 * repository and passes it to newInstance, which calls the constructor, so each call creates a new
 * use case.
 */
package ru.cynetro.ekonika.domain.interactor.user;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.cynetro.ekonika.domain.repository.UserRepository;

public final class ChangePasswordUseCase_Factory implements Factory<ChangePasswordUseCase> {
  private final Provider<UserRepository> userRepositoryProvider;

  /**
   * The provider is stored, not called, so building the factory does not create a repository.
   */
  public ChangePasswordUseCase_Factory(Provider<UserRepository> userRepositoryProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public ChangePasswordUseCase get() {
    return newInstance(userRepositoryProvider.get());
  }

  public static ChangePasswordUseCase_Factory create(
      Provider<UserRepository> userRepositoryProvider) {
    return new ChangePasswordUseCase_Factory(userRepositoryProvider);
  }

  public static ChangePasswordUseCase newInstance(UserRepository userRepository) {
    return new ChangePasswordUseCase(userRepository);
  }
}
