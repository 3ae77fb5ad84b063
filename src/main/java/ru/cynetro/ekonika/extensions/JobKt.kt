/*
 * Cancels the receiver job and returns a fresh Job to replace it.
 */
package ru.cynetro.ekonika.extensions

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.Job

fun Job.recreateJob(): CompletableJob {
    this.cancel()
    return Job()
}
