/*
 * States of SearchToolbar's search field; INITIAL lasts only until init sets CLOSED.
 */
package ru.cynetro.ekonika.presentation.utils.views

enum class SearchStatus {
    INITIAL, CLOSED, OPENED
}
