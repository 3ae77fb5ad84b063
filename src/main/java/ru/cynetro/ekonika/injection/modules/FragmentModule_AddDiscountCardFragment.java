/*
 * Lets Dagger look up an injector for AddDiscountCardFragment by class: the module registers
 * AddDiscountCardFragmentSubcomponent as a child, and its one binding places that subcomponent's
 * Factory in a map keyed by AddDiscountCardFragment.class.
 */
package ru.cynetro.ekonika.injection.modules;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ru.cynetro.ekonika.presentation.discountcard.add.AddDiscountCardFragment;

/**
 * Declares the subcomponent that injects AddDiscountCardFragment and binds its factory into the injector map.
 */

@dagger.Module(subcomponents = FragmentModule_AddDiscountCardFragment.AddDiscountCardFragmentSubcomponent.class)
public abstract class FragmentModule_AddDiscountCardFragment {
	/**
	 * Private constructor keeps this abstract, binding-only module from being instantiated.
	 */
	private FragmentModule_AddDiscountCardFragment() {
	}

	/**
	 * The wildcard return type lets factories for different fragment classes share one map.
	 */
	@Binds
	@IntoMap
	@ClassKey(AddDiscountCardFragment.class)
	abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(AddDiscountCardFragmentSubcomponent.Factory factory);

	@Subcomponent
	public interface AddDiscountCardFragmentSubcomponent extends AndroidInjector<AddDiscountCardFragment> {
		@Subcomponent.Factory
		interface Factory extends AndroidInjector.Factory<AddDiscountCardFragment> {
		}
	}
}
