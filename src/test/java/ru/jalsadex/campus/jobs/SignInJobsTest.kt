/*
 * Signs in through the login form as the seeded student or teacher and checks the drawer each role
 * gets, a rejected password, and both kinds of sign-out. Besides the screen, the tests read the
 * stub server's state and the app's stores, so they check that tokens and push registrations are
 * created and removed on the server and that local user data is cleared.
 */
package ru.jalsadex.campus.jobs

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.jalsadex.campus.testing.CampusAppRule
import stubs.server.CampusServer

/** Sign-in by role, a rejected password, sign-out from the drawer and from every device. */
@RunWith(RobolectricTestRunner::class)
class SignInJobsTest {
    @get:Rule val app = CampusAppRule()

    /**
     * Counts the server's session tokens held by the user; the id is compared as an Int here,
     * while push token rows hold it as a String.
     */
    private fun tokensOf(eosId: Int) = CampusServer.state.getValue("tokens").count { it["user_id"] == eosId }

    @Test
    fun aStudentLandsOnMainWithTheStudentsDrawerAndProfileTabs() {
        app.signIn("ivanov", "ivanov123")
        listOf("Расписание", "Профиль", "Успеваемость", "Задолженности").forEach { assertTrue(it, app.shows(it)) }
        app.tap("Меню")
        app.waitFor("ЭИОС")
        listOf("Справки", "Договоры", "Об университете").forEach { assertTrue(it, app.shows(it)) }
        assertFalse(app.shows("Портал преподавателя"))
        // One sign-in leaves exactly one session token.
        assertEquals(1, tokensOf(101))
        // Signing in also registers the device's push token for the student.
        assertTrue(CampusServer.state.getValue("fcm_tokens").any { it["user_id"] == "101" })
    }

    @Test
    fun aTeacherLandsOnMainWithTheTeachersDrawer() {
        app.signIn("sidorov", "sidorov123")
        app.tap("Меню")
        app.waitFor("Портал преподавателя")
        assertTrue(app.shows("Уведомления"))
        listOf("Справки", "Договоры", "Об университете", "Задолженности").forEach { assertFalse(it, app.shows(it)) }
    }

    @Test
    fun aWrongPasswordShowsTheMessageAndStaysOnLogin() {
        app.type("Логин", "ivanov")
        app.type("Пароль", "wrong")
        app.tap("Войти")
        app.waitFor("Неверное имя пользователя или пароль")
        assertTrue(app.shows("Логин"))
        // A rejected sign-in stores no user.
        assertNull(app.app.appComponent.userDataStore.userId)
    }

    @Test
    fun signingOutFromTheDrawerReturnsToLoginWithTheUserCleared() {
        app.signIn("ivanov", "ivanov123")
        app.tap("Меню")
        app.tap("Выйти из аккаунта")
        app.waitFor("Войти")
        val component = app.app.appComponent
        assertNull(component.userDataStore.userId)
        assertNull(component.userDataStore.personType)
        // Sign-out empties the "token" preferences and removes the push registration.
        assertTrue(app.app.getSharedPreferences("token", 0).all.isEmpty())
        assertTrue(CampusServer.state.getValue("fcm_tokens").none { it["user_id"] == "101" })
    }

    @Test
    fun signingOutEverywhereRevokesTheTokensAndSigningInAgainWorks() {
        app.signIn("sidorov", "sidorov123")
        app.tap("Настройки")
        app.tap("Выйти на всех устройствах")
        app.waitFor("Войти")
        // Signing out everywhere removes every token of the user, and a fresh sign-in then issues
        // exactly one.
        assertEquals(0, tokensOf(201))
        assertNull(app.app.appComponent.userDataStore.userId)
        app.signIn("sidorov", "sidorov123")
        assertEquals(1, tokensOf(201))
    }
}
