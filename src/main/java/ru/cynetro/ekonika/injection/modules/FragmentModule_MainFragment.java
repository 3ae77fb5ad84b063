package ru.cynetro.ekonika.injection.modules;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ru.cynetro.ekonika.presentation.main.MainFragment;

/**
 * Declares MainFragment's injector subcomponent and binds its factory into the injector map under
 * MainFragment.class, so MainFragment can be member-injected.
 */
@dagger.Module(subcomponents = FragmentModule_MainFragment.MainFragmentSubcomponent.class)
public abstract class FragmentModule_MainFragment {
  private FragmentModule_MainFragment() {}

  /**
   * The binding method takes the Factory and returns it as the map value, widened to
   * AndroidInjector.Factory<?>.
   */
  @Binds
  @IntoMap
  @ClassKey(MainFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      MainFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface MainFragmentSubcomponent extends AndroidInjector<MainFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<MainFragment> {}
  }
}
