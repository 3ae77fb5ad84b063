/*
 * Passes a SpannableString to linkIt together with the nile_blue colour, the text view's
 * resources, the feedback privacy policy link string and a PrivacyPolicyClickListener bound to the
 * fragment.
 */
package ru.cynetro.ekonika.presentation.feedback

import android.text.SpannableString

import androidx.appcompat.widget.AppCompatTextView

import ru.cynetro.ekonika.R
import ru.cynetro.ekonika.extensions.linkIt

internal class PrivacyPolicyLinkSetup(
    private val textView: AppCompatTextView,
    private val fragment: FeedbackFragment,
) : (SpannableString) -> Unit {

    override fun invoke(it: SpannableString) {
        // Each call builds a new click listener, and every one of them holds the same fragment.
        it.linkIt(R.color.nile_blue, textView.resources, R.string.feedback_privacy_policy_link, PrivacyPolicyClickListener(fragment))
    }
}
