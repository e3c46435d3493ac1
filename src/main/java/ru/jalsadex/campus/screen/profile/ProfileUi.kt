/*
 * Shows the profile: a top bar with drawer and settings buttons, a scrollable row of tabs taken
 * from state.tabs, and the selected tab's own Circuit screen below it. Which tab is open is local,
 * saved UI state that is never reported to the presenter. Opening the drawer, opening settings and
 * any navigation from the tab's screen all go up as ProfileScreen events.
 */
package ru.jalsadex.campus.screen.profile

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Settings
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.PrimaryScrollableTabRow
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier

import com.slack.circuit.codegen.annotations.CircuitInject
import com.slack.circuit.foundation.CircuitContent

import org.jetbrains.compose.resources.stringResource

import ru.jalsadex.campus.resources.Res
import ru.jalsadex.campus.resources.profile
import ru.jalsadex.campus.resources.settings
import ru.jalsadex.campus.ui.component.OpenDrawerIconButton

import software.amazon.lastmile.kotlin.inject.anvil.AppScope

/**
 * TopAppBar needs the experimental Material 3 opt-in. Circuit codegen binds this UI to
 * ProfileScreen in AppScope.
 */
@OptIn(ExperimentalMaterial3Api::class)
@CircuitInject(ProfileScreen::class, AppScope::class)
@Composable
fun Profile(
    state: ProfileScreen.State,
    modifier: Modifier = Modifier,
) {
    // An index into the tabs the person type gives; saved so rotation keeps the open tab.
    var selectedTabIndex by rememberSaveable { mutableIntStateOf(0) }
    // This clamps a saved index that no longer fits, for example 3 with two tabs becomes 1.
    // state.tabs must not be empty, because the empty range 0..-1 makes coerceIn throw.
    val selectedIndex = selectedTabIndex.coerceIn(state.tabs.indices)
    // Only the clamped copy is used; the saved index keeps its value. If the list grows back, the
    // earlier tab is open again.
    val selectedTab = state.tabs[selectedIndex]

    // The content Column takes the Scaffold's padding, so the tabs start below the top bar.
    Scaffold(
        modifier = modifier,
        topBar = {
            TopAppBar(
                title = { Text(stringResource(Res.string.profile)) },
                navigationIcon = {
                    OpenDrawerIconButton(onClick = { state.onEvent(ProfileScreen.Event.OpenDrawerClicked) })
                },
                actions = {
                    IconButton(onClick = { state.onEvent(ProfileScreen.Event.SettingsClicked) }) {
                        // The settings button has no text of its own, so it carries a description.
                        // The tab icons pass null because each tab shows its title beside its
                        // icon.
                        Icon(
                            imageVector = Icons.Outlined.Settings,
                            contentDescription = stringResource(Res.string.settings),
                        )
                    }
                },
            )
        },
    ) { contentPadding ->
        Column(modifier = Modifier.fillMaxSize().padding(contentPadding)) {
            // The row gets the clamped index, so the indicator always matches the screen shown
            // below it.
            PrimaryScrollableTabRow(selectedTabIndex = selectedIndex) {
                // A tab click only changes the local index, which recomposes with the new tab's
                // screen. The presenter sends no event for this.
                state.tabs.forEachIndexed { index, tab ->
                    Tab(
                        selected = index == selectedIndex,
                        onClick = { selectedTabIndex = index },
                        text = { Text(stringResource(tab.title)) },
                        icon = { Icon(imageVector = tab.icon, contentDescription = null) },
                    )
                }
            }
            // Each tab is a screen of its own; what it navigates to goes up through the presenter.
            CircuitContent(
                screen = selectedTab.screen,
                modifier = Modifier.fillMaxSize(),
                onNavEvent = { state.onEvent(ProfileScreen.Event.NestedNavigation(it)) },
            )
        }
    }
}
