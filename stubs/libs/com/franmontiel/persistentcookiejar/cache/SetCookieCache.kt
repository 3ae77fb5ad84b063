// Stand-in for PersistentCookieJar's CookieCache and SetCookieCache, not served here: an in-memory set
// of cookies where a new cookie replaces the one with the same name, domain, path and secure flag.
package com.franmontiel.persistentcookiejar.cache

import okhttp3.Cookie

interface CookieCache : Iterable<Cookie> {
    fun addAll(cookies: Collection<Cookie>)
    fun removeAll(cookies: Collection<Cookie>)
    fun clear()
}

class SetCookieCache : CookieCache {
    private val cookies = LinkedHashMap<String, Cookie>()

    private fun Cookie.key() = "${if (secure) "https" else "http"}://$domain$path|$name"

    override fun addAll(cookies: Collection<Cookie>) = cookies.forEach { this.cookies[it.key()] = it }

    override fun removeAll(cookies: Collection<Cookie>) = cookies.forEach { this.cookies.remove(it.key()) }

    override fun clear() = cookies.clear()

    override fun iterator(): Iterator<Cookie> = cookies.values.toList().iterator()
}
