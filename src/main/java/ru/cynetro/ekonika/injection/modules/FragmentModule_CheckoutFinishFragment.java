package ru.cynetro.ekonika.injection.modules;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ru.cynetro.ekonika.presentation.checkout.finish.CheckoutFinishFragment;

/**
 * Registers CheckoutFinishFragment for member injection: a dedicated subcomponent is declared, and
 * its factory is bound into the map under the fragment's class.
 */
@dagger.Module(subcomponents = FragmentModule_CheckoutFinishFragment.CheckoutFinishFragmentSubcomponent.class)
public abstract class FragmentModule_CheckoutFinishFragment {
  private FragmentModule_CheckoutFinishFragment() {}

  @Binds
  @IntoMap
  @ClassKey(CheckoutFinishFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      CheckoutFinishFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface CheckoutFinishFragmentSubcomponent extends AndroidInjector<CheckoutFinishFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<CheckoutFinishFragment> {}
  }
}
