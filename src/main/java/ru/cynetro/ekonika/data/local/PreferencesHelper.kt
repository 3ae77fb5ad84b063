/*
 * Returns the application's default SharedPreferences for a Context, using the framework's
 * PreferenceManager lookup.
 */
package ru.cynetro.ekonika.data.local

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager

object PreferencesHelper {
    fun defaultPrefs(context: Context): SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
}
