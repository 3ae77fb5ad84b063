/*
 * Sends one feedback entry through the injected feedback repository. Callers wrap the feedback in
 * Params and pass it to execute, which returns the repository's Boolean inside a Try.
 */
package ru.cynetro.ekonika.domain.interactor.feedback

import javax.inject.Inject

import ru.cynetro.ekonika.domain.entity.Feedback
import ru.cynetro.ekonika.domain.interactor.UseCaseWithRequestValues
import ru.cynetro.ekonika.domain.repository.FeedbackRepository
import ru.cynetro.ekonika.utils.Try

class PostFeedbackUseCase @Inject constructor(
    private val feedbackRepository : FeedbackRepository
) : UseCaseWithRequestValues<PostFeedbackUseCase.Params, Boolean> {
    override suspend fun execute(requestValues: Params): Try<Boolean> = Try {
        feedbackRepository.postFeedback(requestValues.feedback)
    }

    /**
     * Request holder for execute, carrying only the feedback to send.
     */
    data class Params(
        val feedback: Feedback
    )
}
