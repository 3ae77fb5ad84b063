package ru.cynetro.ekonika.injection.modules;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ru.cynetro.ekonika.presentation.section.filters.FilterValuesFragment;

/**
 * Makes FilterValuesFragment member-injectable by mapping its class to the factory of a
 * subcomponent declared for it alone.
 */
@dagger.Module(subcomponents = FragmentModule_FilterValuesFragment.FilterValuesFragmentSubcomponent.class)
public abstract class FragmentModule_FilterValuesFragment {
  private FragmentModule_FilterValuesFragment() {}

  @Binds
  @IntoMap
  @ClassKey(FilterValuesFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      FilterValuesFragmentSubcomponent.Factory builder);

  /**
   * Through AndroidInjector<FilterValuesFragment>, this subcomponent's inject method takes a
   * FilterValuesFragment and sets its injectable members.
   */
  @Subcomponent
  public interface FilterValuesFragmentSubcomponent extends AndroidInjector<FilterValuesFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<FilterValuesFragment> {}
  }
}
