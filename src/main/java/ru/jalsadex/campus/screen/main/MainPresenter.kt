/*
 * Builds the main screen's state and handles its events as a Circuit presenter. Navigation items
 * come from a use case, and the selected item is read from a shared state holder. Retained state
 * keeps the loaded menu links and a navigation-error flag. One effect loads the links once, and
 * another reacts to pending push-notification navigation by selecting the notifications tab. The
 * returned state carries an event sink that switches tabs, opens the contacts or events page once
 * its URL is fetched, opens menu links, signs out, or forwards nested navigation.
 */
package ru.jalsadex.campus.screen.main

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalUriHandler

import co.touchlab.kermit.Logger

import com.slack.circuit.codegen.annotations.CircuitInject
import com.slack.circuit.foundation.onNavEvent
import com.slack.circuit.retained.rememberRetained
import com.slack.circuit.runtime.Navigator
import com.slack.circuit.runtime.presenter.Presenter

import java.util.concurrent.CancellationException

import kotlinx.coroutines.launch

import me.tatarka.inject.annotations.Assisted
import me.tatarka.inject.annotations.Inject

import ru.jalsadex.campus.data.model.MenuLink
import ru.jalsadex.campus.notification.PushNotifications
import ru.jalsadex.campus.screen.login.LoginScreen
import ru.jalsadex.campus.screen.main.usecase.FetchContactsPageUrlUseCase
import ru.jalsadex.campus.screen.main.usecase.FetchEventsPageUrlUseCase
import ru.jalsadex.campus.screen.main.usecase.FetchLinksUseCase
import ru.jalsadex.campus.screen.main.usecase.FetchNavigationItemsUseCase
import ru.jalsadex.campus.screen.main.usecase.SignOutUseCase
import ru.jalsadex.campus.screen.webPage.WebPageScreen

import software.amazon.lastmile.kotlin.inject.anvil.AppScope

/**
 * The navigator is marked assisted, so it is passed in when the presenter is created, while the
 * use cases and holders come from the injection graph.
 */
@Inject
@CircuitInject(MainScreen::class, AppScope::class)
class MainPresenter(
    @Assisted private val navigator: Navigator,
    private val fetchLinks: FetchLinksUseCase,
    private val fetchNavigationItems: FetchNavigationItemsUseCase,
    private val fetchContactsPageUrl: FetchContactsPageUrlUseCase,
    private val fetchEventsPageUrl: FetchEventsPageUrlUseCase,
    private val signOut: SignOutUseCase,
    private val pushNotifications: PushNotifications,
    private val navigationStateHolder: MainNavigationStateHolder,
) : Presenter<MainScreen.State> {

    private val logger = Logger.withTag("MainPresenter")

    @Composable
    override fun present(): MainScreen.State {
        val navigationItems = fetchNavigationItems()
        // Collecting the holder's flow as state recomposes present whenever the selection changes,
        // including changes made by the notification effect below.
        val selectedItem by navigationStateHolder.selectedNavigationItem.collectAsState()

        // Both values are kept with rememberRetained, so they outlive a plain remember; links
        // start empty until the fetch below succeeds.
        val links = rememberRetained { mutableStateOf(emptyList<MenuLink>()) }
        val navigateError = rememberRetained { mutableStateOf(false) }

        val coroutineScope = rememberCoroutineScope()
        val uriHandler = LocalUriHandler.current

        // Keyed on Unit, so the links load once while this composition lives; on failure the list
        // stays empty and the error is only logged.
        LaunchedEffect(Unit) {
            coroutineScope.launch {
                try {
                    links.value = fetchLinks()
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Throwable) {
                    logger.w(e) { "Failed to get links" }
                }
            }
        }

        val pendingNavigation by pushNotifications.pendingNavigation.collectAsState()

        // Reruns each time the pending value changes: the notifications tab is selected first,
        // then the event is consumed; null means nothing is pending.
        LaunchedEffect(pendingNavigation) {
            when (pendingNavigation) {
                PushNotifications.NavigationEvent.OpenNotifications -> {
                    navigationStateHolder.selectItem(MainScreen.NavigationItem.NOTIFICATIONS)
                    pushNotifications.consumePendingNavigation()
                }
                null -> Unit
            }
        }

        return MainScreen.State(
            navigationItems = navigationItems,
            selectedNavigationItem = selectedItem,
            links = links.value,
            navigateError = navigateError.value,
        ) { event ->
            when (event) {
                is MainScreen.Event.NavigationItemSelected -> {
                    // These six items only change the selected tab inside this screen, while
                    // CONTACTS and EVENTS leave it for a web page whose URL must be fetched first.
                    when (event.item) {
                        MainScreen.NavigationItem.PROFILE,
                        MainScreen.NavigationItem.NOTIFICATIONS,
                        MainScreen.NavigationItem.UNIVERSITY_INFO,
                        MainScreen.NavigationItem.CERTIFICATES,
                        MainScreen.NavigationItem.CONTRACTS,
                        MainScreen.NavigationItem.APPLICANT_SECTION -> {
                            navigationStateHolder.selectItem(event.item)
                        }
                        MainScreen.NavigationItem.CONTACTS -> coroutineScope.launch {
                            val url = try {
                                fetchContactsPageUrl()
                            } catch (e: CancellationException) {
                                throw e
                            } catch (e: Throwable) {
                                logger.w(e) { "Failed to get contacts page URL" }
                                // On failure navigation is skipped and the flag is raised for the
                                // UI, which clears it by sending NavigateErrorShown.
                                navigateError.value = true
                                return@launch
                            }
                            navigator.goTo(WebPageScreen(url))
                        }
                        MainScreen.NavigationItem.EVENTS -> coroutineScope.launch {
                            val url = try {
                                fetchEventsPageUrl()
                            } catch (e: CancellationException) {
                                throw e
                            } catch (e: Throwable) {
                                logger.w(e) { "Failed to get events page URL" }
                                navigateError.value = true
                                return@launch
                            }
                            navigator.goTo(WebPageScreen(url))
                        }
                    }
                }
                is MainScreen.Event.LinkClicked -> {
                    // INTERNAL links open in the app's web page screen, and EXTERNAL links go to
                    // the platform URI handler.
                    when (event.link.link.type) {
                        MenuLink.LinkType.INTERNAL -> {
                            navigator.goTo(WebPageScreen(event.link.link.url))
                        }
                        MenuLink.LinkType.EXTERNAL -> {
                            uriHandler.openUri(event.link.link.url)
                        }
                    }
                }
                MainScreen.Event.SignOutClicked -> {
                    coroutineScope.launch {
                        // The tab selection is reset before signing out, and only after signOut
                        // returns is the root replaced with the login screen, so the back stack no
                        // longer holds this screen.
                        navigationStateHolder.reset()
                        signOut()
                        navigator.resetRoot(LoginScreen)
                    }
                }
                is MainScreen.Event.NestedNavigation -> {
                    // Navigation events from a nested navigator are passed on to this presenter's
                    // navigator.
                    navigator.onNavEvent(event.navEvent)
                }
                MainScreen.Event.NavigateErrorShown -> {
                    navigateError.value = false
                }
            }
        }
    }
}
