/*
 * Opens the privacy policy by asking the view model to navigate to a web view titled with the
 * profile privacy policy string and loading STATIC_URL_PRIVACY. The clicked view is ignored.
 */
package ru.cynetro.ekonika.presentation.feedback

import android.view.View

import ru.cynetro.ekonika.R
import ru.cynetro.ekonika.presentation.webview.STATIC_URL_PRIVACY

internal class PrivacyPolicyClickListener(
    private val fragment: FeedbackFragment,
) : (View) -> Unit {

    override fun invoke(it: View) {
        fragment.vm.navigateToWebView(
            R.string.profile_privacy_policy,
            STATIC_URL_PRIVACY
        )
    }
}
