/*
 * Upload stages of one attachment; only FINISH counts as done for sending.
 */
package ru.cynetro.ekonika.presentation.feedback

enum class MediaState {
    START, IN_PROGRESS, FINISH, ERROR
}
