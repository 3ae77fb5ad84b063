/*
 * Lets Dagger find an injector for HomeActivity by its class: the module names
 * HomeActivitySubcomponent as a child and binds that subcomponent's Factory into a map under the
 * HomeActivity.class key.
 */
package ru.cynetro.ekonika.injection.modules;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ru.cynetro.ekonika.presentation.home.HomeActivity;

/**
 * Declares the subcomponent that injects HomeActivity and binds its factory into the injector map.
 */
@dagger.Module(subcomponents = ActivityModule_HomeActivity.HomeActivitySubcomponent.class)
public abstract class ActivityModule_HomeActivity {
	/**
	 * Private constructor stops instantiation; the abstract module holds only a binding
	 * declaration.
	 */
	private ActivityModule_HomeActivity() {
	}

	@Binds
	@IntoMap
	@ClassKey(HomeActivity.class)
	abstract  AndroidInjector.Factory<?>
	bindAndroidInjectorFactory(HomeActivitySubcomponent.Factory factory);

	@Subcomponent
	public interface HomeActivitySubcomponent extends AndroidInjector<HomeActivity> {

		@Subcomponent.Factory
		interface Factory extends AndroidInjector.Factory<HomeActivity> {
		}
	}
}
