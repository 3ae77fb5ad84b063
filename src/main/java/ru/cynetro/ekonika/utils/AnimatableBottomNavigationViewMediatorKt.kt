/*
 * Helpers for the bottom-navigation mediator: a factory, a lookup of the Material icon view inside
 * an item, and a search for a menu item's position.
 */
@file:JvmName("AnimatableBottomNavigationViewMediatorKt")

package ru.cynetro.ekonika.utils

import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomnavigation.BottomNavigationView

fun installAnimationMediator(bottomNavigationView: BottomNavigationView): AnimatableBottomNavigationViewMediator {
    return AnimatableBottomNavigationViewMediator(bottomNavigationView)
}

val ViewGroup.icon: View
    get() = findViewById<View>(com.google.android.material.R.id.icon)

/**
 * Compares items with == and returns the first match's position, or -1 when the item is absent.
 */
internal fun Menu.indexOf(menuItem: MenuItem): Int {
    for (index in 0 until size()) {
        if (getItem(index) == menuItem) {
            return index
        }
    }
    return -1
}
