/*
 * Persists simple settings in SharedPreferences through a typed delegate that maps each property
 * to one key and picks the getter and putter by its KClass. The auth flag is mirrored into
 * AuthStorage. The constructor pushes the stored value once, blocking its thread. setAuth writes
 * the preference first and the storage second. All writes go through a local edit helper that
 * applies them asynchronously.
 */
package ru.cynetro.ekonika.data.local

import android.content.Context
import android.content.SharedPreferences
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KClass
import kotlin.reflect.KProperty
import kotlinx.coroutines.runBlocking
import ru.cynetro.ekonika.data.providers.AuthStorage

@Singleton
class PreferencesImpl @Inject constructor (context: Context, private val authStorage: AuthStorage) : Preferences {

    companion object {
        const val PREF_DEVICE_ID = "PREF_DEVICE_ID"
        const val PREF_PUSH_TOKEN = "PREF_PUSH_TOKEN"
        const val PREF_NOT_FIRST_LAUNCH = "PREF_NOT_FIRST_LAUNCH"
        const val PREF_CART_COUNT = "PREF_CART_COUNT"
        const val PREF_CITY_ID = "PREF_CITY_ID"
        const val PREF_CITY_NAME = "PREF_CITY_NAME"
        const val PREF_IS_AUTH = "PREF_IS_AUTH"
        const val PREF_MIN_PRICE = "PREF_MIN_PRICE"
        const val PREF_MAX_PRICE = "PREF_MAX_PRICE"
        const val PREF_USER_NAME = "PREF_USER_NAME"
        const val PREF_USER_SURNAME = "PREF_USER_SURNAME"
        const val PREF_USER_PHONE = "PREF_USER_PHONE"
        const val PREF_USER_EMAIL = "PREF_USER_EMAIL"
    }

    /**
     * Must be initialised before the init block, which reads isAuth through the delegates.
     */
    val prefs: SharedPreferences = PreferencesHelper.defaultPrefs(context)

    override var deviceId by PreferencesDelegate(
        PREF_DEVICE_ID,
        String::class
    )

    override var pushToken by PreferencesDelegate(
        PREF_PUSH_TOKEN,
        String::class
    )

    /**
     * With no stored value this reads true, because the default passed to getBoolean is true.
     */
    override var isFirstLaunch by PreferencesDelegate(
        PREF_NOT_FIRST_LAUNCH,
        Boolean::class,
        defaultValue =true
    )

    /**
     * With no stored value this reads -1, not null, because Int reads fall back to -1.
     */
    override var cartCount by PreferencesDelegate(
        PREF_CART_COUNT,
        Int::class
    )

    /**
     * With no stored value this reads false from getBoolean's fallback.
     */
    private var isAuthValue by PreferencesDelegate(
        PREF_IS_AUTH,
        Boolean::class
    )

    /**
     * String reads use a null default, so an unset price reads as null.
     */
    override var maxPrice by PreferencesDelegate(
        PREF_MAX_PRICE,
        String::class
    )

    override var minPrice by PreferencesDelegate(
        PREF_MIN_PRICE,
        String::class
    )

    /**
     * runBlocking holds the constructing thread until AuthStorage has taken the stored flag.
     */
    init {
        runBlocking {
            authStorage.setAuth(isAuth)
        }
    }

    override val isAuth: Boolean
        get() = isAuthValue ?: false

    /**
     * The preference is written before AuthStorage, so isAuth already reflects the new value while
     * the suspend call runs.
     */
    override suspend fun setAuth(value: Boolean) {
        isAuthValue = value
        authStorage.setAuth(value)
    }


    private inner class PreferencesDelegate<T : Any>(
        private val key: String,
        private val clazz: KClass<T>,
        private val defaultValue: T? = null
    ) : ReadWriteProperty<Any?, T?> {
        override fun getValue(thisRef: Any?, property: KProperty<*>): T? =
            prefs.get(clazz, key, defaultValue)

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: T?) {
            prefs[key] = value
        }

        /**
         * Null matches String?, so clearing any property calls putString with null, which removes
         * the key; other unsupported types throw.
         */
        private operator fun SharedPreferences.set(key: String, value: Any?) {
            when (value) {
                is String?                 -> edit {
                    putString(key, value)
                }
                is Int                     -> edit { putInt(key, value) }
                is Boolean                 -> edit { putBoolean(key, value) }
                is Float                   -> edit { putFloat(key, value) }
                is Long                    -> edit { putLong(key, value) }
                else                       -> throw UnsupportedOperationException("Not yet implemented")
            }
        }

        @Suppress("UNCHECKED_CAST")
        private fun <T : Any> SharedPreferences.get(
            clazz: KClass<T>,
            key: String,
            defaultValue: T? = null
        ): T? = when (clazz) {
            // A default of the wrong type falls back to null for String and to -1 or false for the
            // other types.
            String::class      -> getString(key, defaultValue as? String) as T?
            Int::class         -> getInt(key, (defaultValue as? Int) ?: -1) as T?
            Boolean::class     -> getBoolean(key, (defaultValue as? Boolean) ?: false) as T?
            Float::class       -> getFloat(key, (defaultValue as? Float) ?: -1f) as T?
            Long::class        -> getLong(key, (defaultValue as? Long) ?: -1) as T
            else               -> throw UnsupportedOperationException("Not yet implemented")
        }
    }


}

/**
 * apply updates the in-memory preferences immediately and writes to disk in the background,
 * without reporting failure.
 */
private inline fun SharedPreferences.edit(operation: SharedPreferences.Editor.() -> Unit) {
    val editor = edit()
    editor.operation()
    editor.apply()
}
