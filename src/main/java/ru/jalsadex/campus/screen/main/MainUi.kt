/*
 * Shows the signed-in shell: a modal navigation drawer wrapped around whichever tab screen the
 * presenter's state selects, plus a snackbar for navigation failures. Drawer clicks start closing
 * the drawer and then pass the event to the presenter. Navigation from the nested tab screen goes
 * up wrapped as NestedNavigation, except a reset to MainScreen, which opens the drawer instead.
 * The drawer lists the state's navigation items, then its links after a divider, then a sign-out
 * entry that stays at the bottom. The error snackbar runs while state.navigateError is true and is
 * acknowledged with NavigateErrorShown once it ends.
 */
package ru.jalsadex.campus.screen.main

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Link
import androidx.compose.material3.DrawerValue
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalDrawerSheet
import androidx.compose.material3.ModalNavigationDrawer
import androidx.compose.material3.NavigationDrawerItem
import androidx.compose.material3.NavigationDrawerItemDefaults
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.rememberDrawerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.slack.circuit.codegen.annotations.CircuitInject
import com.slack.circuit.foundation.CircuitContent
import com.slack.circuit.foundation.NavEvent

import kotlinx.coroutines.launch

import org.jetbrains.compose.resources.getString
import org.jetbrains.compose.resources.stringResource

import ru.jalsadex.campus.data.model.MenuLink
import ru.jalsadex.campus.resources.Res
import ru.jalsadex.campus.resources.app_name
import ru.jalsadex.campus.resources.error_message

import software.amazon.lastmile.kotlin.inject.anvil.AppScope

/**
 * Circuit codegen binds this UI to MainScreen in AppScope. All behaviour comes from the
 * presenter's State; only the drawer, snackbar and coroutine scope are held locally.
 */
@CircuitInject(MainScreen::class, AppScope::class)
@Composable
fun Main(
    state: MainScreen.State,
    modifier: Modifier = Modifier,
) {
    // The drawer starts closed. It is opened only by a nested reset to MainScreen and closed by
    // any drawer click.
    val drawerState = rememberDrawerState(DrawerValue.Closed)
    val snackbarHostState = remember { SnackbarHostState() }
    // Opening and closing the drawer are suspend calls, so click callbacks need this scope to
    // launch them.
    val scope = rememberCoroutineScope()

    // The effect exists only while the flag is true, and its Unit key makes it run once per such
    // spell. If the flag stays true after NavigateErrorShown, the effect is not launched again.
    if (state.navigateError) {
        LaunchedEffect(Unit) {
            // getString is the suspending resource lookup, which can be called inside the effect
            // where stringResource cannot.
            snackbarHostState.showSnackbar(getString(Res.string.error_message))
            state.onEvent(MainScreen.Event.NavigateErrorShown)
        }
    }

    // The Box lets the snackbar overlay the drawer and its content, pinned to the bottom centre.
    Box(modifier = modifier) {
        // Every drawer event first launches the close animation and then forwards the event at
        // once, without waiting for the drawer to finish closing.
        ModalNavigationDrawer(
            drawerState = drawerState,
            drawerContent = {
                MainDrawer(
                    state = state,
                    onEvent = { event ->
                        scope.launch { drawerState.close() }
                        state.onEvent(event)
                    },
                )
            },
        ) {
            // EVENTS and CONTACTS have no screen and are never selected: they open a web page.
            state.selectedNavigationItem.screen?.let { screen ->
                CircuitContent(
                    screen = screen,
                    modifier = Modifier.fillMaxSize(),
                    onNavEvent = { navEvent ->
                        // A tab's open-drawer button resets the root to MainScreen, which is
                        // where it already is: here that opens the drawer instead.
                        if (navEvent is NavEvent.ResetRoot && navEvent.newRoot == MainScreen) {
                            scope.launch { drawerState.open() }
                        } else {
                            // Every other nested event goes to the presenter, including a
                            // ResetRoot to any other screen, so the presenter decides where to go.
                            state.onEvent(MainScreen.Event.NestedNavigation(navEvent))
                        }
                    },
                )
            }
        }
        // Declared after the drawer so it draws above it. navigationBarsPadding lifts it clear of
        // the system navigation bar.
        SnackbarHost(
            hostState = snackbarHostState,
            modifier = Modifier.align(Alignment.BottomCenter).navigationBarsPadding(),
        )
    }
}

/**
 * Renders only what the state holds. Main passes a wrapper as onEvent that closes the drawer
 * before forwarding, so every entry here closes the drawer.
 */
@Composable
private fun MainDrawer(
    state: MainScreen.State,
    onEvent: (MainScreen.Event) -> Unit,
) {
    // Every entry, including sign-out, uses the same default item padding so they line up.
    val itemPadding = NavigationDrawerItemDefaults.ItemPadding
    ModalDrawerSheet {
        Text(
            text = stringResource(Res.string.app_name),
            modifier = Modifier.padding(horizontal = 28.dp, vertical = 24.dp),
            style = MaterialTheme.typography.titleLarge,
        )
        // Scrolls on its own, so long link lists never push the sign-out entry off a short screen.
        Column(
            modifier = Modifier.weight(1f).verticalScroll(rememberScrollState()),
        ) {
            // An item is highlighted when it equals state.selectedNavigationItem, so at most the
            // equal ones show as selected.
            state.navigationItems.forEach { item ->
                NavigationDrawerItem(
                    label = { Text(stringResource(item.titleRes)) },
                    selected = item == state.selectedNavigationItem,
                    onClick = { onEvent(MainScreen.Event.NavigationItemSelected(item)) },
                    modifier = Modifier.padding(itemPadding),
                    icon = { Icon(imageVector = item.icon, contentDescription = null) },
                )
            }
            // With no links there is no divider here, which avoids two dividers stacked above
            // sign-out.
            if (state.links.isNotEmpty()) {
                HorizontalDivider(modifier = Modifier.padding(horizontal = 28.dp, vertical = 8.dp))
            }
            // Links are never shown as selected. A click sends LinkClicked with that MenuLink and
            // leaves the selected item unchanged.
            state.links.forEach { link: MenuLink ->
                NavigationDrawerItem(
                    label = { Text(link.name) },
                    selected = false,
                    onClick = { onEvent(MainScreen.Event.LinkClicked(link)) },
                    modifier = Modifier.padding(itemPadding),
                    icon = { Icon(imageVector = Icons.Outlined.Link, contentDescription = null) },
                )
            }
        }
        // This divider and sign-out sit outside the weighted scrolling Column, so they stay at the
        // bottom of the sheet however many entries scroll above them.
        HorizontalDivider(modifier = Modifier.padding(horizontal = 28.dp, vertical = 8.dp))
        // Sign-out goes through the same onEvent, so the drawer closes before SignOutClicked
        // reaches the presenter. The extra 12.dp keeps it off the sheet's bottom edge.
        NavigationDrawerItem(
            label = ComposableSingletonsMainUi.signOutLabel,
            selected = false,
            onClick = { onEvent(MainScreen.Event.SignOutClicked) },
            modifier = Modifier.padding(itemPadding).padding(bottom = 12.dp),
            icon = ComposableSingletonsMainUi.signOutIcon,
        )
    }
}
