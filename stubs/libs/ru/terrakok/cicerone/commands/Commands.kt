// Stand-in for Cicerone 5's navigation commands (ru.terrakok.cicerone.commands), not served here:
// what a Router sends and a Navigator carries out.
package ru.terrakok.cicerone.commands

import ru.terrakok.cicerone.Screen

interface Command

class Forward(val screen: Screen) : Command

class Replace(val screen: Screen) : Command

/** Back to the screen with this key; a null screen means back to the root. */
class BackTo(val screen: Screen?) : Command

class Back : Command
