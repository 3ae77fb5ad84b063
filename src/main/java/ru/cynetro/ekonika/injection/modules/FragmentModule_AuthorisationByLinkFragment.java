/*
 * Lets Dagger look up an injector for AuthorisationByLinkFragment by class: the module registers
 * AuthorisationByLinkFragmentSubcomponent as a child, and its one binding places that
 * subcomponent's Factory in a map keyed by AuthorisationByLinkFragment.class.
 */
package ru.cynetro.ekonika.injection.modules;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ru.cynetro.ekonika.presentation.linkauthorization.AuthorisationByLinkFragment;

/**
 * Declares the subcomponent that injects AuthorisationByLinkFragment and binds its factory into the injector map.
 */

@dagger.Module(subcomponents = FragmentModule_AuthorisationByLinkFragment.AuthorisationByLinkFragmentSubcomponent.class)
public abstract class FragmentModule_AuthorisationByLinkFragment {
	private FragmentModule_AuthorisationByLinkFragment() {
	}

	/**
	 * IntoMap with ClassKey adds one map entry rather than a standalone binding, so a second
	 * binding under the same class key is a duplicate-key error.
	 */
	@Binds
	@IntoMap
	@ClassKey(AuthorisationByLinkFragment.class)
	abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(AuthorisationByLinkFragmentSubcomponent.Factory factory);

	@Subcomponent
	public interface AuthorisationByLinkFragmentSubcomponent extends AndroidInjector<AuthorisationByLinkFragment> {
		@Subcomponent.Factory
		interface Factory extends AndroidInjector.Factory<AuthorisationByLinkFragment> {
		}
	}

}
