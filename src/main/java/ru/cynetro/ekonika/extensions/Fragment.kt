/*
 * Fragment helpers cover several jobs: keyboard, Play Store and Play Services calls forwarded to
 * the host activity, bottom-sheet dialogs that open expanded, snackbars, a progress dialog, and
 * permission and network checks. Several return early, false or null when the fragment is
 * detached, while the requireContext-based ones throw instead.
 */
package ru.cynetro.ekonika.extensions

import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.snackbar.BaseTransientBottomBar
import ru.cynetro.ekonika.R
import ru.cynetro.ekonika.presentation.base.BaseFragment
import ru.cynetro.ekonika.presentation.base.DelegatedString
import ru.cynetro.ekonika.presentation.utils.KeyboardDispatcher
import ru.cynetro.ekonika.utils.TryAwareProgressDialog

/** Close the soft keyboard of the hosting activity  */
fun Fragment.closeSoftKeyboard() {
    activity?.closeSoftKeyboard()
}

/** Init BottomSheetDialog from simple layout resource  */
fun Fragment?.createDialog(
    layoutResId: Int,
    init: (BottomSheetDialog, View) -> Unit
): BottomSheetDialog? {
    // A null fragment, or one without a context, yields no dialog, so callers must handle null.
    val fragment = this ?: return null
    val context = fragment.context ?: return null
    return object : BottomSheetDialog(context) {
        /**
         * Declared above the init block because Kotlin runs initializers in declaration order, and
         * the inflated view must exist before init and setContentView use it.
         */
        private val sheetView: View =
            fragment.requireActivity().layoutInflater.inflate(layoutResId, null)

        init {
            // The caller's setup sees the dialog and its view before the view becomes the content.
            init(this, sheetView)
            setContentView(sheetView)
        }

        override fun show() {
            val fragmentView = fragment.view
            if (fragmentView != null) {
                // When the fragment view already has a settled layout, the sheet is expanded at
                // once, with its peek height equal to the inflated view's height.
                if (ViewCompat.isLaidOut(fragmentView) && !fragmentView.isLayoutRequested) {
                    val layout = findViewById<FrameLayout>(R.id.design_bottom_sheet)
                    layout?.let {
                        BottomSheetBehavior.from(it).run {
                            state = BottomSheetBehavior.STATE_EXPANDED
                            peekHeight = sheetView.height
                        }
                    }
                } else {
                    // Otherwise the same sizing waits for the fragment view's next layout pass,
                    // and the listener removes itself so it runs once.
                    fragmentView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                        override fun onLayoutChange(
                            v: View,
                            left: Int,
                            top: Int,
                            right: Int,
                            bottom: Int,
                            oldLeft: Int,
                            oldTop: Int,
                            oldRight: Int,
                            oldBottom: Int
                        ) {
                            v.removeOnLayoutChangeListener(this)
                            val layout = findViewById<FrameLayout>(R.id.design_bottom_sheet)
                            layout?.let {
                                BottomSheetBehavior.from(it).run {
                                    state = BottomSheetBehavior.STATE_EXPANDED
                                    peekHeight = sheetView.height
                                }
                            }
                        }
                    })
                }
            }
            // Shown regardless; with no fragment view the sheet is left unsized.
            super.show()
        }
    }
}

val Fragment.isNetworkConnected: Boolean
    inline get() {
        val context = context ?: return false
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Counts a network that is still connecting as connected; a missing context gives false.
        val networkInfo = cm.activeNetworkInfo
        return networkInfo != null && networkInfo.isConnectedOrConnecting
    }

fun Fragment.openSoftKeyboard(view: View) {
    activity?.openSoftKeyboard(view)
}

fun BaseFragment.showSnackbar(
    delegatedString: DelegatedString,
    duration: Int = BaseTransientBottomBar.LENGTH_SHORT,
    keyboardDispatcher: KeyboardDispatcher? = null
) {
    val view = view ?: return
    keyboardDispatcher?.closeKeyboard(view)
    // The keyboard is closed even when the snackbar is then skipped because isViewCreated is
    // false.
    if (isViewCreated) {
        view.showSnackbar(delegatedString, R.color.pewter_blue, duration)
    }
}

fun BaseFragment.showErrorSnackbar(
    message: DelegatedString,
    duration: Int = BaseTransientBottomBar.LENGTH_SHORT,
    keyboardDispatcher: KeyboardDispatcher? = null,
    rootView: View? = view
) {
    // The keyboard is closed against the fragment's own view, while the snackbar goes to rootView,
    // which defaults to that same view at call time.
    val view = view
    if (view != null) {
        keyboardDispatcher?.closeKeyboard(view)
    }
    if (isViewCreated && rootView != null) {
        rootView.showSnackbar(message, R.color.error, duration)
    }
}

fun Fragment?.isGooglePlayServicesAvailable(): Boolean {
    return this?.activity.isGooglePlayServicesAvailable()
}

fun Fragment?.openPlayMarket(_packageName: String = this?.activity?.packageName ?: "") {
    return this?.activity.openPlayMarket(_packageName)
}

/**
 * requireContext throws if the fragment is not attached.
 */
fun Fragment.isPermissionNotGranted(permission: String): Boolean =
    ContextCompat.checkSelfPermission(requireContext(), permission) != PackageManager.PERMISSION_GRANTED

fun Fragment.createTryAwareProgressDialog(message: String? = null): TryAwareProgressDialog =
    TryAwareProgressDialog(requireContext()).apply {
        // Falls back to the shared loading text; the user cannot dismiss the dialog, so the caller
        // must close it.
        setMessage(message ?: getString(R.string.common_loading))
        setCancelable(false)
    }
