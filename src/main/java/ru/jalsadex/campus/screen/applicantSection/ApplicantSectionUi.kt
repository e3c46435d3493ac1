/*
 * Renders the applicant section screen from a Circuit state: a large top app bar with a drawer
 * button, and a body chosen from the state's loading flag, error and menu item list. User actions
 * are not handled here. Opening the drawer, retrying and tapping an item are all forwarded as
 * events through state.onEvent. The top bar and the scaffold share one scroll behavior, so
 * scrolling in the body reaches the bar through nested scroll.
 */
package ru.jalsadex.campus.screen.applicantSection

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material3.Icon
import androidx.compose.material3.LargeTopAppBar
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import com.slack.circuit.codegen.annotations.CircuitInject
import ru.jalsadex.campus.R
import ru.jalsadex.campus.data.model.NavigationMenuItem
import ru.jalsadex.campus.ui.component.EmptyContent
import ru.jalsadex.campus.ui.component.ErrorContent
import ru.jalsadex.campus.ui.component.LoadingContent
import ru.jalsadex.campus.ui.component.OpenDrawerIconButton
import software.amazon.lastmile.kotlin.inject.anvil.AppScope

/**
 * Circuit's code generation binds this composable as the UI for ApplicantSectionScreen in
 * AppScope.
 */
@CircuitInject(screen = ApplicantSectionScreen::class, scope = AppScope::class)
@Composable
fun ApplicantSection(state: ApplicantSectionScreen.State, modifier: Modifier = Modifier) {
    // A pinned behavior keeps the large bar expanded at all times. Scrolling the content only
    // changes the bar's appearance and never collapses it.
    val scrollBehavior = TopAppBarDefaults.pinnedScrollBehavior()
    // The nestedScroll modifier passes scroll events from the body to scrollBehavior. Without it,
    // the bar would never react to the list being scrolled.
    Scaffold(
        topBar = {
            ApplicantSectionTopBar(
                onOpenDrawerClick = { state.onEvent(ApplicantSectionScreen.Event.OpenDrawerClicked) },
                scrollBehavior = scrollBehavior,
            )
        },
        modifier = modifier.nestedScroll(scrollBehavior.nestedScrollConnection)
    ) { contentPadding ->
        if (state.isLoading) {
            LoadingContent(
                contentPadding = contentPadding,
            )
        } else if (state.error != null) {
            ErrorContent(
                contentPadding = contentPadding,
                onRetry = {
                    state.onEvent(ApplicantSectionScreen.Event.RetryLoadClicked)
                },
            )
        } else if (state.menuItems != null){
            // Loading and error take priority, and a state with none of the three set renders
            // nothing inside the scaffold.
            val items = state.menuItems
            // A non-null but empty list shows the empty view. A null list shows nothing at all.
            if (items.isNotEmpty()) {
                MenuItemsList(
                    items = items,
                    onItemClick = {
                        state.onEvent(ApplicantSectionScreen.Event.MenuItemClicked(it))
                    },
                    contentPadding = contentPadding,
                )
            } else {
                // The vertical scroll makes the empty view a scroll container like the list, so it
                // still takes part in the scaffold's nested scrolling.
                EmptyContent(
                    modifier = Modifier
                        .fillMaxSize()
                        .verticalScroll(rememberScrollState()),
                    contentPadding = contentPadding,
                )
            }
        }
    }
}

@Composable
private fun ApplicantSectionTopBar(
    onOpenDrawerClick: () -> Unit,
    scrollBehavior: TopAppBarScrollBehavior,
) {
    LargeTopAppBar(
        title = {
            Text(text = stringResource(R.string.applicant_section_title))
        },
        navigationIcon = {
            OpenDrawerIconButton(onClick = onOpenDrawerClick)
        },
        scrollBehavior = scrollBehavior,
    )
}

@Composable
private fun MenuItemsList(
    items: List<NavigationMenuItem>,
    onItemClick: (NavigationMenuItem) -> Unit,
    contentPadding: PaddingValues,
    modifier: Modifier = Modifier,
) {
    // The scaffold padding is given to the LazyColumn as content padding rather than as a
    // modifier. Items can then scroll under the bar instead of being clipped at the padding edge.
    LazyColumn(
        modifier = modifier,
        contentPadding = contentPadding
    ) {
        // No key is passed, so each row is identified only by its position in the list.
        items(items = items) { item ->
            MenuItem(item = item, onClick = { onItemClick(item) })
        }
    }
}

@Composable
private fun MenuItem(
    item: NavigationMenuItem,
    onClick: () -> Unit,
) {
    // The whole row is the click target. The arrow has no content description, so accessibility
    // services read only the item name. The 18.sp size overrides the font size from bodyLarge.
    ListItem(
        headlineContent = {
            Text(
                text = item.nameMenu,
                fontSize = 18.sp,
                style = MaterialTheme.typography.bodyLarge
            )
        },
        modifier = Modifier
            .clickable(onClick = onClick),
        trailingContent = {
            Icon(
                imageVector = Icons.AutoMirrored.Filled.KeyboardArrowRight,
                contentDescription = null,
            )
        },
    )
}
