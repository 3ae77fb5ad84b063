package ru.cynetro.ekonika.app

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import ru.cynetro.ekonika.injection.modules.LocalNavigationModule
import ru.cynetro.ekonika.injection.modules.NavigationModule
import ru.cynetro.ekonika.stubs.server.ShopServer
import java.io.File
import java.time.Duration

/**
 * Runs the app as a phone does, against the shop server stand-in started in-process: the launcher
 * intent, activities followed as the app starts them, the main looper run in real time while the
 * network answers. Screens can be written as PNG files (target/screens) with their visible texts.
 */
object Phone {
    private val controllers = mutableMapOf<Activity, org.robolectric.android.controller.ActivityController<out Activity>>()

    private fun open(intent: android.content.Intent): Activity {
        val component = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        val controller = Robolectric.buildActivity(component, intent).setup()
        return controller.get().also { controllers[it] = controller }
    }

    /** Starts the server stand-in (on [seedFile] if given) and points the app at it; call before the App is created. */
    fun startServer(seedFile: String? = null): String {
        val base = "http://127.0.0.1:${if (seedFile == null) ShopServer.start(0) else ShopServer.start(0, seedFile)}/services/rest/"
        System.setProperty("ekonika.endpoint", base)
        return base
    }

    fun stopServer() = ShopServer.stop()

    /**
     * Closes the app's activities as the end of its process would. The app keeps its routers in
     * static holders (NavigationModule, LocalNavigationModule): a navigator left attached would
     * take the next start's commands. Call it after each test and before starting the app again.
     */
    fun close() {
        // an activity the test already took further down its life is left as it is
        controllers.values.forEach { runCatching { if (!it.get().isDestroyed) it.pause().stop().destroy() } }
        controllers.clear()
        // commands still held for a navigator die with the process
        val drain = object : ru.terrakok.cicerone.Navigator {
            override fun applyCommands(commands: Array<out ru.terrakok.cicerone.commands.Command>) = Unit
        }
        val holders = listOf("CONTAINER_HOME", "CONTAINER_MAIN", "CONTAINER_CATALOG", "CONTAINER_FAVORITES", "CONTAINER_PROFILE", "CONTAINER_OFFICES")
            .map { LocalNavigationModule.provideLocalCiceroneHolder().getCicerone(it).navigatorHolder } + NavigationModule.provideNavigationHolder()
        holders.forEach { it.setNavigator(drain); it.removeNavigator() }
    }

    /** Opens the launcher activity from the launcher intent, as the home screen does. */
    fun launch(): Activity {
        val context = RuntimeEnvironment.getApplication()
        return open(context.packageManager.getLaunchIntentForPackage(context.packageName)!!)
    }

    /** Runs the main looper (and real time, for the network) until [done] holds. */
    fun waitFor(what: String, timeoutMs: Long = 15_000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!done()) {
            if (System.currentTimeMillis() >= end) { ShopServer.outbox.size; (controllers.keys.lastOrNull())?.let { snap(it, "timeout") }; error("timed out waiting for $what") }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
    }

    /** The activity that [from] started, resumed as the system would: [from] pauses first, then stops. */
    fun follow(from: Activity, timeoutMs: Long = 15_000): Activity {
        var next: android.content.Intent? = null
        waitFor("an activity started by ${from.javaClass.simpleName}", timeoutMs) {
            next = shadowOf(from).nextStartedActivity; next != null
        }
        val previous = controllers.remove(from)
        previous?.pause()
        return open(next!!).also { if (from.isFinishing) previous?.stop()?.destroy() else previous?.stop() }
    }

    /** Taps the shown view with [text], or its nearest clickable parent, as a finger would. */
    fun tap(activity: Activity, text: String) = tapIn(activity.window.decorView, text)

    /** [tap] within [root], e.g. a dialog's window. */
    fun tapIn(root: View, text: String) {
        var view: View? = find(root) { it is TextView && it.text.toString() == text } ?: error("no \"$text\" in ${texts(root)}")
        while (view != null && !view.isClickable) view = view.parent as? View
        view!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    fun find(view: View, match: (View) -> Boolean): View? {
        if (!view.isShown) return null
        if (match(view)) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), match)?.let { return it }
        return null
    }

    /** Taps the shown view with id [id] (or its nearest clickable parent). */
    fun tapId(activity: Activity, id: Int) = tapIdIn(activity.window.decorView, id)

    /** [tapId] within [root], e.g. a dialog's window. */
    fun tapIdIn(root: View, id: Int) {
        var view: View? = find(root) { it.id == id } ?: error("no view ${root.resources.getResourceEntryName(id)} shown")
        while (view != null && !view.isClickable) view = view.parent as? View
        view!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Types [text] into the shown field with id [id]. */
    fun type(activity: Activity, id: Int, text: String) {
        (find(activity.window.decorView) { it.id == id } as android.widget.EditText).setText(text)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Waits until [text] shows on [activity]. */
    fun waitText(activity: Activity, text: String, timeoutMs: Long = 15_000) =
        waitFor("\"$text\" on ${activity.javaClass.simpleName}", timeoutMs) { texts(activity).any { it.contains(text) } }

    /** From the launcher to Home, with [city] chosen on first start; returns the Home activity. */
    fun home(city: String = "Москва"): Activity {
        val home = follow(launch())
        waitFor("the city choice or the dashboard") { texts(home).let { city in it || "Главная" in it } }
        if (city in texts(home)) tap(home, city)
        waitText(home, "Главная")
        return home
    }

    /** Visible texts of the screen, top to bottom. */
    fun texts(activity: Activity): List<String> = texts(activity.window.decorView)

    fun texts(root: View): List<String> = mutableListOf<String>().also { collect(root, it) }

    /** Taps the view showing [text] in the dialog shown last. */
    fun tapInDialog(text: String) = tapIn(ShadowDialog.getLatestDialog().window!!.decorView, text)

    /** Visible texts of the dialog shown last, none when it is closed. */
    fun dialogTexts(): List<String> = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.let { texts(it.window!!.decorView) } ?: emptyList()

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
