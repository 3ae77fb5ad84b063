/*
 * Switches and rebuilds ContainerFragment hosts inside one container view, keyed by tag,
 * committing each change synchronously.
 */
package ru.cynetro.ekonika.extensions

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import ru.cynetro.ekonika.presentation.base.ContainerFragment
import ru.cynetro.ekonika.presentation.base.ContainerHead

// Return true if only one fragment that is initial host fragment
fun FragmentManager.isLastFragment(): Boolean = fragments.size == 1

/**
 * Hide visible and show or create container by tag
 */
fun FragmentManager.swapContainer(containerViewId: Int, tag: String?): Boolean {
    if (tag == null) return false
    val visibleFragment: Fragment? = fragments.firstOrNull { it.isVisible }
    val newFragment = findFragmentByTag(tag)
    // Returns false for a null tag or when the tagged fragment is already visible; true means a
    // transaction ran.
    if (visibleFragment != null && visibleFragment == newFragment) return false

    beginTransaction().apply {
        // A missing container is created and added visible; switching from visible A to uncreated
        // B adds B and hides A.
        if (newFragment == null) {
            add(containerViewId, ContainerFragment(tag), tag)
        }
        if (visibleFragment != null) {
            hide(visibleFragment)
        }
        if (newFragment != null) {
            show(newFragment)
        }
        // commitNow applies the change before returning, so the next call reads the updated
        // fragments list.
        commitNow()
    }

    return true
}

fun FragmentManager.refreshContainer(containerViewId: Int, tag: String?) {
    // Skips a null tag and the offices container; otherwise, while some fragment is visible, the
    // container's content is replaced by a fresh ContainerFragment.
    if (tag == null || tag == ContainerHead.CONTAINER_OFFICES) return
    val visibleFragment: Fragment? = fragments.firstOrNull { it.isVisible }
    beginTransaction().apply {
        if (visibleFragment != null) {
            replace(containerViewId, ContainerFragment(tag), tag)
        }
        commitNow()
    }
}
