/*
 * Renders the university info screen from a Circuit presenter's state. A large top app bar with a
 * drawer button sits above content that switches between a loading view, an error view with retry,
 * a clickable menu list, or an empty placeholder. User actions are not handled here: each one is
 * wrapped in a UniversityInfoScreen.Event and passed to state.onEvent. One scroll behavior is
 * shared by the Scaffold's nested scroll connection and the top bar, so scrolling the content
 * reaches the bar.
 */
package ru.jalsadex.campus.screen.universityInfo

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowForward
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.LargeTopAppBar
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.material3.rememberTopAppBarState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.slack.circuit.codegen.annotations.CircuitInject

import software.amazon.lastmile.kotlin.inject.anvil.AppScope

import ru.jalsadex.campus.R
import ru.jalsadex.campus.data.model.NavigationMenuItem
import ru.jalsadex.campus.ui.component.EmptyContent
import ru.jalsadex.campus.ui.component.ErrorContent
import ru.jalsadex.campus.ui.component.LoadingContent
import ru.jalsadex.campus.ui.component.OpenDrawerIconButton

/**
 * The Circuit annotation lets code generation bind this function as the UI for
 * UniversityInfoScreen within AppScope.
 */
@OptIn(ExperimentalMaterial3Api::class)
@CircuitInject(UniversityInfoScreen::class, AppScope::class)
@Composable
fun UniversityInfo(
    state: UniversityInfoScreen.State,
    modifier: Modifier = Modifier
) {
    // The top app bar state is remembered, so the scroll behavior survives recomposition. The
    // pinned behavior keeps the bar fixed in place instead of collapsing it.
    val scrollBehavior =
        TopAppBarDefaults.pinnedScrollBehavior(rememberTopAppBarState())
    // The nestedScroll modifier is what forwards content scroll events to scrollBehavior. Without
    // it, the bar would not react to scrolling.
    Scaffold(
        modifier = modifier.nestedScroll(scrollBehavior.nestedScrollConnection),
        topBar = {
            UniversityInfoTopBar(
                onOpenDrawerClick = { state.onEvent(UniversityInfoScreen.Event.OpenDrawerClicked) },
                scrollBehavior = scrollBehavior,
            )
        },
    ) { contentPadding ->
        when {
            // Branch order sets priority. If isLoading is true, only the loading view shows, even
            // when error or menuItems are also set. An error in turn hides any menu list.
            state.isLoading -> {
                LoadingContent(
                    contentPadding = contentPadding
                )
            }

            state.error != null -> {
                ErrorContent(
                    contentPadding = contentPadding,
                    onRetry = { state.onEvent(UniversityInfoScreen.Event.RetryLoadClicked) }
                )
            }

            // This when has no else branch. A state that is not loading, has no error and has null
            // menuItems leaves the content area blank.
            state.menuItems != null -> {
                if (state.menuItems.isNotEmpty()) {
                    MenuItemsList(
                        state.menuItems,
                        { menuItem ->
                            state.onEvent(
                                UniversityInfoScreen.Event.MenuItemClicked(
                                    menuItem
                                )
                            )
                        },
                        contentPadding
                    )
                } else {
                    // The placeholder fills the content area and gets its own vertical scroll
                    // state, so it can scroll if it is taller than the space.
                    EmptyContent(
                        modifier = Modifier
                            .fillMaxSize()
                            .verticalScroll(rememberScrollState()),
                        contentPadding
                    )
                }
            }
        }
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun UniversityInfoTopBar(
    onOpenDrawerClick: () -> Unit,
    scrollBehavior: TopAppBarScrollBehavior
) {
    // The navigation icon only forwards the click to onOpenDrawerClick; the drawer itself is
    // opened by whoever handles the event.
    LargeTopAppBar(
        title = { Text(text = stringResource(id = R.string.campus_title)) },
        navigationIcon = {
            OpenDrawerIconButton(onOpenDrawerClick)
        },
        scrollBehavior = scrollBehavior
    )
}

@Composable
private fun MenuItemsList(
    menuItems: List<NavigationMenuItem>,
    onItemClick: (NavigationMenuItem) -> Unit,
    contentPadding: PaddingValues,
    modifier: Modifier = Modifier
) {
    // Passing contentPadding to the LazyColumn, rather than as a padding modifier, lets items
    // scroll under the bars while the first and last items still start clear of them.
    LazyColumn(
        modifier = modifier,
        contentPadding = contentPadding,
    ) {
        // Each row's click lambda captures its own menuItem, so the callback reports exactly the
        // tapped entry.
        items(menuItems) { menuItem ->
            MenuItem(
                menuItem = menuItem,
                onClick = { onItemClick(menuItem) }
            )
        }
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun MenuItem(
    menuItem: NavigationMenuItem,
    onClick: () -> Unit
) {
    // The whole row is clickable. The 18.sp fontSize overrides the size from bodyLarge. The arrow
    // has a null contentDescription, so accessibility services treat it as decorative and read
    // only the name.
    ListItem(
        headlineContent = {
            Text(
                text = menuItem.nameMenu,
                fontSize = 18.sp,
                style = MaterialTheme.typography.bodyLarge
            )
        },
        modifier = Modifier.clickable(onClick = onClick),
        trailingContent = {
            Icon(
                imageVector = Icons.AutoMirrored.Filled.ArrowForward,
                contentDescription = null,
                modifier = Modifier.size(16.dp),
                tint = MaterialTheme.colorScheme.onSurfaceVariant
            )
        }
    )
}
