/*
 * Tests the main presenter: which drawer items each person type gets, and that a link that fails
 * to load sets `navigateError` without navigating. `presenter` builds a full MainPresenter with
 * its own signed-in store and token store. Its fake client fails the events menu with status 500
 * and answers every other path with an empty JSON array. The tests compose presenters with the
 * Compose rule, send events on the main thread, and read the latest state and the recording
 * navigator.
 */
package ru.jalsadex.campus.screen.main

import android.app.Application
import androidx.compose.ui.test.junit4.createComposeRule
import io.ktor.client.engine.mock.respondError
import io.ktor.http.HttpStatusCode
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.jalsadex.campus.data.api.UniversityApi
import ru.jalsadex.campus.data.model.PersonType
import ru.jalsadex.campus.notification.FcmTokenManager
import ru.jalsadex.campus.notification.PushNotifications
import ru.jalsadex.campus.screen.main.MainScreen.NavigationItem.APPLICANT_SECTION
import ru.jalsadex.campus.screen.main.MainScreen.NavigationItem.CERTIFICATES
import ru.jalsadex.campus.screen.main.MainScreen.NavigationItem.CONTACTS
import ru.jalsadex.campus.screen.main.MainScreen.NavigationItem.CONTRACTS
import ru.jalsadex.campus.screen.main.MainScreen.NavigationItem.EVENTS
import ru.jalsadex.campus.screen.main.MainScreen.NavigationItem.NOTIFICATIONS
import ru.jalsadex.campus.screen.main.MainScreen.NavigationItem.PROFILE
import ru.jalsadex.campus.screen.main.MainScreen.NavigationItem.UNIVERSITY_INFO
import ru.jalsadex.campus.screen.main.usecase.FetchContactsPageUrlUseCase
import ru.jalsadex.campus.screen.main.usecase.FetchEventsPageUrlUseCase
import ru.jalsadex.campus.screen.main.usecase.FetchLinksUseCase
import ru.jalsadex.campus.screen.main.usecase.FetchNavigationItemsUseCase
import ru.jalsadex.campus.screen.main.usecase.SignOutUseCase
import ru.jalsadex.campus.screen.RecordingNavigator
import ru.jalsadex.campus.screen.signedIn
import ru.jalsadex.campus.testing.TestApp
import ru.jalsadex.campus.testing.respondJson

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MainPresenterTest {
    @get:Rule val rule = createComposeRule()

    /**
     * Shared by every presenter built in a test; the error test checks that nothing was pushed
     * onto it.
     */
    private val navigator = RecordingNavigator(MainScreen)
    /**
     * With Dispatchers.Unconfined, work launched for push notifications starts at once on the
     * calling thread and runs until its first suspension.
     */
    private val scope = CoroutineScope(Dispatchers.Unconfined)

    private fun presenter(type: PersonType): MainPresenter {
        // A fresh signed-in store of the given type, so each presenter's drawer follows its own
        // person type.
        val store = signedIn(type)
        val tokenStore = TestApp.tokenStore()
        val client = TestApp.httpClient(tokenStore) { request ->
            when (request.url.encodedPath) {
                "/univerprof/hs/campus/menu/menu_events" -> respondError(HttpStatusCode.InternalServerError)
                // An empty contacts menu has no page to open.
                else -> respondJson("[]")
            }
        }
        val api = UniversityApi(client)
        val fcmTokenManager = FcmTokenManager(api, store)
        return MainPresenter(
            navigator, FetchLinksUseCase(api, store), FetchNavigationItemsUseCase(store), FetchContactsPageUrlUseCase(api),
            FetchEventsPageUrlUseCase(api), SignOutUseCase(store, tokenStore, fcmTokenManager, client),
            PushNotifications(fcmTokenManager, scope), MainNavigationStateHolder(),
        )
    }

    @Test
    fun studentAndTeacherGetTheirOwnDrawerItems() {
        // Two presenters with separate stores are composed side by side; their drawer lists must
        // not affect each other.
        val student = presenter(PersonType.STUDENT)
        val teacher = presenter(PersonType.TEACHER)
        lateinit var studentState: MainScreen.State
        lateinit var teacherState: MainScreen.State
        rule.setContent {
            studentState = student.present()
            teacherState = teacher.present()
        }
        rule.runOnIdle {
            // The student list has eight items in this order. The teacher gets only profile,
            // notifications, events and contacts.
            assertEquals(listOf(PROFILE, NOTIFICATIONS, CERTIFICATES, CONTRACTS, EVENTS, UNIVERSITY_INFO, APPLICANT_SECTION, CONTACTS), studentState.navigationItems)
            assertEquals(listOf(PROFILE, NOTIFICATIONS, EVENTS, CONTACTS), teacherState.navigationItems)
        }
    }

    @Test
    fun failingEventsOrContactsLinkSetsTheNavigateError() {
        val presenter = presenter(PersonType.STUDENT)
        lateinit var state: MainScreen.State
        rule.setContent { state = presenter.present() }
        // For each failing item: select it, wait for the error, acknowledge it, and check that the
        // flag is cleared before trying the next one.
        for (item in listOf(EVENTS, CONTACTS)) {
            rule.runOnIdle { state.onEvent(MainScreen.Event.NavigationItemSelected(item)) }
            // Fails after 5 s unless the error is raised.
            rule.waitUntil(5_000) { state.navigateError }
            rule.runOnIdle { state.onEvent(MainScreen.Event.NavigateErrorShown) }
            rule.runOnIdle { assertFalse(state.navigateError) }
        }
        // Neither failure opened a screen, and the selected item stays at its initial PROFILE.
        assertEquals(emptyList<Any>(), navigator.goTos)
        assertEquals(PROFILE, state.selectedNavigationItem)
    }
}
