/*
 * Lets a caller ask its host to switch the visible container by tag.
 */
package ru.cynetro.ekonika.presentation.home

interface ContainerSwapper {

    fun swapContainer(
            tag: String
    ): Boolean
}
