/*
 * Builds FirebaseRepositoryImpl objects from a FirebaseInstanceId provider and a Preferences
 * provider; get() fetches one of each and passes them to newInstance, which calls the constructor
 * with the Firebase instance first and preferences second.
 */
package ru.cynetro.ekonika.data.repository;

import com.google.firebase.iid.FirebaseInstanceId;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.cynetro.ekonika.data.local.Preferences;

public final class FirebaseRepositoryImpl_Factory implements Factory<FirebaseRepositoryImpl> {
  private final Provider<FirebaseInstanceId> firebaseInstanceIdProvider;

  private final Provider<Preferences> preferencesProvider;

  public FirebaseRepositoryImpl_Factory(Provider<FirebaseInstanceId> firebaseInstanceIdProvider,
      Provider<Preferences> preferencesProvider) {
    this.firebaseInstanceIdProvider = firebaseInstanceIdProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public FirebaseRepositoryImpl get() {
    // Both providers are read on every call, so a new repository is built each time rather than
    // reused.
    return newInstance(firebaseInstanceIdProvider.get(), preferencesProvider.get());
  }

  public static FirebaseRepositoryImpl_Factory create(
      Provider<FirebaseInstanceId> firebaseInstanceIdProvider,
      Provider<Preferences> preferencesProvider) {
    return new FirebaseRepositoryImpl_Factory(firebaseInstanceIdProvider, preferencesProvider);
  }

  /**
   * Usable without providers when both dependencies are already at hand.
   */
  public static FirebaseRepositoryImpl newInstance(FirebaseInstanceId firebaseInstanceId,
      Preferences preferences) {
    return new FirebaseRepositoryImpl(firebaseInstanceId, preferences);
  }
}
