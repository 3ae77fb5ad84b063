package ru.cynetro.ekonika.injection.modules;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ru.cynetro.ekonika.presentation.favorites.FavoritesFragment;

/**
 * Makes FavoritesFragment injectable by declaring a subcomponent for it and mapping
 * FavoritesFragment.class to that subcomponent's factory.
 */
@dagger.Module(subcomponents = FragmentModule_FavoritesFragment.FavoritesFragmentSubcomponent.class)
public abstract class FragmentModule_FavoritesFragment {
  /**
   * The constructor is private on an abstract class, so the module cannot be created or extended
   * elsewhere and only holds bindings.
   */
  private FragmentModule_FavoritesFragment() {}

  @Binds
  @IntoMap
  @ClassKey(FavoritesFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      FavoritesFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface FavoritesFragmentSubcomponent extends AndroidInjector<FavoritesFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<FavoritesFragment> {}
  }
}
