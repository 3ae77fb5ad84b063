package ru.cynetro.ekonika.injection.modules;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ru.cynetro.ekonika.presentation.feedback.FeedbackFragment;

/**
 * Registers FeedbackFragment in the injector map, where its class key points at the factory of the
 * subcomponent declared below.
 */
@dagger.Module(subcomponents = FragmentModule_FeedbackFragment.FeedbackFragmentSubcomponent.class)
public abstract class FragmentModule_FeedbackFragment {
  private FragmentModule_FeedbackFragment() {}

  @Binds
  @IntoMap
  @ClassKey(FeedbackFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      FeedbackFragmentSubcomponent.Factory builder);

  /**
   * One subcomponent is built per create(fragment) call, and it injects only that FeedbackFragment
   * instance.
   */
  @Subcomponent
  public interface FeedbackFragmentSubcomponent extends AndroidInjector<FeedbackFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<FeedbackFragment> {}
  }
}
