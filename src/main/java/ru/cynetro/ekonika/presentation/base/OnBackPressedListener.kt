/*
 * Lets a fragment handle a back press; ContainerFragment forwards presses to its top child through
 * it.
 */
package ru.cynetro.ekonika.presentation.base

interface OnBackPressedListener {
    fun onBackPressed(): Boolean
}
