/*
 * Restarts a Lottie animation from the start by cancelling it first.
 */
package ru.cynetro.ekonika.extensions

import com.airbnb.lottie.LottieAnimationView

fun LottieAnimationView.replayAnimation() {
    cancelAnimation()
    playAnimation()
}
