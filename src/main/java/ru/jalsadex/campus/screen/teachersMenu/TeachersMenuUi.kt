/*
 * Draws the teachers menu screen from a Circuit state: a collapsing large top app bar over a body
 * that shows loading, error, a clickable list or an empty view. Each row is a list of Menu.Item
 * shown as one joined label, and every click becomes a TeachersMenuScreen.Event passed to
 * state.onEvent. One scroll behavior is shared by the top bar and the Scaffold's nested-scroll
 * modifier, so scrolling the body collapses or reveals the bar.
 */
package ru.jalsadex.campus.screen.teachersMenu

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.KeyboardArrowRight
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
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.unit.sp

import com.slack.circuit.codegen.annotations.CircuitInject

import ru.jalsadex.campus.data.model.Menu
import ru.jalsadex.campus.ui.component.EmptyContent
import ru.jalsadex.campus.ui.component.ErrorContent
import ru.jalsadex.campus.ui.component.BackArrowIconButton
import ru.jalsadex.campus.ui.component.LoadingContent

import software.amazon.lastmile.kotlin.inject.anvil.AppScope

@OptIn(ExperimentalMaterial3Api::class)
@CircuitInject(TeachersMenuScreen::class, AppScope::class)
@Composable
fun TeachersMenu(
    state: TeachersMenuScreen.State,
    modifier: Modifier = Modifier,
) {
    // The bar hides as content scrolls down and comes back on any upward scroll;
    // rememberTopAppBarState keeps its offset across recompositions.
    val scrollBehavior = TopAppBarDefaults.enterAlwaysScrollBehavior(
        state = rememberTopAppBarState(),
    )
    // Without this nestedScroll connection the body's scroll events never reach scrollBehavior and
    // the bar would stay expanded.
    Scaffold(
        modifier = modifier.nestedScroll(scrollBehavior.nestedScrollConnection),
        topBar = {
            TeachersMenuTopBar(
                title = state.title.asString(),
                onBackClick = remember(state) { { state.onEvent(TeachersMenuScreen.Event.BackClicked) } },
                scrollBehavior = scrollBehavior,
            )
        },
    ) { contentPadding ->
        @Suppress("IfThenToElvis")
        when {
            // Branch order sets priority: loading beats error, and error beats menu. If no branch
            // matches (not loading, no error, null menu), the body stays blank.
            state.isLoading -> {
                LoadingContent(contentPadding = contentPadding)
            }

            state.error != null -> {
                ErrorContent(
                    contentPadding = contentPadding,
                    onRetry = remember(state) { { state.onEvent(TeachersMenuScreen.Event.RetryLoadClicked) } },
                )
            }

            state.menu != null -> {
                // A loaded menu whose list is empty shows EmptyContent instead of an empty
                // LazyColumn.
                if (state.menu.list.isNotEmpty()) {
                    MenuItemsList(
                        items = state.menu.list,
                        onItemClick = remember(state) { { state.onEvent(TeachersMenuScreen.Event.MenuItemClicked(it)) } },
                        contentPadding = contentPadding,
                    )
                } else {
                    // fillMaxSize plus verticalScroll lets the empty view fill the screen and
                    // scroll, so it can still drive the top bar's nested scrolling.
                    EmptyContent(
                        modifier = Modifier
                            .fillMaxSize()
                            .verticalScroll(rememberScrollState()),
                        contentPadding = contentPadding
                    )
                }
            }
        }
    }
}

/**
 * Marking this private function with the experimental marker requires its callers to opt in, which
 * TeachersMenu does through its OptIn annotation.
 */
@ExperimentalMaterial3Api
@Composable
private fun TeachersMenuTopBar(
    title: String,
    onBackClick: () -> Unit,
    scrollBehavior: TopAppBarScrollBehavior,
) {
    LargeTopAppBar(
        title = { Text(text = title) },
        navigationIcon = { BackArrowIconButton(onClick = onBackClick) },
        scrollBehavior = scrollBehavior,
    )
}

@Composable
private fun MenuItemsList(
    items: List<List<Menu.Item>>,
    onItemClick: (List<Menu.Item>) -> Unit,
    contentPadding: PaddingValues,
    modifier: Modifier = Modifier,
) {
    LazyColumn(
        modifier = modifier,
        contentPadding = contentPadding,
    ) {
        // Rows have no key and are tracked by position; each row's click lambda is remembered per
        // item and callback.
        items(items) { item ->
            val onClick = remember(item, onItemClick) { { onItemClick(item) } }
            MenuItem(item = item, onClick = onClick)
        }
    }
}

@Composable
private fun MenuItem(item: List<Menu.Item>, onClick: () -> Unit) {
    // The label joins the names of one row's items, so items named "A" and "B" read "A: B", and an
    // empty row shows blank text. The arrow icon has a null description.
    ListItem(
        headlineContent = {
            Text(
                text = item.joinToString(separator = ": ") { it.value.name },
                style = MaterialTheme.typography.bodyLarge,
                fontSize = 18.sp
            )
        },
        modifier = Modifier.clickable(onClick = onClick),
        trailingContent = {
            Icon(
                imageVector = Icons.AutoMirrored.Rounded.KeyboardArrowRight,
                contentDescription = null,
            )
        },
    )
}
