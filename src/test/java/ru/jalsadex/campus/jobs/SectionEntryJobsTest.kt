package ru.jalsadex.campus.jobs

import android.content.Intent
import androidx.test.platform.app.InstrumentationRegistry
import com.mmk.kmpnotifier.extensions.EXTRA_NOTIFICATION_TAP
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.jalsadex.campus.MainActivity
import ru.jalsadex.campus.testing.CampusAppRule

/** Sections reached other than by the profile: a tapped push notification, the applicant section in the drawer. */
@RunWith(RobolectricTestRunner::class)
class SectionEntryJobsTest {
    @get:Rule val app = CampusAppRule()

    @Test
    fun aTappedPushNotificationOpensNotifications() {
        app.signIn("ivanov", "ivanov123")
        val tap = Intent(app.app, MainActivity::class.java).putExtra(EXTRA_NOTIFICATION_TAP, true).putExtra("message_id", "1")
        app.compose.activityRule.scenario.onActivity { InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(it, tap) }
        app.waitFor("Опубликовано расписание на следующую неделю")
        assertNull(app.app.appComponent.pushNotifications.pendingNavigation.value)
    }

    @Test
    fun theApplicantSectionListsTheApplicantsLinks() {
        app.openAsIvanov("Абитуриенту")
        app.tap("Правила приёма")
        assertEquals("https://campus.example/admission/rules", app.openedPage())
    }
}
