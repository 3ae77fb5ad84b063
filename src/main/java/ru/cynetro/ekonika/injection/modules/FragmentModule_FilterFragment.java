package ru.cynetro.ekonika.injection.modules;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ru.cynetro.ekonika.presentation.section.filters.FiltersFragment;

/**
 * Declares the injector subcomponent for FiltersFragment and binds its factory under
 * FiltersFragment.class in the injector map.
 */
@dagger.Module(subcomponents = FragmentModule_FilterFragment.FiltersFragmentSubcomponent.class)
public abstract class FragmentModule_FilterFragment {
  private FragmentModule_FilterFragment() {}

  @Binds
  @IntoMap
  @ClassKey(FiltersFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      FiltersFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface FiltersFragmentSubcomponent extends AndroidInjector<FiltersFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<FiltersFragment> {}
  }
}
