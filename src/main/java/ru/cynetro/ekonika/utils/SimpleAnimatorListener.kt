/*
 * Animator listener that reacts only to the end of an animation, passing the animator to onEnd;
 * the default onEnd does nothing.
 */
package ru.cynetro.ekonika.utils

import android.animation.Animator

class SimpleAnimatorListener(private val onEnd: (Animator) -> Unit = {}) : Animator.AnimatorListener {

    override fun onAnimationEnd(animation: Animator) {
        onEnd(animation)
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationRepeat(animation: Animator) {
    }

    override fun onAnimationStart(animation: Animator) {
    }
}
