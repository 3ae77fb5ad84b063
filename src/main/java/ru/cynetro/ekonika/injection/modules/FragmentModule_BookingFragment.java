package ru.cynetro.ekonika.injection.modules;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ru.cynetro.ekonika.presentation.booking.BookingFragment;

/**
 * Declares an injector subcomponent for BookingFragment and binds its factory into the map keyed
 * by fragment class.
 */
@dagger.Module(subcomponents = FragmentModule_BookingFragment.BookingFragmentSubcomponent.class)
public abstract class FragmentModule_BookingFragment {
  /**
   * The private constructor on this abstract class stops anyone from creating or extending the
   * module; it holds only the abstract binding and the nested subcomponent.
   */
  private FragmentModule_BookingFragment() {}

  @Binds
  @IntoMap
  @ClassKey(BookingFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      BookingFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface BookingFragmentSubcomponent extends AndroidInjector<BookingFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<BookingFragment> {}
  }
}
