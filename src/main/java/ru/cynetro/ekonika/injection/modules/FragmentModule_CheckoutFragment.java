package ru.cynetro.ekonika.injection.modules;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ru.cynetro.ekonika.presentation.checkout.CheckoutFragment;

/**
 * Declares CheckoutFragment's injector subcomponent and binds its factory, keyed by
 * CheckoutFragment.class, into the injector map.
 */
@dagger.Module(subcomponents = FragmentModule_CheckoutFragment.CheckoutFragmentSubcomponent.class)
public abstract class FragmentModule_CheckoutFragment {
  /**
   * The class is abstract and its constructor is private, so it can be neither instantiated nor
   * subclassed from outside.
   */
  private FragmentModule_CheckoutFragment() {}

  @Binds
  @IntoMap
  @ClassKey(CheckoutFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      CheckoutFragmentSubcomponent.Factory builder);

  /**
   * Each create(fragment) call on the Factory builds a new subcomponent for that one fragment
   * instance.
   */
  @Subcomponent
  public interface CheckoutFragmentSubcomponent extends AndroidInjector<CheckoutFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<CheckoutFragment> {}
  }
}
