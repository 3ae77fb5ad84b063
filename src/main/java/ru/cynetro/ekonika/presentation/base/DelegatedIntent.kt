/*
 * Defers building an Intent until the caller has a Context to supply.
 */
package ru.cynetro.ekonika.presentation.base

import android.content.Context
import android.content.Intent

interface DelegatedIntent {
    fun intent(context: Context): Intent
}
