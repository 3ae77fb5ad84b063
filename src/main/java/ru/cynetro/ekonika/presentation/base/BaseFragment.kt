/*
 * Base for fragments: members are injected on attach, and the layout is inflated under an optional
 * theme that also switches the translucent status bar on or off. After the view exists, the
 * subclass hooks run and window insets from the host activity are applied. Each resume shows or
 * hides the bottom bar of a HomeFragment grandparent, and each pause hides the soft keyboard.
 * Helpers cover activity-scoped view models, lifecycle-bound observation, turning failures into
 * messages and finding an enclosing HomeFragment.
 */
package ru.cynetro.ekonika.presentation.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import androidx.annotation.CallSuper
import androidx.annotation.LayoutRes
import androidx.annotation.StyleRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.google.gson.Gson
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import ru.cynetro.ekonika.R
import ru.cynetro.ekonika.extensions.openSoftKeyboard
import ru.cynetro.ekonika.extensions.parse
import ru.cynetro.ekonika.presentation.auth.AuthFragment
import ru.cynetro.ekonika.presentation.home.HomeActivity
import ru.cynetro.ekonika.presentation.home.HomeFragment
import ru.cynetro.ekonika.presentation.home.getStatusBarHeight
import ru.cynetro.ekonika.presentation.utils.KeyboardDispatcher
import ru.cynetro.ekonika.utils.Try

abstract class BaseFragment : Fragment() {

	@Inject
	lateinit var gson: Gson

	/**
	 * True from onViewCreated until onDestroyView, so callers can check whether view-based work is
	 * possible.
	 */
	var isViewCreated = false

	@get:LayoutRes
	abstract val layout: Int

	@get:StyleRes
	open val overridedTheme: Int
		get() = R.style.Theme

	/**
	 * Read on every resume; a subclass returns false to hide the bottom navigation bar while it is
	 * shown.
	 */
	open val shouldShowBottomNavigationBar = true

	val keyboardDispatcher: KeyboardDispatcher = KeyboardDispatcherImpl()

	private inner class KeyboardDispatcherImpl : KeyboardDispatcher {

		override fun openKeyboard(view: View) = openSoftKeyboard(view = view)

		override fun closeKeyboard(view: View) {
			val imm = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
			imm.hideSoftInputFromWindow(view.windowToken, 0)
		}
	}

	@CallSuper
	override fun onAttach(context: Context) {
		// Sets gson, which convertToMessage depends on, before super.onAttach.
		AndroidSupportInjection.inject(this)
		super.onAttach(context)
	}

	@CallSuper
	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		// The style is applied to the context theme with force set to true, so its attributes
		// replace existing ones before inflation.
		context?.theme?.applyStyle(overridedTheme, true)
		// An existing view is reused; otherwise the layout is inflated without attaching it to
		// container.
		val view = view ?: inflater.inflate(layout, container, false)
		// Only Theme_Transparent makes the status bar translucent. Any other theme clears the
		// flag, which another fragment may have left set on the shared window.
		if (overridedTheme == R.style.Theme_Transparent) {
			activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
		} else {
			activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
		}
		return view
	}

	@CallSuper
	@Suppress("MoveVariableDeclarationIntoWhen")
	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		isViewCreated = true
		onSetupLayout()
		onObserveLiveData()

		// Every fragment except AuthFragment must be hosted by HomeActivity, or the cast below
		// throws. The insets come from the top and bottom values that activity holds.
		if (this !is AuthFragment) {
			val root = this.view
			root ?: return
			val hostActivity = activity
			hostActivity ?: return
			hostActivity as HomeActivity
			onApplySystemWindowInsets(
					view = root,
					top = hostActivity.systemWindowInsetTop,
					bottom = hostActivity.systemWindowInsetBottom
			)
		}
	}

	@CallSuper
	override fun onResume() {
		super.onResume()
		if (shouldShowBottomNavigationBar.not()) {
			hideBottomNavigationBar()
		} else {
			showBottomNavigationBar()
		}
	}

	@CallSuper
	override fun onPause() {
		view?.let { keyboardDispatcher.closeKeyboard(it) }
		super.onPause()
	}

	@CallSuper
	override fun onDestroyView() {
		isViewCreated = false
		if (overridedTheme == R.style.Theme_Transparent) {
			activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
		}
		super.onDestroyView()
	}

	abstract fun onSetupLayout()

	abstract fun onObserveLiveData()

	/**
	 * Заполняет полученные отступы отступами root [View]
	 */
	open fun onApplySystemWindowInsets(view: View, top: Int, bottom: Int) {
		// Only the top padding changes. A top inset of 0 falls back to the measured status bar
		// height, while a value such as 48 is used as is; bottom is ignored here.
		val statusBarHeight = if (top > 0) top else requireContext().getStatusBarHeight()
		view.setPadding(view.paddingLeft, statusBarHeight, view.paddingRight, view.paddingBottom)
	}

	/**
	 * View models come from the activity's store and factory, so all fragments of one activity
	 * share a single instance per type.
	 */
	inline fun <reified VM : ViewModel> Fragment.ekonikaActivityViewModels(): Lazy<VM> {
		return createViewModelLazy(
				VM::class,
				{ requireActivity().viewModelStore },
				{ requireActivity().defaultViewModelProviderFactory }
		)
	}

	infix fun <T> LiveData<T>.observe(block: (T) -> Unit) =
			observe(this@BaseFragment) { block.invoke(it) }

	@JvmName("observeLiveData")
	fun <T> observe(liveData: LiveData<T>, block: (T) -> Unit) = liveData.observe(block)

	/**
	 * Parses the failure's exception with the injected gson and returns the parsed message.
	 */
	protected fun Try.Failure<*>.convertToMessage(): DelegatedString {
		val error = exception.parse(gson)
		return error.message
	}

	@JvmName("convertFailureToMessage")
	protected fun convertToMessage(failure: Try.Failure<*>): DelegatedString = failure.convertToMessage()

	/**
	 * Walks up the parent chain starting at this fragment and returns null when no ancestor is a
	 * HomeFragment.
	 */
	protected fun findHomeFragment(fragment: Fragment? = this): HomeFragment? {
		return when {
			fragment == null -> null
			fragment is HomeFragment -> fragment
			else -> findHomeFragment(fragment.parentFragment)
		}
	}

	/**
	 * Unlike findHomeFragment, this acts only on a HomeFragment exactly two levels up, the
	 * parent's parent; one at any other depth is left untouched.
	 */
	private fun showBottomNavigationBar() {
		val parentFragment = parentFragment
		if (parentFragment?.parentFragment is HomeFragment) {
			(parentFragment.parentFragment as HomeFragment).showBottomNavigationBar()
		}
	}

	private fun hideBottomNavigationBar() {
		val parentFragment = parentFragment
		if (parentFragment?.parentFragment is HomeFragment) {
			(parentFragment.parentFragment as HomeFragment).hideBottomNavigationBar()
		}
	}

}
