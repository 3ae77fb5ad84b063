/*
 * Hands Dagger the FirebaseInstanceId from ApplicationModule: get() and the static
 * firebaseInstanceId both call the module's firebaseInstanceId method on the module instance.
 */
package ru.cynetro.ekonika.injection.modules;

import com.google.firebase.iid.FirebaseInstanceId;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_FirebaseInstanceIdFactory implements Factory<FirebaseInstanceId> {
  private final ApplicationModule module;

  public ApplicationModule_FirebaseInstanceIdFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public FirebaseInstanceId get() {
    return firebaseInstanceId(module);
  }

  public static ApplicationModule_FirebaseInstanceIdFactory create(ApplicationModule module) {
    return new ApplicationModule_FirebaseInstanceIdFactory(module);
  }

  public static FirebaseInstanceId firebaseInstanceId(ApplicationModule instance) {
    // checkNotNullFromProvides throws NullPointerException when the module method returns null, so
    // a null never reaches an injection site.
    return Preconditions.checkNotNullFromProvides(instance.firebaseInstanceId());
  }
}
