/*
 * Lets Dagger find an injector for SplashActivity by its class: the module names
 * SplashActivitySubcomponent as a child and binds that subcomponent's Factory into a map under the
 * SplashActivity.class key.
 */
package ru.cynetro.ekonika.injection.modules;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ru.cynetro.ekonika.presentation.splash.SplashActivity;

/**
 * Declares the subcomponent that injects SplashActivity and binds its factory into the injector map.
 */
@dagger.Module(subcomponents = ActivityModule_SplashActivity.SplashActivitySubcomponent.class)
public abstract class ActivityModule_SplashActivity {
	private ActivityModule_SplashActivity() {
	}

	@Binds
	@IntoMap
	@ClassKey(SplashActivity.class)
	abstract  AndroidInjector.Factory<?>
	bindAndroidInjectorFactory(SplashActivitySubcomponent.Factory factory);

	/**
	 * Factory.create takes one SplashActivity and returns this subcomponent, whose inject method
	 * fills that activity's members.
	 */
	@Subcomponent
	public interface SplashActivitySubcomponent extends AndroidInjector<SplashActivity> {

		@Subcomponent.Factory
		interface Factory extends AndroidInjector.Factory<SplashActivity> {
		}
	}
}
