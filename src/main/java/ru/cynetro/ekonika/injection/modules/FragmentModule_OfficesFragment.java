/*
 * Lets dagger.android inject OfficesFragment: a subcomponent does the member injection, and its
 * factory can be found by the fragment's class.
 */
package ru.cynetro.ekonika.injection.modules;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ru.cynetro.ekonika.presentation.offices.OfficesFragment;

/**
 * Provides the {@link OfficesFragmentSubcomponent.Factory} into the
 * {@link dagger.android.AndroidInjector.Factory @AndroidInjector.Factory} map.
 */
@dagger.Module(subcomponents = FragmentModule_OfficesFragment.OfficesFragmentSubcomponent.class)
public abstract class FragmentModule_OfficesFragment {
  private FragmentModule_OfficesFragment() {}

  /**
   * The key is the exact class, so only OfficesFragment instances match this entry, and a second
   * binding with the same key fails the graph build.
   */
  @Binds
  @IntoMap
  @ClassKey(OfficesFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      OfficesFragmentSubcomponent.Factory builder);

  /**
   * It lists no modules, so what it injects must come from the parent component that installs this
   * module.
   */
  @Subcomponent
  public interface OfficesFragmentSubcomponent extends AndroidInjector<OfficesFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<OfficesFragment> {}
  }
}
