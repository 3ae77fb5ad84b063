/*
 * Activity helpers that build a Cicerone navigator and show normal or error-coloured snackbars on
 * the activity's content view.
 */
package ru.cynetro.ekonika.extensions

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.google.android.material.snackbar.BaseTransientBottomBar
import ru.cynetro.ekonika.R
import ru.cynetro.ekonika.presentation.base.DelegatedString
import ru.terrakok.cicerone.android.support.SupportAppNavigator

/**
 * Binds the navigator to this activity, passing -1 as the container id.
 */
fun FragmentActivity.defaultAppNavigator() = SupportAppNavigator(this, -1)

fun FragmentActivity.isNotFinishing() = !isFinishing

fun FragmentActivity.showSnackbar(
    delegatedString: DelegatedString,
    duration: Int = BaseTransientBottomBar.LENGTH_SHORT
) {
    // Looks up the root content view; if it is missing, nothing is shown.
    findViewById<View>(android.R.id.content)?.showSnackbar(delegatedString, R.color.pewter_blue, duration)
}

fun FragmentActivity.showErrorSnackbar(
    delegatedString: DelegatedString,
    duration: Int = BaseTransientBottomBar.LENGTH_SHORT
) {
    findViewById<View>(android.R.id.content)?.showSnackbar(delegatedString, R.color.error, duration)
}
