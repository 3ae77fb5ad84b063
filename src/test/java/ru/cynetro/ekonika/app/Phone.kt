package ru.cynetro.ekonika.app

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import ru.cynetro.ekonika.stubs.server.ShopServer
import java.io.File
import java.time.Duration

/**
 * Runs the app as a phone does, against the shop server stand-in started in-process: the launcher
 * intent, activities followed as the app starts them, the main looper run in real time while the
 * network answers. Screens can be written as PNG files (target/screens) with their visible texts.
 */
object Phone {
    /** Starts the server stand-in and points the app at it; call before the App is created. */
    fun startServer(): String {
        val base = "http://127.0.0.1:${ShopServer.start(0)}/services/rest/"
        System.setProperty("ekonika.endpoint", base)
        return base
    }

    fun stopServer() = ShopServer.stop()

    /** Opens the launcher activity from the launcher intent, as the home screen does. */
    fun launch(): Activity {
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        val component = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        return Robolectric.buildActivity(component, intent).setup().get()
    }

    /** Runs the main looper (and real time, for the network) until [done] holds. */
    fun waitFor(what: String, timeoutMs: Long = 15_000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
    }

    /** The activity that [from] started, created and resumed as the system would. */
    fun follow(from: Activity, timeoutMs: Long = 15_000): Activity {
        var next: android.content.Intent? = null
        waitFor("an activity started by ${from.javaClass.simpleName}", timeoutMs) {
            next = shadowOf(from).nextStartedActivity; next != null
        }
        val component = Class.forName(next!!.component!!.className).asSubclass(Activity::class.java)
        return Robolectric.buildActivity(component, next).setup().get()
    }

    /** Visible texts of the screen, top to bottom. */
    fun texts(activity: Activity): List<String> = mutableListOf<String>().also { collect(activity.window.decorView, it) }

    private fun collect(view: View, out: MutableList<String>) {
        if (!view.isShown) return
        if (view is TextView && view.text.isNotBlank()) out += view.text.toString()
        if (view is ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i), out)
    }

    /** Writes the screen to target/screens/[name].png and prints its visible texts. */
    fun snap(activity: Activity, name: String) {
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File("target/screens/$name.png").apply { parentFile.mkdirs() }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("[$name] ${file.path}: ${texts(activity).joinToString(" | ")}")
    }
}
