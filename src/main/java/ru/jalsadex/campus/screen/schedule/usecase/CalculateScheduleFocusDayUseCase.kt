/*
 * Chooses the day the schedule should focus on. It returns selectedDay unless the loaded week is
 * Content, its range contains today and it has lesson days. In that case the selected day itself
 * is ignored, and the result is today if today has lessons, otherwise the nearest later lesson
 * day, otherwise the latest earlier one.
 */
package ru.jalsadex.campus.screen.schedule.usecase

import kotlin.time.Clock
import kotlinx.datetime.LocalDate
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime
import ru.jalsadex.campus.screen.schedule.ScheduleScreen.DailySchedule
import ru.jalsadex.campus.screen.schedule.ScheduleScreen.WeeklySchedule
import ru.jalsadex.campus.util.getWeekRange

internal object CalculateScheduleFocusDayUseCase {
  operator fun invoke(
    selectedDay: LocalDate,
    weeklySchedule: WeeklySchedule?,
  ): LocalDate {
    if (weeklySchedule !is WeeklySchedule.Content) return selectedDay

    val todayDate = Clock.System
      .now()
      .toLocalDateTime(TimeZone.currentSystemDefault())
      .date

    if (getWeekRange(selectedDay).contains(todayDate).not()) return selectedDay

    val daysWithLessons = weeklySchedule.scheduleByDate
      .filterValues { it is DailySchedule.Lessons }
      .keys
      .sorted()

    if (daysWithLessons.isEmpty()) return selectedDay

    // Example: with lesson days on the 3rd and 7th and today the 5th, the result is the 7th; with
    // lessons only on the 2nd and 3rd, it is the 3rd.
    return when {
      daysWithLessons.contains(todayDate) -> todayDate
      else -> daysWithLessons.firstOrNull { it > todayDate }
        ?: daysWithLessons.lastOrNull { it < todayDate } ?: selectedDay
    }
  }
}
