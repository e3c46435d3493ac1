/*
 * Checks two ways into a section that bypass the profile: a push payload handed to the rule, and
 * the applicant item in the drawer.
 */
package ru.jalsadex.campus.jobs

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.jalsadex.campus.testing.CampusAppRule

/** Sections reached other than by the profile: a tapped push notification, the applicant section in the drawer. */
@RunWith(RobolectricTestRunner::class)
class SectionEntryJobsTest {
    @get:Rule val app = CampusAppRule()

    @Test
    fun aTappedPushNotificationOpensNotifications() {
        app.signIn("ivanov", "ivanov123")
        app.tapNotification(mapOf("message_id" to "1"))
        app.waitFor("Опубликовано расписание на следующую неделю")
        // Once the notifications screen is open, the pushed target must no longer be pending.
        assertNull(app.app.appComponent.pushNotifications.pendingNavigation.value)
    }

    @Test
    fun theApplicantSectionListsTheApplicantsLinks() {
        app.openAsIvanov("Абитуриенту")
        app.tap("Правила приёма")
        // The tapped link leads to this external page.
        assertEquals("https://campus.example/admission/rules", app.openedPage())
    }
}
