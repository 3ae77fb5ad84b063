/*
 * Supplies a brand-new FeedbackMediaAdapter on every call, wherever a no-argument adapter producer
 * is expected.
 */
package ru.cynetro.ekonika.presentation.feedback

internal object FeedbackMediaAdapterFactory : () -> FeedbackMediaAdapter {

    override fun invoke(): FeedbackMediaAdapter = FeedbackMediaAdapter()
}
