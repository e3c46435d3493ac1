/*
 * Tests the login presenter against a fake HTTP client. It checks three things: blank input is
 * refused before any request, a wrong password shows the server-side message and a correct one
 * signs in, and a sign-in cut short by recreation leaves the presenter ready again. `present`
 * wires the real SignInUseCase with a fresh token store and the test's request handler. Every
 * requested path is recorded before the handler answers. `signIn` fills both text fields and
 * clicks on the main thread. Results are read from the latest state and from the recording
 * navigator's root resets.
 */
package ru.jalsadex.campus.screen.login

import android.app.Application
import androidx.compose.foundation.text.input.setTextAndPlaceCursorAtEnd
import androidx.compose.ui.test.junit4.createComposeRule
import io.ktor.client.engine.mock.MockRequestHandleScope
import io.ktor.client.engine.mock.respond
import io.ktor.client.request.HttpRequestData
import io.ktor.client.request.HttpResponseData
import io.ktor.client.request.forms.FormDataContent
import io.ktor.http.headersOf
import kotlinx.coroutines.awaitCancellation
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.jalsadex.campus.data.api.EosApi
import ru.jalsadex.campus.data.api.UniversityApi
import ru.jalsadex.campus.data.model.PersonType
import ru.jalsadex.campus.notification.FcmTokenManager
import ru.jalsadex.campus.screen.login.useacse.FetchSignUpLinkUseCase
import ru.jalsadex.campus.screen.login.useacse.SignInUseCase
import ru.jalsadex.campus.screen.main.MainScreen
import ru.jalsadex.campus.screen.Recreation
import ru.jalsadex.campus.screen.RecordingNavigator
import ru.jalsadex.campus.screen.studentInfoJson
import ru.jalsadex.campus.testing.TestApp
import ru.jalsadex.campus.testing.respondJson
import ru.jalsadex.campus.util.UiText

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LoginPresenterTest {
    @get:Rule val rule = createComposeRule()

    /**
     * Its `resetRoots` list records root replacements; a successful sign-in replaces the root with
     * MainScreen.
     */
    private val navigator = RecordingNavigator(LoginScreen)
    /**
     * Every path requested, in order. Paths are added before the handler runs, so a request the
     * handler refuses is still counted.
     */
    private val requests = mutableListOf<String>()
    /**
     * Kept across the test so the person type and record book chosen by sign-in can be checked
     * afterwards.
     */
    private val userDataStore = TestApp.userDataStore()
    private lateinit var state: LoginScreen.State
    private val recreation = Recreation(rule)

    private fun present(handler: suspend MockRequestHandleScope.(HttpRequestData) -> HttpResponseData) {
        val tokenStore = TestApp.tokenStore()
        // The path is recorded first, then the test's handler builds the response.
        val client = TestApp.httpClient(tokenStore) { requests += it.url.encodedPath; handler(it) }
        val universityApi = UniversityApi(client)
        val presenter = LoginPresenter(
            navigator,
            SignInUseCase(EosApi(client), universityApi, userDataStore, tokenStore, FcmTokenManager(universityApi, userDataStore)),
            FetchSignUpLinkUseCase(universityApi),
        )
        // The presenter runs inside `recreation.Content`, so `recreate` can drop and rebuild its
        // composition while `state` keeps tracking the latest value.
        rule.setContent { recreation.Content { state = presenter.present() } }
    }

    /**
     * Both fields are set before the click in the same idle block, so the click reads the new
     * text.
     */
    private fun signIn(username: String, password: String) = rule.runOnIdle {
        state.usernameState.setTextAndPlaceCursorAtEnd(username)
        state.passwordState.setTextAndPlaceCursorAtEnd(password)
        state.onEvent(LoginScreen.Event.SignInClicked)
    }

    @Test
    fun blankLoginOrPasswordIsRefusedBeforeAnyRequest() {
        // Any request at all throws, so the empty `requests` list below also proves nothing
        // reached the handler.
        present { error("no request expected") }
        signIn("", "secret")
        // A password of spaces only counts as blank, just like an empty login.
        signIn("teacher", "   ")
        rule.waitForIdle()
        assertEquals(emptyList<String>(), requests)
        assertFalse(state.isSigningIn)
        assertEquals(emptyList<Any>(), navigator.resetRoots)
    }

    @Test
    fun wrongPasswordShowsTheMessageAndTheRightOneSignsIn() {
        present { request ->
            when (request.url.encodedPath) {
                "/eos/login" -> if ((request.body as FormDataContent).formData["password"] == "secret") {
                    // Success carries the user id in the body and the access and refresh tokens in
                    // response headers.
                    respond(
                        """{"id":7}""",
                        headers = headersOf(
                            "Content-Type" to listOf("application/json"),
                            "X-Access-Token" to listOf("a1"),
                            "X-Refresh-Token" to listOf("r1"),
                        ),
                    )
                } else {
                    // An id of 0 counts as a failed login; the assertion below expects the
                    // wrong-credentials message, with no navigation.
                    respondJson("""{"id":0}""")
                }
                "/univerprof/hs/campus/personal_ids_by_moodle" -> respondJson("""{"id":"p7","person_type":1}""")
                "/univerprof/hs/campus/student_info" -> respondJson(studentInfoJson)
                else -> respondJson("""{"success":true,"message":""}""")
            }
        }
        signIn("student", "wrong")
        rule.waitUntil(5_000) { state.message != null }
        assertEquals(UiText.Raw("Неверное имя пользователя или пароль"), state.message!!.text)
        assertEquals(emptyList<Any>(), navigator.resetRoots)

        // Spaces around both values must be removed for the mock to accept the password.
        signIn(" student ", " secret ")
        rule.waitUntil(5_000) { navigator.resetRoots.isNotEmpty() }
        assertEquals(listOf(MainScreen), navigator.resetRoots)
        assertEquals(PersonType.STUDENT, userDataStore.personType)
        // A student's first record book is the one kept.
        assertEquals("rb1", userDataStore.recordBookId)
    }

    @Test
    fun aSignInCutShortByRecreationCanBeTakenAgain() {
        // No request is ever answered; `awaitCancellation` suspends until the request's coroutine
        // is cancelled.
        present { awaitCancellation() }
        signIn("student", "secret")
        // The flag is read only after the click has been handled, while the request is still
        // pending.
        rule.runOnIdle { assertTrue(state.isSigningIn) }
        recreation.recreate()
        // After recreation the pending sign-in no longer shows as running, so the button can be
        // used again.
        assertFalse(state.isSigningIn)
    }
}
