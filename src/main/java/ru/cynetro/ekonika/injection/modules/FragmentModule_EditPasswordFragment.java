package ru.cynetro.ekonika.injection.modules;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ru.cynetro.ekonika.presentation.profile.edit.EditPasswordFragment;

/**
 * Declares a subcomponent that injects EditPasswordFragment and registers its factory in the map
 * keyed by fragment class.
 */
@dagger.Module(subcomponents = FragmentModule_EditPasswordFragment.EditPasswordFragmentSubcomponent.class)
public abstract class FragmentModule_EditPasswordFragment {
  private FragmentModule_EditPasswordFragment() {}

  /**
   * Removing this binding would leave EditPasswordFragment without a map entry, so it could no
   * longer be injected through this map.
   */
  @Binds
  @IntoMap
  @ClassKey(EditPasswordFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      EditPasswordFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface EditPasswordFragmentSubcomponent extends AndroidInjector<EditPasswordFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<EditPasswordFragment> {}
  }
}
