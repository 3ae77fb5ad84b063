/*
 * Declares suspending calls that list the feedback themes and post one Feedback, returning a
 * Boolean.
 */
package ru.cynetro.ekonika.domain.repository

import ru.cynetro.ekonika.domain.entity.Feedback
import ru.cynetro.ekonika.domain.entity.FeedbackTheme

interface FeedbackRepository {
    suspend fun getFeedbackThemes(): List<FeedbackTheme>
    suspend fun postFeedback(feedback: Feedback): Boolean
}
