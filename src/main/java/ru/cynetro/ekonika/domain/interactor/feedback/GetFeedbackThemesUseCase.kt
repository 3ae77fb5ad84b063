/*
 * Exposes loading of feedback themes as a use case with no parameters, backed by the injected
 * feedback repository.
 */
package ru.cynetro.ekonika.domain.interactor.feedback

import javax.inject.Inject

import ru.cynetro.ekonika.domain.entity.FeedbackTheme
import ru.cynetro.ekonika.domain.interactor.UseCase
import ru.cynetro.ekonika.domain.repository.FeedbackRepository
import ru.cynetro.ekonika.utils.Try

class GetFeedbackThemesUseCase @Inject constructor(
    private val feedbackRepository : FeedbackRepository
) : UseCase<List<FeedbackTheme>> {

    /**
     * The repository call runs inside the Try block, so its outcome reaches callers as a Try
     * rather than a bare list.
     */
    override suspend fun execute(): Try<List<FeedbackTheme>> = Try {
        feedbackRepository.getFeedbackThemes()
    }

}
