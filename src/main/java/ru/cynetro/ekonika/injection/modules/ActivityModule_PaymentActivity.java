/*
 * Lets Dagger find an injector for PaymentActivity by its class: the module names
 * PaymentActivitySubcomponent as a child and binds that subcomponent's Factory into a map under
 * the PaymentActivity.class key.
 */
package ru.cynetro.ekonika.injection.modules;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ru.cynetro.ekonika.presentation.payment.PaymentActivity;

/**
 * Declares the subcomponent that injects PaymentActivity and binds its factory into the injector map.
 */
@dagger.Module(subcomponents = ActivityModule_PaymentActivity.PaymentActivitySubcomponent.class)
public abstract class ActivityModule_PaymentActivity {
	private ActivityModule_PaymentActivity() {
	}

	/**
	 * The wildcard return type lets factories for different activity types share one map.
	 */
	@Binds
	@IntoMap
	@ClassKey(PaymentActivity.class)
	abstract  AndroidInjector.Factory<?>
	bindAndroidInjectorFactory(PaymentActivitySubcomponent.Factory factory);

	@Subcomponent
	public interface PaymentActivitySubcomponent extends AndroidInjector<PaymentActivity> {

		@Subcomponent.Factory
		interface Factory extends AndroidInjector.Factory<PaymentActivity> {
		}
	}
}
