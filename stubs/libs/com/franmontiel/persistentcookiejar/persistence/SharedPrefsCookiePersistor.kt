// Stand-in for PersistentCookieJar's CookiePersistor and SharedPrefsCookiePersistor, not served here:
// stores each cookie in SharedPreferences as its Set-Cookie text under a key of its identity, and reads
// them back by parsing that text.
package com.franmontiel.persistentcookiejar.persistence

import android.content.SharedPreferences
import okhttp3.Cookie
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

interface CookiePersistor {
    fun loadAll(): List<Cookie>
    fun saveAll(cookies: Collection<Cookie>)
    fun removeAll(cookies: Collection<Cookie>)
    fun clear()
}

class SharedPrefsCookiePersistor(private val preferences: SharedPreferences) : CookiePersistor {

    private fun Cookie.key() = "${if (secure) "https" else "http"}://$domain$path|$name"

    override fun loadAll(): List<Cookie> = preferences.all.mapNotNull { (key, value) ->
        key.substringBefore('|').toHttpUrlOrNull()?.let { url -> Cookie.parse(url, value.toString()) }
    }

    override fun saveAll(cookies: Collection<Cookie>) {
        val editor = preferences.edit()
        cookies.forEach { editor.putString(it.key(), it.toString()) }
        editor.apply()
    }

    override fun removeAll(cookies: Collection<Cookie>) {
        val editor = preferences.edit()
        cookies.forEach { editor.remove(it.key()) }
        editor.apply()
    }

    override fun clear() = preferences.edit().clear().apply()
}
