/*
 * Marks fragments that ContainerFragment refreshes in place when its stack is already at the root.
 */
package ru.cynetro.ekonika.presentation.base

interface SilentRefreshableFragment {
    fun performSilentRefresh()
}
