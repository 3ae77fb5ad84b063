/*
 * Activity helpers for the soft keyboard, for building expanded bottom-sheet dialogs from a
 * layout, and for Play Services and store checks. The keyboard functions fetch InputMethodManager
 * on each call and do nothing if it is unavailable. The nullable Activity helpers cast to Context
 * and delegate to the Context versions, so a null activity follows the Context null rules.
 */
package ru.cynetro.ekonika.extensions

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import androidx.annotation.LayoutRes
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import ru.cynetro.ekonika.R

fun Activity.closeSoftKeyboard() {
    val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
    imm?.hideSoftInputFromWindow(currentFocus?.windowToken, 0)
}

fun Activity.closeSoftKeyboard(view: View) {
    val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
    imm?.hideSoftInputFromWindow(view.windowToken, 0)
}

fun Activity.openSoftKeyboard(view: View) {
    (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?)?.showSoftInput(view, InputMethodManager.SHOW_FORCED)
}

/**
 * Toggles rather than shows, so the result depends on whether the keyboard is already open.
 */
fun Activity.openSoftKeyboard() {
    (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?)?.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_IMPLICIT_ONLY)
}

fun Activity.createDialog(@LayoutRes layoutResId: Int, isDraggable: Boolean = true, init: (BottomSheetDialog, View) -> Unit) =
    // initialize a new BottomSheetDialog instance.
    object : BottomSheetDialog(this@createDialog) {
        // Inflate view
        private val sheetView: View = layoutInflater.inflate(layoutResId, null)

        // init runs before setContentView, so the callback can set up the inflated view and the
        // dialog before the content is attached.
        init {
            init(this, sheetView)

            setContentView(sheetView)
        }

        override fun show() {
            // Expand the sheet completely and apply the draggable setting
            val bottomSheet = findViewById<FrameLayout>(R.id.design_bottom_sheet)
            bottomSheet?.let {
                BottomSheetBehavior.from(it).apply {
                    state = BottomSheetBehavior.STATE_EXPANDED
                    peekHeight = sheetView.height
                    // The right-hand isDraggable is the createDialog parameter, because parameters
                    // shadow the behavior's own property inside apply.
                    this.isDraggable = isDraggable
                }
            }
            super.show()
        }
    }

fun Activity?.isGooglePlayServicesAvailable() = (this as Context?).isGooglePlayServicesAvailable()

/**
 * Opens a new activity for the google market page of an application to update it
 */
fun Activity?.openPlayMarket(_packageName: String = this?.packageName.orEmpty()) {
    (this as Context?).openPlayMarket(_packageName)
}
