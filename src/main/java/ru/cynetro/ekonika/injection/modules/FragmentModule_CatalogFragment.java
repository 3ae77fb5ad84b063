package ru.cynetro.ekonika.injection.modules;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ru.cynetro.ekonika.presentation.catalog.CatalogFragment;

/**
 * Gives CatalogFragment its own injector subcomponent and registers that subcomponent's factory in
 * the class-keyed injector map.
 */
@dagger.Module(subcomponents = FragmentModule_CatalogFragment.CatalogFragmentSubcomponent.class)
public abstract class FragmentModule_CatalogFragment {
  private FragmentModule_CatalogFragment() {}

  @Binds
  @IntoMap
  @ClassKey(CatalogFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      CatalogFragmentSubcomponent.Factory builder);

  /**
   * The subcomponent declares no modules of its own, so it injects CatalogFragment only from
   * bindings visible to its parent.
   */
  @Subcomponent
  public interface CatalogFragmentSubcomponent extends AndroidInjector<CatalogFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<CatalogFragment> {}
  }
}
