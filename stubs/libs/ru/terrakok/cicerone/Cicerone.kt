// Stand-in for Cicerone 5 (ru.terrakok.cicerone: Cicerone, Router, NavigatorHolder, Navigator, Screen),
// not served here. The router turns calls into commands; the holder hands them to the navigator that is
// set, and keeps them until one is set.
package ru.terrakok.cicerone

import java.util.LinkedList
import ru.terrakok.cicerone.commands.Back
import ru.terrakok.cicerone.commands.BackTo
import ru.terrakok.cicerone.commands.Command
import ru.terrakok.cicerone.commands.Forward
import ru.terrakok.cicerone.commands.Replace

abstract class Screen {
    /** Names the screen in the back stack: the class name, null for an anonymous screen. */
    open val screenKey: String? get() = javaClass.canonicalName
}

interface Navigator {
    fun applyCommands(commands: Array<out Command>)
}

interface NavigatorHolder {
    fun setNavigator(navigator: Navigator)
    fun removeNavigator()
}

class Cicerone<T : Router> private constructor(val router: T) {
    val navigatorHolder: NavigatorHolder get() = router.buffer

    companion object {
        fun create(): Cicerone<Router> = Cicerone(Router())
    }
}

internal class CommandBuffer : NavigatorHolder {
    private var navigator: Navigator? = null
    private val pending = LinkedList<Array<out Command>>()

    override fun setNavigator(navigator: Navigator) {
        this.navigator = navigator
        while (this.navigator === navigator && pending.isNotEmpty()) navigator.applyCommands(pending.poll()!!)
    }

    override fun removeNavigator() {
        navigator = null
    }

    fun execute(vararg commands: Command) {
        navigator?.applyCommands(commands) ?: pending.add(commands)
    }
}

open class Router {
    internal val buffer = CommandBuffer()

    fun navigateTo(screen: Screen) = buffer.execute(Forward(screen))

    fun newRootScreen(screen: Screen) = buffer.execute(BackTo(null), Replace(screen))

    fun replaceScreen(screen: Screen) = buffer.execute(Replace(screen))

    fun backTo(screen: Screen?) = buffer.execute(BackTo(screen))

    fun newChain(vararg screens: Screen) = buffer.execute(*screens.map { Forward(it) }.toTypedArray())

    fun newRootChain(vararg screens: Screen) = buffer.execute(
        BackTo(null), *screens.mapIndexed { i, s -> if (i == 0) Replace(s) else Forward(s) }.toTypedArray()
    )

    fun finishChain() = buffer.execute(BackTo(null), Back())

    fun exit() = buffer.execute(Back())
}
