package ru.cynetro.ekonika.injection.modules;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ru.cynetro.ekonika.presentation.profile.edit.EditProfileFragment;

/**
 * Gives EditProfileFragment a dedicated injector subcomponent and binds that subcomponent's
 * factory into the class-keyed map.
 */
@dagger.Module(subcomponents = FragmentModule_EditProfileFragment.EditProfileFragmentSubcomponent.class)
public abstract class FragmentModule_EditProfileFragment {
  private FragmentModule_EditProfileFragment() {}

  @Binds
  @IntoMap
  @ClassKey(EditProfileFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      EditProfileFragmentSubcomponent.Factory builder);

  /**
   * No modules or scope are declared here, so the fragment's dependencies resolve from the parent
   * component's graph.
   */
  @Subcomponent
  public interface EditProfileFragmentSubcomponent extends AndroidInjector<EditProfileFragment> {
    /**
     * This Factory is the type bound into the map above.
     */
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<EditProfileFragment> {}
  }
}
