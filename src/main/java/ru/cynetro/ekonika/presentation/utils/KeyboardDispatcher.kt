/*
 * Abstracts opening and closing the soft keyboard for a view; the nested no-op implementation
 * ignores the view and only writes a debug log line.
 */
package ru.cynetro.ekonika.presentation.utils

import android.util.Log
import android.view.View

import ru.cynetro.ekonika.BuildConfig

interface KeyboardDispatcher {

    fun openKeyboard(view: View)

    fun closeKeyboard(view: View)

    class EmptyKeyboardDispatcher : KeyboardDispatcher {
        override fun openKeyboard(view: View) {
            // Logging happens only when the build type string equals "debug", so other builds do
            // nothing at all.
            if (BuildConfig.BUILD_TYPE == "debug") {
                Log.d(EmptyKeyboardDispatcher::class.toString(), "Empty keyboard dispatcher")
            }
        }

        override fun closeKeyboard(view: View) {
            if (BuildConfig.BUILD_TYPE == "debug") {
                Log.d(EmptyKeyboardDispatcher::class.toString(), "Empty keyboard dispatcher")
            }
        }
    }
}
