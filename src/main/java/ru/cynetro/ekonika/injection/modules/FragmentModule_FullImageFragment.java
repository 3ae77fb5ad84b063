package ru.cynetro.ekonika.injection.modules;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ru.cynetro.ekonika.presentation.fullimage.FullImageFragment;

/**
 * Gives FullImageFragment its own injector subcomponent and binds that subcomponent's factory into
 * the map keyed by fragment class.
 */
@dagger.Module(subcomponents = FragmentModule_FullImageFragment.FullImageFragmentSubcomponent.class)
public abstract class FragmentModule_FullImageFragment {
  private FragmentModule_FullImageFragment() {}

  @Binds
  @IntoMap
  @ClassKey(FullImageFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      FullImageFragmentSubcomponent.Factory builder);

  /**
   * It is a nested interface, so both the module's subcomponents attribute and the binding above
   * can refer to it.
   */
  @Subcomponent
  public interface FullImageFragmentSubcomponent extends AndroidInjector<FullImageFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<FullImageFragment> {}
  }
}
