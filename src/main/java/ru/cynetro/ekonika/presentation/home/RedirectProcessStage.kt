/*
 * Three redirect stages, with ordinals in declaration order starting at INIT.
 */
package ru.cynetro.ekonika.presentation.home

enum class RedirectProcessStage {
    INIT,
    SWAP_CONTAINER_STAGE,
    FINAL
}
