/*
 * Picks the list index the schedule should scroll to for a focus day, or -1 when there is none.
 * For a day other than today it returns that day's first lesson and falls back to its header. For
 * today it prefers a lesson in progress, then the next lesson to start, then the first lesson on a
 * later day.
 */
package ru.jalsadex.campus.screen.schedule.usecase

import kotlin.time.Clock
import kotlinx.datetime.LocalDate
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime
import ru.jalsadex.campus.screen.schedule.ScheduleScreen.ScheduleListItem

internal object CalculateScheduleFocusIndexUseCase {
  operator fun invoke(
    scheduleItems: List<ScheduleListItem>,
    focusDay: LocalDate,
  ): Int {
    if (scheduleItems.isEmpty()) return -1

    val currentDateTime = Clock.System.now().toLocalDateTime(TimeZone.currentSystemDefault())
    val currentDate = currentDateTime.date
    val currentTime = currentDateTime.time

    if (focusDay != currentDate) return findFirstLessonIndexForDay(scheduleItems, focusDay)

    val todaysLessons = scheduleItems.mapIndexedNotNull { index, it ->
      if (it is ScheduleListItem.Lesson && it.lesson.date == currentDate) index to it.lesson else null
    }

    // With no lessons today, the first lesson dated after today is used, or -1 if there is none.
    if (todaysLessons.isEmpty()) return findFirstLessonIndexAfterDay(scheduleItems, currentDate)

    // A lesson is ongoing from its start inclusive to its end exclusive and needs both times. At
    // 12:00, with lessons at 09:00–10:30 and 13:00–14:30, nothing is ongoing, and the next check
    // returns the 13:00 lesson's index.
    val ongoing = todaysLessons.firstOrNull { (_, item) ->
      val start = item.startTime
      val end = item.endTime
      if (start != null && end != null) currentTime >= start && currentTime < end else false
    }
    if (ongoing != null) return ongoing.first

    val upcoming = todaysLessons.firstOrNull { (_, item) -> item.startTime?.let { currentTime < it } == true }
    if (upcoming != null) return upcoming.first

    // All of today's timed lessons are over: jump to the next day with lessons, or the end of the list
    val hasTodaysLessonWithTime = todaysLessons.any { (_, item) -> item.startTime != null }
    if (hasTodaysLessonWithTime) {
      val tomorrowLessonIndex = findFirstLessonIndexAfterDay(scheduleItems, currentDate)
      return if (tomorrowLessonIndex != -1) tomorrowLessonIndex else scheduleItems.lastIndex
    } else {
      // When none of today's lessons has a start time, the first of them in list order is used.
      return todaysLessons.firstOrNull()?.first ?: -1
    }
  }

  private fun findFirstLessonIndexForDay(
    items: List<ScheduleListItem>,
    date: LocalDate,
  ): Int {
    val firstLessonIndex = items.indexOfFirst { it is ScheduleListItem.Lesson && it.lesson.date == date }
    if (firstLessonIndex >= 0) return firstLessonIndex

    return items.indexOfFirst { it is ScheduleListItem.Header && it.date == date }
  }

  /**
   * Compares with >, so any later date qualifies, not only the next calendar day.
   */
  private fun findFirstLessonIndexAfterDay(
    items: List<ScheduleListItem>,
    afterDate: LocalDate,
  ): Int = items.indexOfFirst {
    it is ScheduleListItem.Lesson && it.lesson.date > afterDate
  }
}
