/*
 * Renders the settings screen from a SettingsScreen.State, showing the current theme choice and
 * any pending message, and turns every user action into an event sent through state.onEvent.
 * Settings builds a Scaffold whose top bar blurs the content scrolling beneath it through one
 * shared haze state. SettingsContent stacks the theme selector, a divider and two sign-out rows. A
 * message is shown once as a snackbar and then acknowledged by its id, so the state holder can
 * clear it. The composables keep no settings of their own; every change leaves as an event.
 */
package ru.jalsadex.campus.screen.settings

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.Logout
import androidx.compose.material.icons.rounded.DarkMode
import androidx.compose.material.icons.rounded.LightMode
import androidx.compose.material.icons.rounded.LiveTv
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.ListItem
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SegmentedButton
import androidx.compose.material3.SegmentedButtonDefaults
import androidx.compose.material3.SingleChoiceSegmentedButtonRow
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.slack.circuit.codegen.annotations.CircuitInject

import dev.chrisbanes.haze.hazeEffect
import dev.chrisbanes.haze.hazeSource
import dev.chrisbanes.haze.rememberHazeState
import dev.chrisbanes.haze.materials.HazeMaterials

import ru.jalsadex.campus.R
import ru.jalsadex.campus.ui.component.BackArrowIconButton

import software.amazon.lastmile.kotlin.inject.anvil.AppScope

@CircuitInject(SettingsScreen::class, AppScope::class)
@Composable
fun Settings(
    state: SettingsScreen.State,
    modifier: Modifier = Modifier,
) {
    // The same hazeState instance must go to hazeSource on the content and hazeEffect on the top
    // bar, or the bar has nothing to blur.
    val hazeState = rememberHazeState()
    val snackbarHostState = remember { SnackbarHostState() }

    state.message?.let { message ->
        val messageText = message.text.asString()
        // Keyed on message, so a new message restarts the effect. showSnackbar suspends until the
        // snackbar is dismissed or times out, so MessageShown is sent only after it has left the
        // screen. If the screen leaves composition first, the coroutine is cancelled and no
        // MessageShown event is sent.
        LaunchedEffect(message) {
            snackbarHostState.showSnackbar(messageText)
            state.onEvent(SettingsScreen.Event.MessageShown(message.id))
        }
    }

    Scaffold(
        modifier = modifier,
        topBar = {
            SettingsTopBar(
                onBackClick = { state.onEvent(SettingsScreen.Event.BackClicked) },
                modifier = Modifier.hazeEffect(state = hazeState, style = HazeMaterials.regular()),
            )
        },
        snackbarHost = { SnackbarHost(snackbarHostState) },
        content = { contentPadding ->
            SettingsContent(
                isDarkTheme = state.isDarkTheme,
                onThemeChange = { isDarkTheme ->
                    state.onEvent(SettingsScreen.Event.ThemeChanged(isDarkTheme))
                },
                onSignOutClick = { state.onEvent(SettingsScreen.Event.SignOutClicked) },
                onSignOutFromAllDevicesClick = { state.onEvent(SettingsScreen.Event.SignOutFromAllDevicesClicked) },
                contentPadding = contentPadding,
                modifier = Modifier
                    .hazeSource(state = hazeState),
            )
        },
    )
}

@Composable
private fun SettingsTopBar(
    onBackClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Both container colors are transparent so the haze blur alone forms the bar's background,
    // including while content is scrolled under it.
    val colors = TopAppBarDefaults.topAppBarColors(
        containerColor = Color.Transparent,
        scrolledContainerColor = Color.Transparent,
    )

    // The title slot is empty, so the bar shows only the back button.
    TopAppBar(
        title = {},
        modifier = modifier,
        navigationIcon = { BackArrowIconButton(onClick = onBackClick) },
        colors = colors,
    )
}

