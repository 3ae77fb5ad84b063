/*
 * Makes BookingFinishFragment injectable: a subcomponent is declared for it, and its factory is
 * mapped under the BookingFinishFragment class key so the fragment can get its members filled.
 */
package ru.cynetro.ekonika.injection.modules;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ru.cynetro.ekonika.presentation.booking.finish.BookingFinishFragment;

@dagger.Module(subcomponents = FragmentModule_BookingFinishFragment.BookingFinishFragmentSubcomponent.class)
public abstract class FragmentModule_BookingFinishFragment {
  private FragmentModule_BookingFinishFragment() {}

  @Binds
  @IntoMap
  @ClassKey(BookingFinishFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      BookingFinishFragmentSubcomponent.Factory builder);

  /**
   * Calling create(fragment) on this Factory returns an AndroidInjector whose inject call fills
   * that fragment's members.
   */
  @Subcomponent
  public interface BookingFinishFragmentSubcomponent extends AndroidInjector<BookingFinishFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<BookingFinishFragment> {}
  }
}
