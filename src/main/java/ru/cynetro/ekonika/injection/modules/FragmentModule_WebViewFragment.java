/*
 * Lets dagger.android inject WebViewFragment: a subcomponent does the member injection, and its
 * factory can be found by the fragment's class.
 */
package ru.cynetro.ekonika.injection.modules;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ru.cynetro.ekonika.presentation.webview.WebViewFragment;

/**
 * Provides the {@link WebViewFragmentSubcomponent.Factory} into the
 * {@link dagger.android.AndroidInjector.Factory @AndroidInjector.Factory} map.
 */
@dagger.Module(subcomponents = FragmentModule_WebViewFragment.WebViewFragmentSubcomponent.class)
public abstract class FragmentModule_WebViewFragment {
  private FragmentModule_WebViewFragment() {}

  /**
   * Matches only the exact WebViewFragment class, so subclasses need their own entries, and two
   * bindings with this key fail the graph build.
   */
  @Binds
  @IntoMap
  @ClassKey(WebViewFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      WebViewFragmentSubcomponent.Factory builder);

  /**
   * It has no modules of its own, so what it injects must come from the parent component
   * installing this module.
   */
  @Subcomponent
  public interface WebViewFragmentSubcomponent extends AndroidInjector<WebViewFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<WebViewFragment> {}
  }
}
