/*
 * Fetches feedback themes and sends user feedback through the injected API service. Themes are
 * returned as the response's result without conversion. A domain Feedback is first copied field by
 * field into a request object.
 */
package ru.cynetro.ekonika.data.repository

import javax.inject.Inject

import ru.cynetro.ekonika.data.remote.api.EkonikaApiService
import ru.cynetro.ekonika.data.remote.request.PostFeedbackRequest
import ru.cynetro.ekonika.domain.entity.Feedback
import ru.cynetro.ekonika.domain.entity.FeedbackTheme
import ru.cynetro.ekonika.domain.repository.FeedbackRepository

class FeedbackRepositoryImpl @Inject constructor(private val apiService: EkonikaApiService) : FeedbackRepository {

    override suspend fun getFeedbackThemes(): List<FeedbackTheme> = apiService.getFeedbackThemes().result

    override suspend fun postFeedback(feedback: Feedback): Boolean {
        val request = PostFeedbackRequest(
            name = feedback.name,
            phone = feedback.phone,
            email = feedback.email,
            theme = feedback.theme,
            content = feedback.content,
            attachments = feedback.attachments
        )
        // The Boolean is the result field of the server's response, passed through unchanged.
        return apiService.postFeedback(request).result
    }
}
