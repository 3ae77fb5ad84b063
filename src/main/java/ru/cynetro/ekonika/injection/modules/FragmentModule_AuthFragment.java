/*
 * Lets Dagger look up an injector for AuthFragment by class: the module registers
 * AuthFragmentSubcomponent as a child, and its one binding places that subcomponent's Factory in a
 * map keyed by AuthFragment.class.
 */
package ru.cynetro.ekonika.injection.modules;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ru.cynetro.ekonika.presentation.auth.AuthFragment;

/**
 * Declares the subcomponent that injects AuthFragment and binds its factory into the injector map.
 */

@dagger.Module(subcomponents = FragmentModule_AuthFragment.AuthFragmentSubcomponent.class)
public abstract class FragmentModule_AuthFragment {
	private FragmentModule_AuthFragment() {
	}

	@Binds
	@IntoMap
	@ClassKey(AuthFragment.class)
	abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(AuthFragmentSubcomponent.Factory factory);

	/**
	 * Factory.create takes one AuthFragment and returns this subcomponent, whose inject method
	 * fills that fragment's members.
	 */
	@Subcomponent
	public interface AuthFragmentSubcomponent extends AndroidInjector<AuthFragment> {
		@Subcomponent.Factory
		interface Factory extends AndroidInjector.Factory<AuthFragment> {
		}
	}
}
