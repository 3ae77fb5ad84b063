// Stand-in for Cicerone 5's android.support SupportAppScreen and SupportAppNavigator, not served here.
// The navigator carries out router commands with real fragment transactions in containerId (each step
// put on the fragment back stack under its screen key) and starts activities for screens that give an
// intent; a back step with an empty back stack finishes the activity.
package ru.terrakok.cicerone.android.support

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import ru.terrakok.cicerone.Navigator
import ru.terrakok.cicerone.Screen
import ru.terrakok.cicerone.commands.Back
import ru.terrakok.cicerone.commands.BackTo
import ru.terrakok.cicerone.commands.Command
import ru.terrakok.cicerone.commands.Forward
import ru.terrakok.cicerone.commands.Replace

/** A screen is a fragment or, when getActivityIntent gives one, an activity. */
open class SupportAppScreen : Screen() {
    open fun getFragment(): Fragment? = null

    open fun getActivityIntent(context: Context): Intent? = null
}

open class SupportAppNavigator(
    private val activity: FragmentActivity?,
    private val fragmentManager: FragmentManager?,
    private val containerId: Int
) : Navigator {

    constructor(activity: FragmentActivity?, containerId: Int) :
        this(activity, activity?.supportFragmentManager, containerId)

    /** Keys of the back stack entries, as they will be once the pending transactions run. */
    private val stack = mutableListOf<String?>()

    override fun applyCommands(commands: Array<out Command>) {
        val fm = fragmentManager ?: return
        fm.executePendingTransactions()
        stack.clear()
        (0 until fm.backStackEntryCount).mapTo(stack) { fm.getBackStackEntryAt(it).name }
        for (command in commands) when (command) {
            is Forward -> forward(fm, command.screen as SupportAppScreen, false)
            is Replace -> forward(fm, command.screen as SupportAppScreen, true)
            is BackTo -> backTo(fm, command.screen)
            is Back -> if (stack.isNotEmpty()) pop(fm) else activity?.finish()
        }
    }

    private fun pop(fm: FragmentManager) {
        fm.popBackStack()
        stack.removeAt(stack.lastIndex)
    }

    private fun forward(fm: FragmentManager, screen: SupportAppScreen, replace: Boolean) {
        val activity = activity ?: return
        val intent = screen.getActivityIntent(activity)
        if (intent != null) {
            activity.startActivity(intent)
            if (replace) activity.finish()
            return
        }
        val fragment = screen.getFragment() ?: throw IllegalArgumentException("Screen gives neither fragment nor intent")
        // A replace at the root swaps the root fragment, which stays off the back stack.
        val onStack = !replace || stack.isNotEmpty()
        if (replace && stack.isNotEmpty()) pop(fm)
        val transaction = fm.beginTransaction().replace(containerId, fragment)
        if (onStack) {
            transaction.addToBackStack(screen.screenKey)
            stack.add(screen.screenKey)
        }
        transaction.commit()
    }

    /**
     * Null screen or a key not on the stack: back to the root. Otherwise pops above the newest entry of
     * that key; a screen without a key (anonymous) pops the top entry, as FragmentManager does.
     */
    private fun backTo(fm: FragmentManager, screen: Screen?) {
        val key = screen?.screenKey
        if (stack.isEmpty()) return
        if (screen == null || (key != null && key !in stack)) {
            fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
            stack.clear()
        } else {
            fm.popBackStack(key, 0)
            repeat(if (key == null) 1 else stack.size - 1 - stack.lastIndexOf(key)) { stack.removeAt(stack.lastIndex) }
        }
    }
}
