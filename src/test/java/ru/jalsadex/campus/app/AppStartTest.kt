/*
 * Starts the whole app through CampusAppRule and checks what it shows first with and without a
 * stored user, that a web section leaves the app's screen in place, and that the theme setting
 * changes the drawn background. SignedInStartTest hands its rule a block that stores a user, so
 * the app finds one at hand.
 */
package ru.jalsadex.campus.app

import android.graphics.Color
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import ru.jalsadex.campus.data.model.PersonType
import ru.jalsadex.campus.jobs.openAsIvanov
import ru.jalsadex.campus.testing.CampusAppRule

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @get:Rule val app = CampusAppRule()

    @Test
    fun startsOnTheLoginScreenWhenSignedOut() {
        app.waitFor("Войти")
        assertTrue(app.shows("Логин"))
    }

    @Test
    fun aWebPageOpensInACustomTabInsteadOfAScreen() {
        app.openAsIvanov("Мероприятия")
        // A page was handed to a custom tab, and the main screen's label is still there, so no
        // in-app screen replaced it.
        assertTrue(app.openedPage()!!.startsWith("https://"))
        assertTrue(app.shows("Личный кабинет"))
    }
}

@RunWith(RobolectricTestRunner::class)
class SignedInStartTest {
    @get:Rule val app = CampusAppRule {
        it.appComponent.userDataStore.saveUserData(userId = 1001, personId = "S-1", personType = PersonType.STUDENT, recordBookId = "RB-1")
    }

    @Test
    fun startsOnTheMainScreenWhenAUserIsStored() {
        app.waitFor("Личный кабинет")
        assertTrue(!app.shows("Войти"))
    }
}

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ThemeTest {
    @get:Rule val app = CampusAppRule()

    @Test
    fun theThemeSettingChangesTheTheme() {
        // Luminance of the pixel at the horizontal centre, 10 px above the bottom edge; below 0.2
        // counts as dark and above 0.8 as light.
        fun background() = app.screenshot().let { Color.luminance(it.getPixel(it.width / 2, it.height - 10)) }
        app.signIn("ivanov", "ivanov123")
        app.tap("Настройки")
        app.tap("Тёмная")
        // The choice is kept in the settings store.
        assertEquals(true, app.app.appComponent.appSettingsStore.isDarkTheme)
        // The theme is seen on Profile, where the bottom edge shows the screen's background
        app.back()
        // Waiting for the settings label to vanish makes the screenshot show Profile, not
        // Settings.
        app.waitUntilGone("Тема")
        assertTrue(background() < 0.2f)
        app.tap("Настройки")
        app.tap("Светлая")
        app.tap("Назад")
        app.waitUntilGone("Тема")
        assertTrue(background() > 0.8f)
    }
}
