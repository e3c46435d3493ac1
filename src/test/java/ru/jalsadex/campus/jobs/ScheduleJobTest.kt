package ru.jalsadex.campus.jobs

import java.time.LocalDate
import java.time.format.DateTimeFormatter
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.jalsadex.campus.testing.CampusAppRule
import stubs.server.monday

/** Job 1: the student's week, paging between weeks, and the prompt a lesson open for check-in offers. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class ScheduleJobTest {
    /**
     * The h2000dp screen set on the class is tall enough that the week's lessons are on screen
     * without scrolling.
     */
    @get:Rule val app = CampusAppRule()

    /**
     * For example, Monday 04.03.2024 gives "04.03.2024 – 10.03.2024": Monday to Sunday, joined by
     * an en dash.
     */
    private fun week(monday: LocalDate) = DateTimeFormatter.ofPattern("dd.MM.yyyy").let { "${monday.format(it)} – ${monday.plusDays(6).format(it)}" }

    @Test
    fun theWeekPagesForwardAndBack() {
        app.openAsIvanov()
        // The expected weeks are computed from today's Monday, because the test checks weeks
        // relative to the current date.
        val monday = monday(LocalDate.now())
        app.waitFor(week(monday))
        app.waitFor("Лабораторная работа")
        app.tap("Следующая неделя")
        app.waitFor(week(monday.plusWeeks(1)))
        // Next week holds no seeded lesson but the one due in a while, should that fall after Sunday
        app.compose.waitUntil(20_000) { app.shows("На этой неделе занятий нет") || app.shows("Математический анализ") }
        assertFalse(app.shows("Лабораторная работа"))
        app.tap("Предыдущая неделя")
        app.waitFor(week(monday))
        app.waitFor("Лабораторная работа")
    }

    @Test
    fun aLessonOpenForCheckInLeadsToTheStudentCheckIn() {
        app.openAsIvanov()
        // L-NOW is the lesson open for check-in at the moment.
        app.tapLesson("L-NOW")
        app.tap("Отметиться")
        app.waitFor("Проверка посещения")
    }
}
