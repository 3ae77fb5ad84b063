/*
 * Attaches an animator listener built from optional lambdas, one per callback, and returns the
 * animator for chaining.
 */
package ru.cynetro.ekonika.extensions

import android.animation.Animator
import android.view.ViewPropertyAnimator

fun ViewPropertyAnimator.listener(
    onRepeat: ((Animator) -> Unit)? = null,
    onEnd: ((Animator) -> Unit)? = null,
    onCancel: ((Animator) -> Unit)? = null,
    onStart: ((Animator) -> Unit)? = null
): ViewPropertyAnimator {
    // setListener replaces any listener set earlier on this animator, so only the lambdas of the
    // latest call run; omitted ones do nothing.
    setListener(object : Animator.AnimatorListener {
        override fun onAnimationRepeat(animation: Animator) {
            onRepeat?.invoke(animation)
        }

        override fun onAnimationEnd(animation: Animator) {
            onEnd?.invoke(animation)
        }

        override fun onAnimationCancel(animation: Animator) {
            onCancel?.invoke(animation)
        }

        override fun onAnimationStart(animation: Animator) {
            onStart?.invoke(animation)
        }
    })
    return this
}
