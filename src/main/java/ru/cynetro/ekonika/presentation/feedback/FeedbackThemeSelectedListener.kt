/*
 * Forwards a picked feedback theme straight to the view model's setFeedbackSelectedTheme, with no
 * dialog to dismiss.
 */
package ru.cynetro.ekonika.presentation.feedback

import ru.cynetro.ekonika.domain.entity.FeedbackTheme

internal class FeedbackThemeSelectedListener(
    private val model: FeedbackViewModel,
) : (FeedbackTheme) -> Unit {

    override fun invoke(theme: FeedbackTheme) {
        model.setFeedbackSelectedTheme(theme)
    }
}
