/*
 * Keeps one Cicerone per container tag, created on the first request; the same tag always gets the
 * same instance from this holder.
 */
package ru.cynetro.ekonika.presentation.base

import java.util.HashMap
import ru.terrakok.cicerone.Cicerone
import ru.terrakok.cicerone.Router

class LocalCiceroneHolder {
    private val containers = HashMap<String, Cicerone<Router>>()

    fun getCicerone(containerTag: String): Cicerone<Router> {
        return containers[containerTag] ?: Cicerone.create().also { containers[containerTag] = it }
    }
}