@Composable
private fun SettingsContent(
    isDarkTheme: Boolean?,
    onThemeChange: (isDarkTheme: Boolean?) -> Unit,
    onSignOutClick: () -> Unit,
    onSignOutFromAllDevicesClick: () -> Unit,
    contentPadding: PaddingValues,
    modifier: Modifier = Modifier,
) {
    // Padding comes after verticalScroll, so the content padding scrolls with the content: the
    // rows start below the top bar but can still scroll up behind it, where the haze blurs them.
    Column(
        modifier = modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(contentPadding),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        ThemePreference(
            isDarkTheme = isDarkTheme,
            onThemeChange = onThemeChange,
        )
        // Only the divider has vertical padding here; the rows rely on ListItem's own spacing.
        HorizontalDivider(modifier = Modifier.padding(vertical = 8.dp))
        SignOutPreference(onSignOutClick = onSignOutClick)
        SignOutFromAllDevicesPreference(onSignOutFromAllDevicesClick = onSignOutFromAllDevicesClick)
    }
}

// A null theme value means "follow the system setting".
@Composable
private fun ThemePreference(
    isDarkTheme: Boolean?,
    onThemeChange: (isDarkTheme: Boolean?) -> Unit,
    modifier: Modifier = Modifier,
) {
    ListItem(
        headlineContent = { Text(text = stringResource(R.string.theme)) },
        modifier = modifier,
        supportingContent = {
            SingleChoiceSegmentedButtonRow(modifier = Modifier.fillMaxWidth().padding(top = 12.dp)) {
                // Comparisons are written against false, null and true because isDarkTheme is
                // nullable, so exactly one button is selected for any value: false selects index
                // 0, null index 1, true index 2. The itemShape index and count of 3 round only the
                // outer corners of the first and last buttons; adding a button means updating
                // every count.
                SegmentedButton(
                    selected = isDarkTheme == false,
                    onClick = { onThemeChange(false) },
                    shape = SegmentedButtonDefaults.itemShape(
                        index = 0,
                        count = 3,
                    ),
                    icon = { Icon(imageVector = Icons.Rounded.LightMode, contentDescription = null) },
                    label = { Text(text = stringResource(R.string.light)) },
                )
                SegmentedButton(
                    selected = isDarkTheme == null,
                    onClick = { onThemeChange(null) },
                    shape = SegmentedButtonDefaults.itemShape(
                        index = 1,
                        count = 3,
                    ),
                    icon = { Icon(imageVector = Icons.Rounded.LiveTv, contentDescription = null) },
                    label = { Text(text = stringResource(R.string.system)) },
                )
                SegmentedButton(
                    selected = isDarkTheme == true,
                    onClick = { onThemeChange(true) },
                    shape = SegmentedButtonDefaults.itemShape(
                        index = 2,
                        count = 3,
                    ),
                    icon = {
                        Icon(
                            imageVector = Icons.Rounded.DarkMode,
                            contentDescription = null,
                        )
                    },
                    label = { Text(text = stringResource(R.string.dark)) },
                )
            }
        },
    )
}

/**
 * Sends onSignOutClick when any part of the row is tapped, since clickable is placed on the
 * ListItem modifier after the caller's modifier.
 */
@Composable
private fun SignOutPreference(
    onSignOutClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    ListItem(
        headlineContent = { Text(text = stringResource(R.string.sign_out)) },
        modifier = modifier.clickable(onClick = onSignOutClick),
        leadingContent = { Icon(imageVector = Icons.AutoMirrored.Outlined.Logout, contentDescription = null) },
    )
}

/**
 * Uses the same icon as the single sign-out row; the two rows differ only in their label and the
 * callback they invoke.
 */
@Composable
private fun SignOutFromAllDevicesPreference(
    onSignOutFromAllDevicesClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    ListItem(
        headlineContent = { Text(text = stringResource(R.string.sign_out_from_all_devices)) },
        modifier = modifier.clickable(onClick = onSignOutFromAllDevicesClick),
        leadingContent = { Icon(imageVector = Icons.AutoMirrored.Outlined.Logout, contentDescription = null) },
    )
}
