package ru.cynetro.ekonika.injection.modules;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ru.cynetro.ekonika.presentation.base.ContainerFragment;

/**
 * Declares the injector subcomponent for ContainerFragment and puts its factory into the
 * class-keyed injector map.
 */
@dagger.Module(subcomponents = FragmentModule_ContainerFragment.ContainerFragmentSubcomponent.class)
public abstract class FragmentModule_ContainerFragment {
  private FragmentModule_ContainerFragment() {}

  @Binds
  @IntoMap
  @ClassKey(ContainerFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      ContainerFragmentSubcomponent.Factory builder);

  /**
   * Extending AndroidInjector<ContainerFragment> gives this subcomponent an
   * inject(ContainerFragment) method that fills the fragment's members.
   */
  @Subcomponent
  public interface ContainerFragmentSubcomponent extends AndroidInjector<ContainerFragment> {
    /**
     * The Factory's create takes the fragment instance and returns this subcomponent.
     */
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ContainerFragment> {}
  }
}
