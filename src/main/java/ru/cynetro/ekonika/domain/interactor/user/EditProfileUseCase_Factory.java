/*
 * Builds EditProfileUseCase objects from a held Provider of UserRepository; get() fetches a
 * repository and passes it to newInstance, which calls the constructor, giving a new use case per
 * call.
 */
package ru.cynetro.ekonika.domain.interactor.user;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.cynetro.ekonika.domain.repository.UserRepository;

public final class EditProfileUseCase_Factory implements Factory<EditProfileUseCase> {
  private final Provider<UserRepository> userRepositoryProvider;

  public EditProfileUseCase_Factory(Provider<UserRepository> userRepositoryProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public EditProfileUseCase get() {
    return newInstance(userRepositoryProvider.get());
  }

  public static EditProfileUseCase_Factory create(
      Provider<UserRepository> userRepositoryProvider) {
    return new EditProfileUseCase_Factory(userRepositoryProvider);
  }

  /**
   * Static and provider-free, usable wherever a repository is already at hand.
   */
  public static EditProfileUseCase newInstance(UserRepository userRepository) {
    return new EditProfileUseCase(userRepository);
  }
}
