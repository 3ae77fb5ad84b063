/*
 * General helpers: debug-only logging, Cicerone screen wrappers, an unsynchronized lazy and an
 * identity function.
 */
package ru.cynetro.ekonika.extensions

import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.fragment.app.Fragment
import ru.cynetro.ekonika.BuildConfig
import ru.terrakok.cicerone.android.support.SupportAppScreen

inline fun <reified T : Any> T.log(text: String?) {
    if (BuildConfig.BUILD_TYPE == "debug") {
        // Only debug builds log; the tag is the compile-time type T at the call site, not the
        // runtime class.
        Log.d(T::class.toString(), text ?: "")
    }
}

fun screenIntent(operation: (Context) -> Intent) = object : SupportAppScreen() {
    override fun getActivityIntent(context: Context): Intent? = operation(context)
}

fun screenFragment(fragment: Fragment) = object : SupportAppScreen() {
    override fun getFragment(): Fragment? = fragment
}

/**
 * The JVM name keeps this static method from clashing with the top-level screenFragment(Fragment).
 */
@JvmName("fragmentScreen")
fun Fragment.screenFragment() = screenFragment(this)

fun <T> threadUnsafeLazy(block: () -> T): Lazy<T> = lazy(LazyThreadSafetyMode.NONE, block)

fun <A> identity(a: A): A = a
