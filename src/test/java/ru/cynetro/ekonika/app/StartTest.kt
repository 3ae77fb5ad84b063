package ru.cynetro.ekonika.app

import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import ru.cynetro.ekonika.presentation.home.HomeActivity
import ru.cynetro.ekonika.presentation.splash.SplashActivity

/**
 * The start (README): from the launcher intent the app shows the splash, authenticates against
 * the shop server stand-in and opens Home, whose dashboard shows what the server serves. Each
 * screen it reaches is written to target/screens as PNG, with its texts printed.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp")
class StartTest {
    companion object {
        @BeforeClass @JvmStatic fun server() { Phone.startServer() }
        @AfterClass @JvmStatic fun stop() = Phone.stopServer()
    }

    @Test
    fun launcherOpensHomeWithTheServersDashboard() {
        val splash = Phone.launch()
        assertTrue(splash is SplashActivity)
        Phone.snap(splash, "1-splash")
        val home = Phone.follow(splash)
        assertTrue(home is HomeActivity)
        // no city is set yet: the app asks for one first
        Phone.waitFor("the city choice") { "Москва" in Phone.texts(home) }
        Phone.snap(home, "2-city")
        Phone.tap(home, "Москва")
        // the banner of the seed data shows on the dashboard
        Phone.waitFor("the dashboard") { "Зимняя распродажа" in Phone.texts(home) }
        Phone.snap(home, "3-home")
    }
}
