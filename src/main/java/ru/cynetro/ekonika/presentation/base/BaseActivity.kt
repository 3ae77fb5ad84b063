/*
 * Gives activities a fixed creation order: inject dependencies, set the content view from layout,
 * then run the view-setup and LiveData hooks. It also adds LiveData observe helpers bound to this
 * activity.
 */
package ru.cynetro.ekonika.presentation.base

import android.os.Bundle
import androidx.annotation.CallSuper
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LiveData
import dagger.android.AndroidInjection

abstract class BaseActivity : AppCompatActivity() {

	protected val fm: FragmentManager
		get() = supportFragmentManager

	@get:LayoutRes
	abstract val layout: Int

	@CallSuper
	override fun onCreate(savedInstanceState: Bundle?) {
		// Injection runs before super.onCreate, so injected members exist when the framework
		// restores saved state.
		AndroidInjection.inject(this)
		super.onCreate(savedInstanceState)
		setContentView(layout)
		onSetupLayout()
		onObserveLiveData()
	}

	abstract fun onSetupLayout()

	abstract fun onObserveLiveData()

	/**
	 * Observers use this activity as the LifecycleOwner, so they stop receiving values once it is
	 * destroyed.
	 */
	protected fun <T> LiveData<T>.observe(block: (T) -> Unit) =
		observe(this@BaseActivity) { block.invoke(it) }

	@JvmName("observeLiveData")
	protected fun <T> observe(liveData: LiveData<T>, block: (T) -> Unit) = liveData.observe(block)
}
