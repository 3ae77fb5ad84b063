/*
 * Swaps the selected bottom-navigation icon for a Lottie animation. At construction, every menu
 * item view gets an inflated overlay loaded with the animation at the same index in the
 * raw-resource array, and the view's selection listener is taken over. On each selection, the
 * caller's listener runs first. Then any previously animated overlay is cancelled and hidden, the
 * chosen item's static icon is hidden, and its overlay is replayed. An animator listener on each
 * overlay shows the icon again and hides the overlay. alreadyAnimatedIndex links these steps.
 */
package ru.cynetro.ekonika.utils

import android.view.LayoutInflater
import androidx.core.view.get
import androidx.core.view.isVisible
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.bottomnavigation.BottomNavigationItemView
import com.google.android.material.bottomnavigation.BottomNavigationMenuView
import com.google.android.material.bottomnavigation.BottomNavigationView
import ru.cynetro.ekonika.R
import ru.cynetro.ekonika.extensions.replayAnimation

class AnimatableBottomNavigationViewMediator(private val bottomNavigationView: BottomNavigationView) {

    /**
     * Runs before the icon swap on every selection. Its Boolean result is ignored, because the
     * wrapper at the end of the init block always returns true.
     */
    var actualNavigationItemSelectedListener: BottomNavigationView.OnNavigationItemSelectedListener =
        BottomNavigationView.OnNavigationItemSelectedListener { true }

    private val bottomNavigationMenuView = bottomNavigationView.getChildAt(0) as BottomNavigationMenuView

    /**
     * Indexed by menu position, so entry i animates menu item i. With more menu items than
     * entries, the lookup in installViewOverlays throws and the catch ends the loop.
     */
    private val animations: Array<Int> = arrayOf(
        R.raw.main,
        R.raw.search,
        R.raw.favorites,
        R.raw.user,
        R.raw.map
    )

    /**
     * -1 means no overlay is currently showing.
     */
    private var alreadyAnimatedIndex = -1

    init {
        installViewOverlays()

        bottomNavigationView.setOnNavigationItemSelectedListener { item ->
            actualNavigationItemSelectedListener.onNavigationItemSelected(item)

            // Reselecting the same item also passes here, so its animation is cancelled and then
            // replayed from the start.
            if (alreadyAnimatedIndex != -1) {
                val itemView = bottomNavigationMenuView[alreadyAnimatedIndex] as BottomNavigationItemView
                cancelAnimation(itemView)
            }

            val index = bottomNavigationView.menu.indexOf(item)
            val itemView = bottomNavigationMenuView[index] as BottomNavigationItemView
            itemView.icon.isVisible = false

            val overlay = itemView.findViewById<LottieAnimationView>(R.id.animatedIcon)
            overlay.isVisible = true

            overlay.replayAnimation()
            alreadyAnimatedIndex = index
            true
        }
    }

    private fun cancelAnimation(itemView: BottomNavigationItemView) {
        val animationOverlay = itemView.findViewById<LottieAnimationView>(R.id.animatedIcon)
        animationOverlay.cancelAnimation()
        animationOverlay.isVisible = false
        itemView.icon.isVisible = true
        alreadyAnimatedIndex = -1
    }

    private fun installViewOverlays() {
        // Any failure, such as a cast or a missing resource, is only printed, and the items after
        // it get no overlay.
        try {
            val context = bottomNavigationView.context
            for (itemIndex in 0 until bottomNavigationView.menu.size()) {
                val itemView = bottomNavigationMenuView.getChildAt(itemIndex) as BottomNavigationItemView

                LayoutInflater.from(context).inflate(R.layout.layout_animated_icon_overlay, itemView, true)
                val animationOverlay = itemView.findViewById<LottieAnimationView>(R.id.animatedIcon)
                animationOverlay.addAnimatorListener(SimpleAnimatorListener {
                    itemView.icon.isVisible = true
                    itemView.findViewById<LottieAnimationView>(R.id.animatedIcon).isVisible = false
                })
                animationOverlay.setAnimation(animations[itemIndex])
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
