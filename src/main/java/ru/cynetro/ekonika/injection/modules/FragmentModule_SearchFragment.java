/*
 * Lets dagger.android inject SearchFragment: a subcomponent performs the member injection, and its
 * factory can be looked up by the fragment's class.
 */
package ru.cynetro.ekonika.injection.modules;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ru.cynetro.ekonika.presentation.search.SearchFragment;

/**
 * Provides the {@link SearchFragmentSubcomponent.Factory} into the
 * {@link dagger.android.AndroidInjector.Factory @AndroidInjector.Factory} map.
 */
@dagger.Module(subcomponents = FragmentModule_SearchFragment.SearchFragmentSubcomponent.class)
public abstract class FragmentModule_SearchFragment {
  private FragmentModule_SearchFragment() {}

  /**
   * Matches only the exact SearchFragment class, and a second binding with the same key fails the
   * graph build.
   */
  @Binds
  @IntoMap
  @ClassKey(SearchFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      SearchFragmentSubcomponent.Factory builder);

  /**
   * Names no modules, so its dependencies must be bound in the parent component that installs this
   * module.
   */
  @Subcomponent
  public interface SearchFragmentSubcomponent extends AndroidInjector<SearchFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<SearchFragment> {}
  }
}
