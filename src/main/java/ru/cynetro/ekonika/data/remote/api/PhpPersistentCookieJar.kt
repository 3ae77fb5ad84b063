/*
 * This persistent cookie jar wipes all stored cookies whenever an authentication or logout URL
 * answers. It keeps every response cookie in memory, but writes to storage only persistent cookies
 * plus the PHPSESSID and sound cookies. Requests get the unexpired in-memory cookies that match
 * the URL. Both overrides are synchronized, so a save and a load never interleave.
 */
package ru.cynetro.ekonika.data.remote.api

import com.franmontiel.persistentcookiejar.PersistentCookieJar
import com.franmontiel.persistentcookiejar.cache.CookieCache
import com.franmontiel.persistentcookiejar.persistence.CookiePersistor
import okhttp3.Cookie
import okhttp3.HttpUrl

private const val PHPSESSID_COOKIE = "PHPSESSID"

private const val SOUND_COOKIE = "BITRIX_SM_SOUND_LOGIN_PLAYED"

// Custom PersistentCookieJar

class PhpPersistentCookieJar(private val phpCookiesCache: CookieCache, private val phpCookiesPersistor: CookiePersistor) :
    PersistentCookieJar(phpCookiesCache, phpCookiesPersistor) {

    @Synchronized
    override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
        // This is a substring match on the encoded path. For example, "/api/authentication/login"
        // or "/user/logout" clear the old cookies before the new ones are stored.
        if (url.encodedPath.contains("authentication") || url.encodedPath.contains("logout")) {
            phpCookiesCache.clear()
            phpCookiesPersistor.clear()
        }
        phpCookiesCache.addAll(cookies)
        phpCookiesPersistor.saveAll(filterPersistentCookies(cookies))
    }

    private fun filterPersistentCookies(cookies: List<Cookie>): List<Cookie> {
        val persistentCookies = mutableListOf<Cookie>()

        for (cookie in cookies) {
            // PHPSESSID and the sound cookie are stored even as session cookies, so they survive
            // restarts.
            if (cookie.persistent || cookie.name == PHPSESSID_COOKIE || cookie.name == SOUND_COOKIE) {
                persistentCookies.add(cookie)
            }
        }
        return persistentCookies
    }

    @Synchronized
    override fun loadForRequest(url: HttpUrl): List<Cookie> {
        val expiredCookies = mutableListOf<Cookie>()
        val validCookies = mutableListOf<Cookie>()

        // The loop walks a copy of the cache. Expired cookies are removed from storage and are not
        // sent.
        for (cookie in phpCookiesCache.toMutableList()) {
            if (isCookieExpired(cookie)) {
                expiredCookies.add(cookie)
            } else if (cookie.matches(url)) {
                validCookies.add(cookie)
            }
        }
        phpCookiesPersistor.removeAll(expiredCookies)
        return validCookies
    }

    private fun isCookieExpired(cookie: Cookie): Boolean {
        return cookie.expiresAt < System.currentTimeMillis()
    }
}
