package ru.jalsadex.campus.testing

import com.slack.circuit.runtime.Navigator
import com.slack.circuit.runtime.screen.PopResult
import com.slack.circuit.runtime.screen.Screen
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf

/** Records where a presenter sends the user. */
class FakeNavigator(private val root: Screen) : Navigator {
    val goTos = mutableListOf<Screen>()
    val resetRoots = mutableListOf<Screen>()

    override fun goTo(screen: Screen) {
        goTos += screen
    }

    override fun pop(result: PopResult?): Screen? = null

    override fun peek(): Screen = root

    override fun peekBackStack(): ImmutableList<Screen> = persistentListOf(root)

    override fun resetRoot(newRoot: Screen, saveState: Boolean, restoreState: Boolean): ImmutableList<Screen> {
        resetRoots += newRoot
        return persistentListOf(root)
    }
}
