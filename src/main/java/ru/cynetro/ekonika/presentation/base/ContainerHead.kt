/*
 * Maps a container tag string to the root screen of that container. Each subclass builds a new
 * fragment instance when it is constructed, so every call to create yields a fresh fragment. The
 * screen property wraps that fragment through screenFragment on each read. ContainerFragment uses
 * the fragment's type and this screen to decide whether and how to reset its stack.
 */
package ru.cynetro.ekonika.presentation.base

import androidx.fragment.app.Fragment
import ru.cynetro.ekonika.extensions.screenFragment
import ru.cynetro.ekonika.presentation.catalog.CatalogFragment
import ru.cynetro.ekonika.presentation.favorites.FavoritesFragment
import ru.cynetro.ekonika.presentation.home.HomeFragment
import ru.cynetro.ekonika.presentation.main.MainFragment
import ru.cynetro.ekonika.presentation.offices.OfficesFragment
import ru.cynetro.ekonika.presentation.profile.ProfileFragment
import ru.terrakok.cicerone.android.support.SupportAppScreen

sealed class ContainerHead(val fragment: Fragment) {

    class Home : ContainerHead(HomeFragment())
    class Main : ContainerHead(MainFragment())
    class Catalog : ContainerHead(CatalogFragment())
    class Favorites : ContainerHead(FavoritesFragment())
    class Profile : ContainerHead(ProfileFragment())
    class Offices : ContainerHead(OfficesFragment())

    val screen: SupportAppScreen
        get() = screenFragment(fragment)

    companion object {
        const val CONTAINER_HOME = "CONTAINER_HOME"
        const val CONTAINER_MAIN = "CONTAINER_MAIN"
        const val CONTAINER_CATALOG = "CONTAINER_CATALOG"
        const val CONTAINER_FAVORITES = "CONTAINER_FAVORITES"
        const val CONTAINER_PROFILE = "CONTAINER_PROFILE"
        const val CONTAINER_OFFICES = "CONTAINER_OFFICES"

        // Any tag other than the six constants, including an empty one, throws
        // IllegalArgumentException.
        fun create(tag: String): ContainerHead = when (tag) {
            CONTAINER_MAIN -> Main()
            CONTAINER_HOME -> Home()
            CONTAINER_CATALOG -> Catalog()
            CONTAINER_FAVORITES -> Favorites()
            CONTAINER_PROFILE -> Profile()
            CONTAINER_OFFICES -> Offices()
            else -> throw IllegalArgumentException()
        }
    }
}
